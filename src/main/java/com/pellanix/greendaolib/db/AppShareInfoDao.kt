/*
 * Maps AppShareInfo to and from rows of APP_SHARE_INFO for greenDAO. Properties lists the thirteen
 * columns in order, readEntity fills an entity from a cursor column by column, and bindValues
 * writes the same thirteen values into statement parameters 1 to 13. Every part works by position,
 * so the order in Properties, readEntity, bindValues and createTable must stay the same. After an
 * insert the row id becomes the entity's key. localImgPaths goes through Gson as a JSON array in
 * both directions.
 */
package com.pellanix.greendaolib.db

import android.database.Cursor
import android.database.sqlite.SQLiteStatement
import app.core.common.util.helper.JsonHelper
import com.google.gson.reflect.TypeToken
import com.pellanix.greendaolib.bean.AppShareInfo
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.DatabaseStatement
import org.greenrobot.greendao.database.StandardDatabaseStatement
import org.greenrobot.greendao.internal.DaoConfig

/** The DAO of table APP_SHARE_INFO, written by hand as greenDAO's generator makes one; localImgPaths is stored as JSON. */
class AppShareInfoDao(config: DaoConfig, session: DaoSession) : AbstractDao<AppShareInfo, Long>(config, session) {

    object Properties {
        /**
         * The boxed Long lets a new entity have no key; the column is _id, the table's
         * autoincrementing primary key.
         */
        @JvmField val Id = Property(0, Long::class.javaObjectType, "id", true, "_id")
        @JvmField val AppId = Property(1, Long::class.java, "appId", false, "APP_ID")
        @JvmField val UserId = Property(2, Long::class.java, "userId", false, "USER_ID")
        @JvmField val UploadImgIcon = Property(3, String::class.java, "uploadImgIcon", false, "UPLOAD_IMG_ICON")
        @JvmField val Name = Property(4, String::class.java, "name", false, "NAME")
        @JvmField val Version = Property(5, String::class.java, "version", false, "VERSION")
        @JvmField val VersionCode = Property(6, Int::class.javaObjectType, "versionCode", false, "VERSION_CODE")
        @JvmField val Features = Property(7, String::class.java, "features", false, "FEATURES")
        @JvmField val Introduction = Property(8, String::class.java, "introduction", false, "INTRODUCTION")
        @JvmField val PackageName = Property(9, String::class.java, "packageName", false, "PACKAGE_NAME")
        @JvmField val UpdateContent = Property(10, String::class.java, "updateContent", false, "UPDATE_CONTENT")
        /**
         * Declared as String because the list is stored as its JSON text.
         */
        @JvmField val LocalImgPaths = Property(11, String::class.java, "localImgPaths", false, "LOCAL_IMG_PATHS")
        @JvmField val Identification = Property(12, String::class.java, "identification", false, "IDENTIFICATION")
    }

    /**
     * A NULL _id reads as null, so hasKey then reports the entity as not yet stored.
     */
    override fun readKey(cursor: Cursor, offset: Int): Long? = if (cursor.isNull(offset)) null else cursor.getLong(offset)

    override fun readEntity(cursor: Cursor, offset: Int): AppShareInfo = AppShareInfo().also { readEntity(cursor, it, offset) }

    override fun readEntity(cursor: Cursor, entity: AppShareInfo, offset: Int) {
        // offset is where this entity's columns start in the cursor row, and i is the column's
        // place within them; SQL NULL becomes a Kotlin null.
        fun string(i: Int) = if (cursor.isNull(offset + i)) null else cursor.getString(offset + i)
        entity.id = readKey(cursor, offset)
        // APP_ID and USER_ID are NOT NULL in createTable, so they are read without a null check.
        entity.appId = cursor.getLong(offset + 1)
        entity.userId = cursor.getLong(offset + 2)
        entity.uploadImgIcon = string(3)
        entity.name = string(4)
        entity.version = string(5)
        // A NULL VERSION_CODE stays null instead of becoming 0.
        entity.versionCode = if (cursor.isNull(offset + 6)) null else cursor.getInt(offset + 6)
        entity.features = string(7)
        entity.introduction = string(8)
        entity.packageName = string(9)
        entity.updateContent = string(10)
        // The TypeToken keeps the element type, so stored text ["a.png","b.png"] becomes a
        // two-item List<String>; a NULL column leaves the list null.
        entity.localImgPaths = string(11)?.let { JsonHelper.getGson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }
        entity.identification = string(12)
    }

    override fun bindValues(stmt: DatabaseStatement, entity: AppShareInfo) {
        // Clearing first makes every parameter skipped below bind as NULL instead of keeping an
        // earlier row's value.
        stmt.clearBindings()
        // List order is column order, and item i binds parameter i + 1; for example, appId at
        // index 1 binds parameter 2.
        listOf(
            entity.id, entity.appId, entity.userId, entity.uploadImgIcon, entity.name, entity.version,
            entity.versionCode, entity.features, entity.introduction, entity.packageName, entity.updateContent,
            entity.localImgPaths?.let { JsonHelper.toJson(it) }, entity.identification
        ).forEachIndexed { i, value ->
            when (value) {
                is Long -> stmt.bindLong(i + 1, value)
                is Int -> stmt.bindLong(i + 1, value.toLong())
                is String -> stmt.bindString(i + 1, value)
            }
        }
    }

    /**
     * Wraps the raw Android statement so both overloads share one binding path.
     */
    override fun bindValues(stmt: SQLiteStatement, entity: AppShareInfo) = bindValues(StandardDatabaseStatement(stmt), entity)

    override fun updateKeyAfterInsert(entity: AppShareInfo, rowId: Long): Long {
        // Writes the new row id back into the entity, so later updates or deletes of the same
        // object find its row by key.
        entity.id = rowId
        return rowId
    }

    /**
     * A null entity gives a null key rather than throwing.
     */
    override fun getKey(entity: AppShareInfo?): Long? = entity?.id

    override fun hasKey(entity: AppShareInfo): Boolean = entity.id != null

    override fun isEntityUpdateable(): Boolean = true

    companion object {
        const val TABLENAME = "APP_SHARE_INFO"

        /**
         * IF NOT EXISTS makes the call harmless on a database that already has the table.
         */
        fun createTable(db: Database) = db.execSQL(
            "CREATE TABLE IF NOT EXISTS \"APP_SHARE_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"APP_ID\" INTEGER NOT NULL, \"USER_ID\" INTEGER NOT NULL, \"UPLOAD_IMG_ICON\" TEXT, \"NAME\" TEXT, " +
                "\"VERSION\" TEXT, \"VERSION_CODE\" INTEGER, \"FEATURES\" TEXT, \"INTRODUCTION\" TEXT, " +
                "\"PACKAGE_NAME\" TEXT, \"UPDATE_CONTENT\" TEXT, \"LOCAL_IMG_PATHS\" TEXT, \"IDENTIFICATION\" TEXT)"
        )
    }
}
