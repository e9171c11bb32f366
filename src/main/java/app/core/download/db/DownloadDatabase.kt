/*
 * Keeps each download task as one row keyed by its appid, with the whole AppInfo stored as Gson
 * JSON. save inserts or replaces a row, update rewrites an existing one, remove deletes it and
 * loadAll parses every row back. A single helper is made on the application context the first time
 * it is asked for.
 */
package app.core.download.db

import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.core.common.util.helper.JsonHelper
import com.lidroid.xutils.exception.DbException
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.pellanix.basecommons.base.BaseApplication

/**
 * The download tasks on SQLite: one row per appid holding the AppInfo as JSON. A failed SQLite
 * call is reported as DbException.
 */
class DownloadDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "download.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // appid is the INTEGER PRIMARY KEY, so SQLite allows one row per appid.
        db.execSQL("CREATE TABLE $TABLE (appid INTEGER PRIMARY KEY, info TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun loadAll(): List<AppInfo> = sql {
        readableDatabase.rawQuery("SELECT info FROM $TABLE", null).use { c ->
            val list = ArrayList<AppInfo>()
            // A row whose JSON Gson can't parse throws a Gson exception; that is not a
            // SQLException, so it passes out unwrapped.
            while (c.moveToNext()) list.add(JsonHelper.getGson().fromJson(c.getString(0), AppInfo::class.java))
            list
        }
    }

    fun save(info: AppInfo, callback: DownloadCallbackWrapper) = sql {
        // With CONFLICT_REPLACE, saving an appid that already has a row overwrites that row
        // instead of failing.
        writableDatabase.insertWithOnConflict(TABLE, null, values(info), SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun update(info: AppInfo?) = sql {
        // A null info does nothing, and an appid with no row updates nothing and adds no row.
        if (info != null) writableDatabase.update(TABLE, values(info), "appid = ?", arrayOf(info.appid.toString()))
    }

    fun remove(info: AppInfo) = sql {
        writableDatabase.delete(TABLE, "appid = ?", arrayOf(info.appid.toString()))
    }

    private fun values(info: AppInfo) = ContentValues().apply {
        put("appid", info.appid)
        put("info", JsonHelper.toJson(info))
    }

    /**
     * Only SQLException becomes DbException; any other exception passes through unchanged.
     */
    private inline fun <T> sql(block: () -> T): T =
        try {
            block()
        } catch (e: SQLException) {
            throw DbException(e)
        }

    companion object {
        private const val TABLE = "download_task"
        private var instance: DownloadDatabase? = null

        /**
         * Synchronized, so concurrent first calls build just one helper.
         */
        @JvmStatic
        @Synchronized
        fun getDbManager(): DownloadDatabase =
            instance ?: DownloadDatabase(BaseApplication.getBaseApplication()).also { instance = it }
    }
}
