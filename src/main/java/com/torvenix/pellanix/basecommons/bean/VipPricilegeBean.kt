package com.torvenix.pellanix.basecommons.bean

/** The VIP center's data: the user's VIP state, the VIP levels and the privileges. */
class VipPricilegeBean {
    var userExtend: UserExtendEntity? = null
    var userVipLevels: List<UserVipLevelEntity>? = null
    var userVipPrivilegeVo: List<UserVipPrivilegeVoEntity>? = null

    class UserExtendEntity {
        var vipLevel = 0
    }

    class UserVipLevelEntity {
        var level = 0
        var name: String? = null
    }

    class UserVipPrivilegeVoEntity {
        var name: String? = null
        var icon: String? = null
        var description: String? = null
        /** The VIP level that unlocks this privilege. */
        var vipLevel = 0
        var isNew = false
        private var currentLevel = 0

        fun setCurrentLevel(level: Int) {
            currentLevel = level
        }

        fun isUnlocked() = currentLevel >= vipLevel
    }
}
