package com.torvenix.pellanix.usercenter.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvenix.pellanix.basecommons.bean.VipPricilegeBean
import com.torvenix.pellanix.usercenter.bean.VipCenterSection

/** The VIP center's head (the user's level, the VIP levels) and its privilege clicks. */
class VipCenterVM : ViewModel() {
    val vipLevelText = MutableLiveData<String>()
    val vipLevelsText = MutableLiveData<String>()

    fun updateUserExtend(extend: VipPricilegeBean.UserExtendEntity) {
        vipLevelText.value = "VIP${extend.vipLevel}"
    }

    /** The levels in a row, the user's own in brackets. */
    fun updateVipLevels(levels: List<VipPricilegeBean.UserVipLevelEntity>, vipLevel: Int) {
        vipLevelsText.value = levels.joinToString("  ") { if (it.level == vipLevel) "[${it.name}]" else "${it.name}" }
    }

    /** A privilege row shows its details ([select]); a new one is marked seen ([changed]). */
    fun onPrivilegeClick(activity: Activity, section: VipCenterSection, select: () -> Unit, changed: () -> Unit) {
        val privilege = section.entity ?: return
        select()
        if (privilege.isNew) {
            privilege.isNew = false
            changed()
        }
    }
}
