package com.pellanix.greendaolib.db

import com.pellanix.greendaolib.bean.AppShareInfo
import org.greenrobot.greendao.AbstractDaoSession
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.DaoConfig

/** The greenDAO session of the app's database, holding its DAOs. */
class DaoSession(db: Database) : AbstractDaoSession(db) {
    val appShareInfoDao = AppShareInfoDao(DaoConfig(db, AppShareInfoDao::class.java), this)

    init {
        registerDao(AppShareInfo::class.java, appShareInfoDao)
    }
}
