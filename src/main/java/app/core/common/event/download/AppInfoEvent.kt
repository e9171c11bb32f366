package app.core.common.event.download

import com.torvenix.downframework.data.entity.AppInfo

/** Posted (sticky) when AppCache deletes or removes an app's task. */
class AppInfoEvent(val info: AppInfo)
