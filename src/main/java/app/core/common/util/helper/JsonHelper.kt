/*
 * Shares one default Gson, so every caller serializes with the same settings.
 */
package app.core.common.util.helper

import com.google.gson.Gson

object JsonHelper {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
