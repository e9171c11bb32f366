/*
 * Keeps one manager per current Application object. Creating it opens bamen.db at schema version 1
 * through a SQLiteOpenHelper, which creates APP_SHARE_INFO when the file is new, and wraps the
 * opened database in a DaoSession.
 */
package com.pellanix.greendaolib.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.torvenix.pellanix.basecommons.base.BaseApplication
import org.greenrobot.greendao.database.StandardDatabase

/** Opens the app's database (bamen.db) once per Application and holds its greenDAO session. */
class BamenDBManager private constructor(private val context: Context) {
    val daoSession: DaoSession

    init {
        val helper = object : SQLiteOpenHelper(context, "bamen.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) = AppShareInfoDao.createTable(StandardDatabase(db))

            // The upgrade step does nothing, so raising the version number leaves existing tables
            // unchanged.
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // writableDatabase opens the file right away on the calling thread, running onCreate first
        // when the database is new.
        daoSession = DaoSession(StandardDatabase(helper.writableDatabase))
    }

    companion object {
        private var instance: BamenDBManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BamenDBManager {
            val app = BaseApplication.getBaseApplication()
            // The cached manager is reused only while its context is the same Application object;
            // otherwise a new manager opens the database and replaces the cached one.
            return instance?.takeIf { it.context === app } ?: BamenDBManager(app).also { instance = it }
        }
    }
}
