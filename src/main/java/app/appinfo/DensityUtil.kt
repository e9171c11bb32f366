/*
 * Converts dp lengths to whole pixels by multiplying by the display density and rounding to the
 * nearest integer.
 */
package app.appinfo

import android.content.Context
import android.content.res.Resources

object DensityUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Uses the system resources' density, so it needs no Context; 10dp at density 2.75 gives 27.5
     * + 0.5 = 28.0, truncated to 28.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
