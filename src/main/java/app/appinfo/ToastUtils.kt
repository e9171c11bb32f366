/*
 * Shows short toasts on the application context when there is one; showToast does nothing for a
 * null context.
 */
package app.appinfo

import android.content.Context
import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun show(context: Context, text: String?) {
        Toast.makeText(context.applicationContext ?: context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context, resId: Int) = show(context, context.getString(resId))

    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        if (context != null) show(context, text)
    }
}
