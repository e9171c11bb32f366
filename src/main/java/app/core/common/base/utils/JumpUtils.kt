package app.core.common.base.utils

import android.content.Context
import android.os.Bundle
import app.appinfo.RouterUtils
import app.config.AppConfig

/** Opens a URL: a route path through RouterUtils, an http(s) URL in the web-view page. */
object JumpUtils {
    @JvmStatic
    fun jump(context: Context, url: String?, bundle: Bundle?) {
        if (url.isNullOrEmpty()) return
        if (url.startsWith("http://") || url.startsWith("https://")) {
            val extras = bundle ?: Bundle()
            extras.putString("url", url)
            RouterUtils.navigate(extras, AppConfig.RoutePaths.webViewRoute)
        } else if (url.startsWith("/")) {
            RouterUtils.navigate(bundle, url)
        }
    }
}
