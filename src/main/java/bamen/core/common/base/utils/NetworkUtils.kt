/*
 * Reports whether the device has a connected active network; a missing connectivity service or no
 * active network gives false.
 */
package bamen.core.common.base.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    @JvmStatic
    fun isConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
}
