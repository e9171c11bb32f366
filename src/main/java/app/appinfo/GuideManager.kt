package app.appinfo

import android.view.View
import app.core.common.util.helper.SpHelper
import java.lang.ref.WeakReference

/**
 * The home page's guides: the tab view and module-tab view the home page registers, and whether
 * each guide is still due. Each guide is shown once: handing out its view for a guide counts it
 * as shown.
 */
object GuideManager {
    private const val TAB_SHOWN = "guide_home_tab_shown"
    private const val MOD_SHOWN = "guide_home_mod_tab_shown"
    private var tab = WeakReference<View>(null)
    private var modTab = WeakReference<View>(null)

    /** Called by the home page once its tab bar and module tab are on screen (null: not shown). */
    fun registerViews(tabView: View?, modTabView: View?) {
        tab = WeakReference(tabView)
        modTab = WeakReference(modTabView)
    }

    fun shouldShowTabGuide() = !SpHelper.getBoolean(TAB_SHOWN)

    fun getTabView(): View? = tab.get()?.also { SpHelper.put(TAB_SHOWN, true) }

    fun shouldShowModGuide() = modTab.get() != null && !SpHelper.getBoolean(MOD_SHOWN)

    fun getModTabView(): View = modTab.get()!!.also { SpHelper.put(MOD_SHOWN, true) }
}
