/*
 * Binds a sectioned VIP privilege list: head rows show their title, and the other rows show one
 * privilege's name, lock state, new badge and icon.
 */
package com.torvenix.pellanix.usercenter.adapter

import android.content.Context
import app.appinfo.ImageLoader
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.pellanix.usercenter.R
import com.torvenix.pellanix.usercenter.bean.VipCenterSection

/** The VIP privileges under their section heads. */
class BmVipPrivilegeSectionAdapter(
    context: Context,
    contentLayout: Int,
    headLayout: Int,
    data: MutableList<VipCenterSection>?
) : BaseSectionQuickAdapter<VipCenterSection, BaseViewHolder>(headLayout, contentLayout, data), LoadMoreModule {

    override fun convertHeader(helper: BaseViewHolder, item: VipCenterSection) {
        helper.setText(R.id.tv_vip_section_title, item.header)
    }

    override fun convert(holder: BaseViewHolder, item: VipCenterSection) {
        // Rows built without a privilege are left as inflated.
        val privilege = item.entity ?: return
        // A locked privilege shows its level, e.g. vipLevel 3 gives VIP3解锁; the new badge is
        // hidden unless isNew is set.
        holder.setText(R.id.tv_vip_privilege_name, privilege.name)
            .setText(R.id.tv_vip_privilege_state, if (privilege.isUnlocked()) "已解锁" else "VIP${privilege.vipLevel}解锁")
            .setGone(R.id.tv_vip_privilege_new, !privilege.isNew)
        // The icon is loaded by ImageLoader into the row's image view.
        ImageLoader.load(context, privilege.icon, holder.getView(R.id.iv_vip_privilege_icon))
    }
}
