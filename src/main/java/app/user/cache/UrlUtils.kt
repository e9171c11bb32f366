package app.user.cache

import app.config.AppConfig

object UrlUtils {
    /** The app detail page's route; the page takes the app by the "appId" extra. */
    @JvmStatic
    fun getDetailUrl(packageName: String, from: String): String = AppConfig.RoutePaths.appDetailRoute
}
