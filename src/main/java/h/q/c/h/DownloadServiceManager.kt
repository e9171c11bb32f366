package h.q.c.h

import android.content.Context
import app.download.cache.AppCache
import app.download.cache.TaskRecorder
import com.torvenix.downframework.data.entity.AppInfo
import h.q.b.j.n.DownloadEvent
import org.greenrobot.eventbus.EventBus

/**
 * Hands a prepared task on: it is saved into the download database through AppCache.startDownload
 * and a DownloadEvent with its state is posted. The transfer itself is not part of this app.
 */
class DownloadServiceManager private constructor() {
    fun download(context: Context?, info: AppInfo?, restart: Boolean) {
        if (info == null) return
        AppCache.startDownload(info)
        TaskRecorder.instance().record(info)
        EventBus.getDefault().postSticky(DownloadEvent(info))
    }

    companion object {
        private val manager = DownloadServiceManager()

        @JvmStatic
        fun getInstance(): DownloadServiceManager = manager
    }
}
