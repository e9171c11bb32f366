package app.appinfo

import android.content.Context
import android.os.Bundle

object AppNavigator {
    /** Opens the page of a route path with the extras. */
    @JvmStatic
    fun open(context: Context?, target: String, extras: Bundle) {
        RouterUtils.navigate(extras, target)
    }
}
