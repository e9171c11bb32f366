/*
 * Keeps an in-memory map of AppInfo records keyed by app id, filled lazily from the download
 * database on first access, and writes removals, state resets and saves back to that database. The
 * database handle is fetched lazily with the stored appContext, so setAppContext must run before
 * the first map or database access for that lookup to receive a context. prepareForDownload also
 * records package-name-to-id pairs in a file-backed UserCache under savePath and flips the cached
 * record's state. deleteApp and removeApp drop the database row, delete the saved file and post a
 * sticky AppInfoEvent.
 */
package app.download.cache

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.text.TextUtils

import app.core.common.base.utils.AppLog
import app.core.common.data.cache.UserCache

import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.service.BMDownloadService
import com.lidroid.xutils.exception.DbException

import app.core.common.event.download.AppInfoEvent
import app.core.download.listener.DownloadListener
import app.core.download.db.DownloadCallbackWrapper
import app.core.download.db.DownloadDatabase
import app.core.download.utils.FileUtils

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import org.greenrobot.eventbus.EventBus

@SuppressLint("StaticFieldLeak")
object AppCache {
    @JvmField
    var savePath: String = Environment.getExternalStorageDirectory().absolutePath + "/bmsq/download/saveapp"
    private var appContext: Context? = null

    /**
     * Null until the first getAppInfoMap call; keys are always the record's appid.
     */
    private var appInfoMap: ConcurrentHashMap<Long, AppInfo>? = null
    private var taskManager: UserCache? = null
    private var dbManager: DownloadDatabase? = null
    @JvmStatic
    fun initialize() {}
    @JvmStatic
    fun containsAppId(appId: Long): Boolean {
        val map = getAppInfoMap()
        return map?.containsKey(appId) ?: false
    }

    @JvmStatic
    fun putAppInfo(info: AppInfo?): AppInfo? {
        return if (info == null) {
            null
        } else {
            getAppInfoMap()?.put(info.appid, info)
        }
    }

    @JvmStatic
    fun deleteApp(info: AppInfo?) {
        if (info == null) {
            return
        }
        if (containsAppId(info.appid)) {
            try {
                if (dbManager == null) {
                    dbManager = BMDownloadService.getDownloadDatabase(appContext)
                }
                dbManager?.remove(info)
            } catch (e: DbException) {
                e.printStackTrace()
                return
            }
            // These fields change on the passed object, while setAppState changes the map's entry
            // for the same id, which may be another instance.
            info.run {
                progress = 0
                fakeDownload = 0
            }
            setAppState(info.appid, -1)
            FileUtils.deleteFile(info.apksavedpath)
            EventBus.getDefault().postSticky(AppInfoEvent(info))
        }
    }

    @JvmStatic
    fun prepareForDownload(info: AppInfo?): AppInfo? {
        if (info == null) {
            AppInfo()
        }
        if (taskManager == null) {
            val saveDir = File(savePath)
            if (!saveDir.exists()) {
                saveDir.mkdirs()
            }
            try {
                // If this throws, taskManager stays null, so the next call tries to create it
                // again.
                taskManager = UserCache.get(saveDir)
                if (!TextUtils.isEmpty(info?.apppackagename) && info != null) {
                    info.apppackagename?.let { taskManager?.put(it, info.appid.toString()) }
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        } else {
            if (!TextUtils.isEmpty(info?.apppackagename) && info != null) {
                info.apppackagename?.let { taskManager?.put(it, info.appid.toString()) }
            }
        }
        if (info != null) {
            if (info.appstatus == 2) {
                return info
            }
        }
        if (info != null) {
            if (!containsAppId(info.appid)) {
                putAppInfo(info)
            }
        }
        // An entry cached earlier for this id takes precedence over the argument just passed.
        var cachedInfo = info?.let { getAppInfo(it.appid) }
        if (cachedInfo == null) {
            cachedInfo = AppInfo()
        }
        if (cachedInfo.state == 2) {
            cachedInfo.state = 4
        } else if (cachedInfo.state == 4 || cachedInfo.state == 3) {
            cachedInfo.state = 2
        }
        return cachedInfo
    }

    @JvmStatic
    fun saveAppInfo(info: AppInfo?) {
        val db = DownloadDatabase.getDbManager()
        try {
            db.update(info)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }

    fun setAppContext(context: Context?) {
        appContext = context
    }

    @JvmStatic
    fun getAppInfo(appId: Long): AppInfo? {
        return getAppInfoMap()?.get(appId)
    }

    @JvmStatic
    fun removeApp(info: AppInfo?) {
        if (info == null) {
            return
        }
        if (containsAppId(info.appid)) {
            try {
                if (dbManager == null) {
                    dbManager = BMDownloadService.getDownloadDatabase(appContext)
                }
                dbManager?.remove(info)
            } catch (e: DbException) {
                AppLog.logger.write("tg", "数据库删除失败:$e")
                e.printStackTrace()
                return
            }
            TaskRecorder.instance().remove(info)
            // Must come before the map removal, since setAppState only updates an entry it can
            // still find in the map.
            setAppState(info.appid, -1)
            getAppInfoMap()?.remove(info.appid)
            FileUtils.deleteFile(info.apksavedpath)
            EventBus.getDefault().postSticky(AppInfoEvent(info))
        }
    }

    /**
     * Does nothing for an id that is not cached; setting appstatus to 0 also keeps
     * prepareForDownload from taking its early return for appstatus 2.
     */
    fun setAppState(appId: Long, state: Int) {
        getAppInfo(appId)?.state = state
        getAppInfo(appId)?.appstatus = 0
    }

    fun getAppInfoMap(): MutableMap<Long, AppInfo>? {
        if (appInfoMap == null) {
            appInfoMap = ConcurrentHashMap<Long, AppInfo>()
            if (dbManager == null) {
                dbManager = BMDownloadService.getDownloadDatabase(appContext)
            }
            // If two loaded records share an appid, the one loaded later replaces the earlier in
            // the map.
            val appInfos = dbManager?.loadAll()
            if (appInfos != null) {
                for (appInfo in appInfos) {
                    appInfoMap?.put(appInfo.appid, appInfo)
                }
            }
        }
        return appInfoMap
    }

    @JvmField
    var installedFlags: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()
    /**
     * Returns the same object whether or not the save succeeded; a DbException is only printed.
     */
    fun startDownload(info: AppInfo): AppInfo {
        try {
            if (dbManager == null) {
                dbManager = BMDownloadService.getDownloadDatabase(appContext)
            }
            dbManager?.save(info, DownloadCallbackWrapper(DownloadCallback(), info))
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return info
    }

    class DownloadCallback : DownloadListener {
        override fun onStart() {}
        override fun onProgress(progress: Int) {}
        override fun onSuccess() {}
        override fun onError(code: Int) {}
    }
}
