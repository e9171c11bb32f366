package app.core.download.db

import app.core.download.listener.DownloadListener
import com.torvenix.downframework.data.entity.AppInfo

/** A task's listener together with the app it reports on, as the download database takes it. */
class DownloadCallbackWrapper(val listener: DownloadListener, val info: AppInfo)
