package app.config2.upgrade

import com.torvenix.pellanix.basecommons.bean.BiuAppUpgradeRecordEntity

object UpgradeRecordHelper {
    /** True when a shared app has no upgrade records. */
    fun isEmpty(records: List<BiuAppUpgradeRecordEntity>?): Boolean = records.isNullOrEmpty()
}
