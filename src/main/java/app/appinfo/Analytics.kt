package app.appinfo

import android.content.Context
import android.util.Log

/** Usage events (an event name and its label), written to the log. */
object Analytics {
    private const val TAG = "Analytics"

    @JvmStatic
    fun event(context: Context?, event: String, label: String) {
        Log.i(TAG, "$event: $label")
    }

    @JvmStatic
    fun track(context: Context?, event: String, label: String) = event(context, event, label)
}
