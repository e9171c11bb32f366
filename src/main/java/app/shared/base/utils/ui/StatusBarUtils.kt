package app.shared.base.utils.ui

import android.app.Activity
import android.view.WindowManager

object StatusBarUtils {
    /** Colours the status bar with [color] (RGB) at [alpha] (0 transparent .. 255 opaque). */
    @JvmStatic
    fun setStatusBar(activity: Activity, color: Int, alpha: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = (color and 0xFFFFFF) or (alpha shl 24)
    }
}
