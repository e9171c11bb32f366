package h.q.b.j.n

import com.torvenix.downframework.data.entity.AppInfo

/** Posted (sticky) with an app whose download task changed state or progress. */
class DownloadEvent(val info: AppInfo)
