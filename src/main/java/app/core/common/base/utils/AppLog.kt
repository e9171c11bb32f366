/*
 * Writes messages at warning level to the Android log under the caller's tag.
 */
package app.core.common.base.utils

import android.util.Log

object AppLog {
    @JvmField
    val logger = Logger()

    class Logger {
        fun write(tag: String, message: String) {
            Log.w(tag, message)
        }
    }
}
