/*
 * Each check opens a page, either by its route or directly, lets its network and UI work settle,
 * and then looks for one known text among the visible texts that show prints. All five
 * system-property domains point at a local server that answers from the JSON files under
 * stubs/backend/json. tearDown clears the properties and stops that server. Before the download
 * manager is opened, AppCache is emptied and two games are queued through DownloadServiceManager,
 * so the page has rows to list.
 */
package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.appinfo.RouterUtils
import app.download.cache.AppCache
import backend.BackendStandIn
import com.pellanix.forum.ui.BoradDetailActivity
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity
import h.q.c.h.DownloadServiceManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The app's start (README): opens its screens under Robolectric against the backend stand-in and
 * prints what each shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * Built with the instance, so each test instance gets its own server on a free loopback port.
     */
    private val backend = BackendStandIn(File("stubs/backend/json")).start()
    private val domains = listOf("API_DOMAIN", "OLD_API_DOMAIN", "LAYOUT_DOMAIN", "USER_DOMAIN", "BAMEN_H5_DOMAIN")

    @Before
    fun setUp() = domains.forEach { System.setProperty(it, backend.url) }

    @After
    fun tearDown() {
        domains.forEach { System.clearProperty(it) }
        backend.stop()
    }

    /**
     * Always runs all 40 rounds, about 25 ms each. Each round runs queued main-looper work, lays
     * the window out at 1080x1920 so views get sizes, and collects the texts again. Only the last
     * round's list is returned, so texts from pages that load late are included.
     */
    private fun texts(activity: Activity): List<String> {
        val root = activity.window.decorView
        val out = ArrayList<String>()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            out.clear()
            collect(root, out)
            Thread.sleep(25)
        }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        // isShown is false when the view or any ancestor is not visible, so hidden state pages and
        // panes add nothing.
        if (!view.isShown) return
        // Blank texts are skipped; the rest are listed in depth-first order.
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun show(name: String, activity: Activity): List<String> =
        texts(activity).also { println("== $name\n" + it.joinToString("\n") { t -> "  $t" }) }

    /** Opens the page of a route as Android would start the Intent that RouterUtils sends. */
    private fun open(path: String): Activity {
        assertTrue(RouterUtils.navigate(path))
        val app = RuntimeEnvironment.getApplication()
        val intent = shadowOf(app).nextStartedActivity
        // The route's action must resolve to a declared activity; !! fails the test when none
        // matches.
        val page = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name).asSubclass(Activity::class.java)
        // Building with the same Intent hands the page the extras the route put in.
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    @Test
    fun start() {
        assertTrue(show("VIP center", open("/userCenter/VipCenterActivity")).any { "生日礼包" in it })
        assertTrue(show("Inviting friends", open("/userCenter/InvitingFriendsActivity")).any { "小红" in it })

        val context = RuntimeEnvironment.getApplication()
        // Removes every cached app first, so the page lists only the two games queued here.
        AppCache.getAppInfoMap()?.values?.toList()?.forEach { AppCache.removeApp(it) }
        listOf(1L to "星际探索", 2L to "像素农场").forEach { (id, name) ->
            val info = AppCache.prepareForDownload(AppInfo().apply {
                appid = id
                appname = name
                apppackagename = "com.example.game$id"
            })
            DownloadServiceManager.getInstance().download(context, info, false)
        }
        val downloads = Robolectric.buildActivity(DownloadManagerActivity::class.java).setup().get()
        assertTrue(show("Download manager", downloads).any { "像素农场" in it })

        // Opened directly with forumId, forumName, isGame and classId extras instead of by route.
        val board = Robolectric.buildActivity(BoradDetailActivity::class.java,
            Intent().putExtra("forumId", "7").putExtra("forumName", "游戏交流").putExtra("isGame", false).putExtra("classId", "0"))
            .setup().get()
        assertTrue(show("Forum board", board).any { "新版本更新说明" in it })
    }
}
