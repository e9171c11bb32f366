/*
 * Checks that HomeGuideProvider, when its item is bound, opens a guide overlay in the window's
 * decor view. The overlay first highlights the registered tab and module-tab views with their
 * texts, then on a click shows the page module it was given, and on a second click closes.
 * showHome builds a fresh activity holding both views and a one-item list, registers the views
 * with GuideManager and idles the looper so the item binds. It returns the overlay found among the
 * decor view's children, or null. Guide state lasts beyond the activity, so a second showHome in
 * the same test shows whether a guide is still due.
 */
package home.guide.provider

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appinfo.DensityUtil
import app.appinfo.GuideManager
import app.client.modules.common.widget.guide.core.GuideController.GuideLayout
import app.client.modules.common.widget.guide.model.PageModule
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.pellanix.appcenter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeGuideProviderTest {
    /** A home item provider: it opens the guide when its item is bound. */
    class GuideItemProvider(private val next: PageModule) : HomeGuideProvider<String>() {
        override val itemViewType = 1
        override val layoutId = android.R.layout.simple_list_item_1
        /**
         * Runs when the adapter binds the single item. next carries the layout that appears after
         * the highlights, as the second step of the first test checks.
         */
        override fun convert(helper: BaseViewHolder, item: String) = openModulePage(PageModule(), next)
    }

    private lateinit var activity: Activity
    private lateinit var tab: TextView
    private lateinit var modTab: TextView

    /** The home page: a tab view, a module-tab view and the list whose item opens the guide. */
    private fun showHome(registerTab: Boolean, registerModTab: Boolean): GuideLayout? {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        tab = TextView(activity)
        modTab = TextView(activity)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(tab, ViewGroup.LayoutParams.MATCH_PARENT, 60)
            addView(modTab, ViewGroup.LayoutParams.MATCH_PARENT, 80)
            addView(list, ViewGroup.LayoutParams.MATCH_PARENT, 200)
        })
        // takeIf passes null for a view that is not to be registered, the case
        // noGuideOpensWithoutAModule covers.
        GuideManager.registerViews(tab.takeIf { registerTab }, modTab.takeIf { registerModTab })
        list.adapter = object : BaseProviderMultiAdapter<String>(mutableListOf("home")) {
            // Every position has type 1, matching GuideItemProvider's itemViewType, so that
            // provider binds the item.
            override fun getItemType(data: List<String>, position: Int) = 1
        }.apply { addItemProvider(GuideItemProvider(PageModule().addLayoutGuide(android.R.layout.simple_list_item_1))) }
        // Idling runs layout, which binds the item and so opens the guide.
        shadowOf(Looper.getMainLooper()).idle()
        // singleOrNull also gives null if more than one overlay was added.
        return (activity.window.decorView as ViewGroup).children.filterIsInstance<GuideLayout>().singleOrNull()
    }

    @Test
    fun guideShowsTabAndModuleHighlightsThenCallersPageThenCloses_once() {
        val guide = showHome(registerTab = true, registerModTab = true)!!
        // The highlights keep registration order: tab first, then module tab.
        assertEquals(listOf(tab, modTab), guide.highlights.map { it.view })
        val texts = guide.children.map { (it as TextView).text.toString() }.toList()
        assertEquals(listOf(activity.getString(R.string.guide_home_tab), activity.getString(R.string.guide_home_mod_tab)), texts)
        // The tab layout sits 10dp below the tab.
        val at = IntArray(2).also { tab.getLocationInWindow(it) }
        val tabGuide = guide.getChildAt(0).layoutParams as ViewGroup.MarginLayoutParams
        // Worked example: a tab whose top sits at y in the window and that is 60 px tall needs a
        // top margin of y + 60 plus 10dp in pixels.
        assertEquals(at[1] + tab.height + DensityUtil.dp2px(activity, 10f), tabGuide.topMargin)

        // The first click swaps the highlights for the next module's layout, whose root is
        // simple_list_item_1's text1 view. The second click removes the overlay from the window.
        guide.performClick()
        assertEquals(0, guide.highlights.size)
        assertEquals(android.R.id.text1, guide.getChildAt(0).id)
        guide.performClick()
        assertNull(guide.parent)

        // Both guides have been shown: neither is due any more.
        assertNull(showHome(registerTab = true, registerModTab = true))
    }

    @Test
    fun noGuideOpensWithoutAModule() {
        // The tab guide is due but the home page has no tab view; the module guide has no view either.
        assertNull(showHome(registerTab = false, registerModTab = false))
    }
}
