package app.user.cache

import android.content.Context
import app.core.common.util.helper.SpHelper

/** The "download over wifi only" switch. */
object NetworkUtils {
    private const val KEY_WIFI_ONLY = "download_wifi_only"

    /** True when the wifi-only switch is on. */
    @JvmStatic
    fun isWifiOnly(context: Context): Boolean = SpHelper.getBoolean(KEY_WIFI_ONLY)

    @JvmStatic
    fun setWifiOnly(context: Context, wifiOnly: Boolean) = SpHelper.put(KEY_WIFI_ONLY, wifiOnly)
}
