package app.download.cache

import com.torvenix.downframework.data.entity.AppInfo
import java.util.concurrent.ConcurrentHashMap

/** The appids of the tasks handed to the download service; removeApp forgets an app's task. */
class TaskRecorder private constructor() {
    private val tasks = ConcurrentHashMap.newKeySet<Long>()

    fun record(info: AppInfo) {
        tasks.add(info.appid)
    }

    fun remove(info: AppInfo) {
        tasks.remove(info.appid)
    }

    companion object {
        private val recorder = TaskRecorder()

        @JvmStatic
        fun instance(): TaskRecorder = recorder
    }
}
