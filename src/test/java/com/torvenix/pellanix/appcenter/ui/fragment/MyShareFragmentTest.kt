/*
 * Hosts MyShareFragment in a bare FragmentActivity and feeds it share-list pages from a
 * MockWebServer. It checks paging, the state page shown in place of the list, the drafts banner
 * counted from the local database, and the routes the row buttons start. Routes are started as
 * intents whose action is the route path, so setUp registers a placeholder activity for each path
 * and nextRoute reads the intent that was started. Answers arrive off the main thread, so
 * idleUntil alternates real sleeps with looper steps until a condition holds.
 */
package com.torvenix.pellanix.appcenter.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import app.user.cache.SystemUserCache
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.pellanix.greendaolib.bean.AppShareInfo
import com.pellanix.greendaolib.db.BamenDBManager
import com.torvenix.pellanix.appcenter.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyShareFragmentTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var fragment: MyShareFragment
    /**
     * Getters, because start() replaces the fragment and a cached value would point at an older
     * one.
     */
    private val binding get() = fragment.baseBinding!!
    private val data get() = fragment.adapter!!.data

    @Before
    fun setUp() {
        server.start()
        System.setProperty("API_DOMAIN", server.url("/").toString())
        // Each route path becomes an activity with an intent filter on that action and the DEFAULT
        // category, so an implicit start resolves and is recorded.
        for (path in listOf(DRAFTS, UPDATE, DETAIL)) {
            val page = ComponentName(app.packageName, "Page$path")
            shadowOf(app.packageManager).addActivityIfNotPresent(page)
            shadowOf(app.packageManager).addIntentFilterForActivity(page, IntentFilter(path).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("API_DOMAIN")
        server.shutdown()
    }

    /**
     * A bare JSON array of count apps with ids from..from+count-1. For example, apps(11, 3) gives
     * App11 to App13.
     */
    private fun apps(from: Int, count: Int) = MockResponse().setBody(
        (from until from + count).joinToString(",", "[", "]") { """{"app":{"id":$it,"name":"App$it"}}""" })

    private fun idleUntil(done: () -> Boolean) {
        // Real-time 5 s deadline; check throws "timed out" once it passes.
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            // The real sleep lets the network thread answer, and the 16 ms looper step lets the
            // main thread apply that answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    private fun start() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = MyShareFragment()
        // commitNow attaches the fragment before start returns, so its first request is already
        // under way.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /** The text of the state page shown in place of the list, or null when the list shows. */
    private fun statePage() = (binding.refreshLayout.parent as ViewGroup).getChildAt(1) as TextView?

    private fun row(position: Int, id: Int) =
        binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)

    private fun nextRoute(path: String): Intent =
        shadowOf(app).nextStartedActivity.also { assertEquals(path, it.action) }

    @Test
    fun pagesLoadAndAppendUntilAShortPage() {
        server.enqueue(apps(1, 10))
        server.enqueue(apps(11, 3))
        start()
        idleUntil { data.size == 10 }
        val first = server.takeRequest().requestUrl
        assertEquals("/biu/app/myShareList", first.encodedPath())
        // The first page asks for pageNum 1 with pageSize 10.
        assertEquals(listOf("1", "10"), listOf(first.queryParameter("pageNum"), first.queryParameter("pageSize")))

        // Scrolling past the tenth row triggers load-more for page 2.
        binding.recyclerView.scrollToPosition(10)
        idleUntil { data.size == 13 }
        assertEquals("2", server.takeRequest().requestUrl.queryParameter("pageNum"))
        assertEquals("App13", data[12].app?.name)
        // A 3-row page is shorter than pageSize 10, so loading ends with status End.
        assertEquals(LoadMoreStatus.End, fragment.adapter!!.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun emptyErrorAndTimeoutPagesAskAgainOnTap() {
        // An empty array shows a state page instead of the list. Tapping that page asks again.
        server.enqueue(MockResponse().setBody("[]"))
        start()
        idleUntil { statePage()?.text == "暂无数据" }

        server.enqueue(MockResponse().setResponseCode(500))
        statePage()!!.performClick()
        idleUntil { statePage()?.text == "加载失败，点击重试" }

        // With no active network, the same 500 shows a different text than before. The message
        // follows connectivity, not the HTTP status.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        server.enqueue(MockResponse().setResponseCode(500))
        statePage()!!.performClick()
        idleUntil { statePage()?.text == "网络连接超时，点击重试" }

        server.enqueue(apps(1, 2))
        statePage()!!.performClick()
        idleUntil { data.size == 2 }
        assertNull(statePage())
        assertEquals(View.VISIBLE, binding.refreshLayout.visibility)
        // Four requests in all, so each tap on the state page made exactly one.
        assertEquals(4, server.requestCount)
    }

    @Test
    fun draftsBannerCountsTheUsersDraftsAndOpensThem() {
        // User 7 has two draft rows, but only one is counted, and user 8's row is never counted.
        SystemUserCache.saveId(7)
        val dao = BamenDBManager.getInstance().daoSession.appShareInfoDao
        dao.insert(AppShareInfo().apply { userId = 7; localImgPaths = listOf("a.png") })
        dao.insert(AppShareInfo().apply { userId = 7; updateContent = "fix" })
        dao.insert(AppShareInfo().apply { userId = 8 })
        server.enqueue(apps(1, 1))
        start()
        // Asserted without idling, so the banner is filled while the fragment is being attached.
        assertEquals(View.VISIBLE, binding.tvDrafts.visibility)
        assertEquals("您有1篇草稿", binding.tvDrafts.text.toString())

        // Two taps in a row start only one route. The second nextStartedActivity is null.
        binding.tvDrafts.performClick()
        binding.tvDrafts.performClick()
        nextRoute(DRAFTS)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun updateAndOriginalAppButtonsOpenTheirRoutes() {
        SystemUserCache.saveId(7)
        // The first item is a full app with no upgrade record. The second has only biuApp, with
        // state 4, and one upgrade record.
        server.enqueue(MockResponse().setBody("""[
            {"app":{"id":1,"name":"A","icon":"a.png"},"appDetail":{"features":"f"},
             "androidPackage":{"version":"1.0","versionCode":3,"packageName":"p.a","sizeStr":"5M"},
             "appScreenshots":[{"url":"s1"},{}],"biuApp":{"appId":21}},
            {"biuApp":{"appId":22,"state":4,"identification":"idf"},
             "biuAppUpgradeRecords":[{"appId":2,"name":"B2","updateContent":"fix","sizeStr":"6M","appScreenshots":[{"url":"u1"}]}]}]"""))
        start()
        // Waits until the second row is bound, which means both rows can be clicked.
        idleUntil { binding.recyclerView.findViewHolderForAdapterPosition(1) != null }

        // For the first row, AppShareInfo is built from app, appDetail, androidPackage and
        // screenshots. A screenshot with no url becomes "", updateContent stays null, and no state
        // extra is sent.
        row(0, R.id.myShare_game_update).performClick()
        var intent = nextRoute(UPDATE)
        var info = intent.getSerializableExtra("shareInfo") as AppShareInfo
        assertEquals(listOf(1L, "a.png", "A", "1.0", 3, "f", "p.a", listOf("s1", ""), null),
            listOf(info.appId, info.uploadImgIcon, info.name, info.version, info.versionCode, info.features,
                info.packageName, info.localImgPaths, info.updateContent))
        assertEquals("5M", intent.getStringExtra("sizeStr"))
        assertFalse(intent.hasExtra("state"))

        // For the second row, fields come from the first upgrade record, identification from
        // biuApp, and userId from the cached id 7. biuApp.state 4 is sent as the state extra.
        row(1, R.id.myShare_game_update).performClick()
        intent = nextRoute(UPDATE)
        info = intent.getSerializableExtra("shareInfo") as AppShareInfo
        assertEquals(listOf(2L, "B2", listOf("u1"), "fix", "idf", 7L),
            listOf(info.appId, info.name, info.localImgPaths, info.updateContent, info.identification, info.userId))
        assertEquals(listOf(4, "6M"), listOf(intent.getIntExtra("state", 0), intent.getStringExtra("sizeStr")))

        // The original-app button passes biuApp.appId (21) as a string and adds no isMyShare
        // extra.
        row(0, R.id.tv_view_original_app).performClick()
        intent = nextRoute(DETAIL)
        assertEquals("21", intent.getStringExtra("appId"))
        assertFalse(intent.hasExtra("isMyShare"))
    }

    private companion object {
        const val DRAFTS = "/appCenter/DraftsActivity"
        const val UPDATE = "/appCenter/UpdateShareAppActivity"
        const val DETAIL = "/appCenter/BmAppShareDetailActivity"
    }
}
