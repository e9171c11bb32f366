/*
 * Writes use apply, which saves to disk asynchronously, and reads fall back to an empty string,
 * false or 0 when a key is missing. Reading a key with a getter of another type than it was put
 * with throws ClassCastException.
 */
package app.core.common.util.helper

import android.content.Context
import android.content.SharedPreferences
import com.torvenix.pellanix.basecommons.base.BaseApplication

/**
 * The app's key-value settings, one SharedPreferences file.
 */
object SpHelper {
    private const val FILE = "bm_sp"

    /**
     * Looked up on each access; Android keeps one SharedPreferences instance per file name, so
     * later lookups return that same object.
     */
    private val sp: SharedPreferences
        get() = BaseApplication.getBaseApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    @JvmStatic
    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    @JvmStatic
    fun getString(key: String): String = sp.getString(key, "") ?: ""

    /**
     * Unlike the one-argument getString, the default is the caller's and the result may be null.
     */
    @JvmStatic
    fun getString(key: String, defValue: String): String? = sp.getString(key, defValue)

    @JvmStatic
    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    /**
     * A missing key reads as 0, never null, though the type allows null.
     */
    @JvmStatic
    fun getInt(key: String): Int? = sp.getInt(key, 0)

    @JvmStatic
    fun getLong(key: String): Long? = sp.getLong(key, 0L)

    @JvmStatic
    fun remove(key: String) = sp.edit().remove(key).apply()
}
