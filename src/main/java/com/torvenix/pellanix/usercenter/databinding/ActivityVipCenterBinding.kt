/*
 * Binds the VIP center screen, whose head is a nested binding found under head_layout. Setting the
 * vm variable keeps the model and, once a lifecycle owner exists, mirrors its two level texts into
 * the head's text views.
 */
package com.torvenix.pellanix.usercenter.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shared.base.framework.binding.DataBinding
import app.shared.base.member.BR
import com.torvenix.pellanix.basecommons.weight.RefreshLayout
import com.torvenix.pellanix.usercenter.R
import com.torvenix.pellanix.usercenter.vm.VipCenterVM

/** Binding of layout/activity_vip_center (variable vm: the head's texts). */
class ActivityVipCenterBinding private constructor(
    root: View,
    val headLayout: LayoutVipCenterHeadBinding,
    val refreshLayout: RefreshLayout,
    val recyclerView: RecyclerView
) : DataBinding(root) {
    var vm: VipCenterVM? = null
        private set

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id is left to other bindings by returning false.
        if (variableId != BR.vm) return false
        // The model is kept even when no owner is set, but its texts are then not observed.
        vm = value as VipCenterVM?
        val owner = lifecycleOwner ?: return true
        vm?.vipLevelText?.observe(owner) { headLayout.tvVipLevel.text = it }
        vm?.vipLevelsText?.observe(owner) { headLayout.tvVipLevels.text = it }
        return true
    }

    companion object {
        @JvmStatic
        fun bind(root: View) = ActivityVipCenterBinding(
            root,
            LayoutVipCenterHeadBinding.bind(root.findViewById(R.id.head_layout)),
            root.findViewById(R.id.refresh_layout),
            root.findViewById(R.id.recycler_view)
        )
    }
}

/** Binding of layout/layout_vip_center_head. */
class LayoutVipCenterHeadBinding private constructor(
    val root: View,
    val ivAvatar: ImageView,
    val tvVipLevel: TextView,
    val tvVipLevels: TextView
) {
    /**
     * Looks up the avatar view and both level views inside the given head root.
     */
    companion object {
        @JvmStatic
        fun bind(root: View) = LayoutVipCenterHeadBinding(
            root, root.findViewById(R.id.iv_avatar), root.findViewById(R.id.tv_vip_level), root.findViewById(R.id.tv_vip_levels)
        )
    }
}
