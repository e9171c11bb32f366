package app.appinfo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.torvenix.pellanix.basecommons.base.BaseApplication

/**
 * Opens the page of a route path: each routed Activity has an intent-filter whose action is its
 * path. A route that no page of this app serves is logged.
 */
object RouterUtils {
    private const val TAG = "RouterUtils"

    @JvmStatic
    fun navigate(path: String) = navigate(null, path)

    @JvmStatic
    fun navigate(bundle: Bundle?, path: String): Boolean {
        val context = BaseApplication.getBaseApplication()
        val intent = Intent(path).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (bundle != null) intent.putExtras(bundle)
        if (intent.resolveActivity(context.packageManager) == null) {
            Log.w(TAG, "no page for route $path")
            return false
        }
        context.startActivity(intent)
        return true
    }

    @JvmStatic
    fun navigateWithExtras(bundle: Bundle?, path: String) = navigate(bundle, path)
}
