package common.utils

import android.content.Context
import com.torvenix.pellanix.basecommons.base.BaseApplication

/** The app's int settings; getInt gives -1 for a key never put. */
class PreferenceUtils {
    companion object {
        private val sp
            get() = BaseApplication.getBaseApplication().getSharedPreferences("bm_sp", Context.MODE_PRIVATE)

        @JvmStatic
        fun getInt(key: String): Int = sp.getInt(key, -1)

        fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    }
}
