package app.shared.base.member.dialog

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.torvenix.pellanix.basecommons.bean.VipPricilegeBean

/** Shows one VIP privilege (name and description) of [privileges] over the screen. */
class VipPrivilegePopup(
    private val activity: Activity,
    private val privileges: List<VipPricilegeBean.UserVipPrivilegeVoEntity>
) : PopupWindow(TextView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        (contentView as TextView).apply {
            setBackgroundColor(Color.WHITE)
            setPadding(40, 40, 40, 40)
        }
    }

    /** Shows the privilege at [index] of the list. */
    fun selectItem(index: Int) {
        val privilege = privileges.getOrNull(index) ?: return
        (contentView as TextView).text = "${privilege.name ?: ""}\n${privilege.description ?: ""}"
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }
}
