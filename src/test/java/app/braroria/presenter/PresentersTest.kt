/*
 * Runs the braroria presenters against a MockWebServer, with every Rx scheduler replaced by
 * trampoline so that each request and its view callback finish before the call returns. FakeView
 * records what each view method received. Each test queues answers in call order, then checks how
 * a presenter treats a success, a non-success state with or without msg, and an HTTP 500: whether
 * it passes the data, passes null, skips the view or shows a toast. Any error that no observer
 * handled fails the test in tearDown.
 */
package app.braroria.presenter

import android.content.Context
import app.modules.braroria.callback.ResultCallback
import app.modules.braroria.mvp.contract.*
import com.torvenix.braroria.bean.*
import com.torvenix.braroria.mvp.contract.GVShortVideoReturnContract
import com.torvenix.pellanix.basecommons.bean.GVDataObject
import com.torvenix.pellanix.basecommons.eventbus.braroria.GVUploadInfo
import com.torvenix.pellanix.braroria.R
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A screen as the presenters see it: records the last value each view method got. */
class FakeView : SearchContract.View, UserContract.View, GVShortVideoReturnContract.View, ReportContract.View,
    RewardContract.View, UploadContract.View, VideoContract.View {
    /**
     * Each view method stores under its own fixed key; a stored null still means the method was
     * called.
     */
    val got = HashMap<String, Any?>()
    /**
     * Asserts that the key was recorded, then removes it, so a later call in the same test must
     * record it again.
     */
    fun take(k: String): Any? = got.also { assertTrue("$k not called", k in it) }.remove(k)
    override fun getContext(): Context = RuntimeEnvironment.getApplication()
    override fun showSearchResult(result: List<GVSearchResultBean>?) { got["search"] = result }
    override fun showUserData(bean: GVUserBean?) { got["user"] = bean }
    override fun onAttentionResult(result: GVDataObject<*>?) { got["attention"] = result }
    override fun showProfitList(data: GVShortVideoReturnBean?) { got["profit"] = data }
    override fun showReasons(reasons: List<GVReportShareBean>?) { got["reasons"] = reasons }
    override fun onReportResult(result: GVDataObject<*>?) { got["report"] = result }
    override fun showReward(data: GVShangData?) { got["reward"] = data }
    override fun showUploadInfo(info: GVUploadInfo?) { got["info"] = info }
    override fun onUploadResult(result: GVDataObject<*>?) { got["upload"] = result }
    override fun showVideoDetails(details: GVVideoDetailsBean?) { got["details"] = details }
    override fun onCommentResult(result: GVDataObject<*>?) { got["comment"] = result }
}

@RunWith(RobolectricTestRunner::class)
class PresentersTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val v = FakeView()
    private val netErr get() = app.getString(R.string.network_err)
    private val crashes = ArrayList<Throwable>() // errors no observer took: on Android they end the app

    @Before
    fun setUp() {
        server.start()
        // Points the API domain at the mock server so that presenter requests land there.
        System.setProperty("API_DOMAIN", server.url("/").toString())
        // Trampoline runs scheduled work on the calling thread, which makes each presenter call
        // synchronous.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Errors that Rx could not deliver are collected instead of thrown, for tearDown to check.
        RxJavaPlugins.setErrorHandler { crashes += it }
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("API_DOMAIN")
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        // Fails the test if any error went undelivered.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** Queues the answers; "500" is a failed request. */
    private fun answer(vararg bodies: String) = bodies.forEach {
        // Answers are served in queue order, one per request; any text other than 500 is a 200
        // answer with that body.
        server.enqueue(if (it == "500") MockResponse().setResponseCode(500) else MockResponse().setBody(it))
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Reads the next recorded request, so earlier requests must be taken first to reach a later
     * body.
     */
    private fun body() = server.takeRequest().body.readUtf8()

    @Test
    fun searchShowsResultsElseToastsAndClears() {
        // Queues a success with two items, then state 0 with msg none, then a failed request.
        answer("""{"state":"1","data":[{},{}]}""", """{"state":"0","msg":"none"}""", "500")
        val p = SearchPresenter(v)
        p.search("cat", 2)
        assertEquals(2, (v.take("search") as List<*>).size)
        // Search is a GET that carries keyword and page as query parameters.
        assertEquals("/video/search?keyword=cat&page=2", server.takeRequest().path)
        p.search("cat", 3)
        // A non-success state hands the view null and toasts the server's msg.
        assertNull(v.take("search"))
        assertEquals("none", toast())
        p.search("cat", 4)
        assertNull(v.take("search"))
    }

    @Test
    fun userDataAndFollowResult() {
        answer("""{"state":"1","data":{}}""", """{"state":"0"}""", """{"state":"0","msg":"followed"}""", "500")
        val p = UserPresenter(v)
        val m = mapOf("user_id" to "7")
        p.getUserData(m)
        assertNotNull(v.take("user"))
        p.getUserData(m)
        assertNull(v.take("user"))
        // The follow result is handed over whole even with state 0, so the view sees its msg.
        p.alterAttention(m)
        assertEquals("followed", (v.take("attention") as GVDataObject<*>).msg)
        p.alterAttention(m)
        assertNull(v.take("attention"))
    }

    @Test
    fun profitListWithArrayFallback() {
        answer("""{"state":"1","data":{"list":[{}]}}""", """{"state":"0","msg":"later"}""",
            """{"data":[],"state":"1"}""", "500")
        val p = ProfitListPresenter(v)
        p.loadProfitList(app, "0")
        assertEquals(1, (v.take("profit") as GVShortVideoReturnBean).list!!.size)
        assertTrue(body().contains("page_max=10"))
        p.loadProfitList(app, "10")
        assertNull(v.take("profit"))
        assertEquals("later", toast())
        // State 1 with data as an array still yields a bean, with an empty list.
        p.loadProfitList(app, "10")
        assertEquals(emptyList<Any>(), (v.take("profit") as GVShortVideoReturnBean).list)
        p.loadProfitList(app, "10")
        assertNull(v.take("profit"))
    }

    @Test
    fun reportReasonsAndSubmit() {
        answer("""{"state":"1","data":[{}]}""", "500", """{"state":"1"}""", """{"msg":"twice"}""", "500")
        val p = ReportPresenter(app, v)
        p.reason()
        assertEquals(1, (v.take("reasons") as List<*>).size)
        p.reason()
        assertNull(v.take("reasons"))
        // A failed request shows the network error text from resources.
        assertEquals(netErr, toast())
        p.submitReport("5", "spam", "3", "0")
        assertEquals("1", (v.take("report") as GVDataObject<*>).state)
        // Skips the two reason requests to read the first report's body; the third argument
        // arrives as dictionary_id.
        server.takeRequest(); server.takeRequest()
        assertTrue(body().let { it.contains("video_id=5") && it.contains("dictionary_id=3") })
        p.submitReport("5", "spam", "3", "0")
        // An answer with msg but no state gives the view null and toasts the msg.
        assertNull(v.take("report"))
        assertEquals("twice", toast())
        ShadowToast.reset()
        p.submitReport("5", "spam", "3", "0")
        // After a failed submit the view is never called; only the network error toast shows.
        assertFalse("report" in v.got)
        assertEquals(netErr, toast())
    }

    @Test
    fun rewardAndGiveReward() {
        answer("""{"state":"1","data":{}}""", """{"state":"0","msg":"low"}""", "500", """{"state":"1"}""", "500")
        val p = RewardPresenter(app, v)
        p.sendReward("1", "2")
        assertNotNull(v.take("reward"))
        p.sendReward("1", "2")
        // For rewards, a non-success state skips the view, while an HTTP failure hands it null.
        assertFalse("reward" in v.got)
        assertEquals("low", toast())
        p.sendReward("1", "2")
        assertNull(v.take("reward"))
        // The callback gets the whole result object on success.
        p.giveVideoReward("1", "2", "3", "10", "nice") { v.got["cb"] = it }
        assertEquals("1", (v.take("cb") as GVDataObject<*>).state)
        p.giveVideoReward("1", "2", "3", "10", "nice") { v.got["cb"] = it }
        assertFalse("cb" in v.got)
        assertEquals(netErr, toast())
    }

    @Test
    fun uploadInfoUploadAndSubmit() {
        // Upload info uses status and content where the other answers use state and data.
        answer("""{"status":1,"content":{}}""", """{"status":0,"content":{}}""", """{"state":"0","msg":"bad"}""", "500")
        val p = UploadPresenter(v)
        p.loadUploadInfo()
        assertNotNull(v.take("info"))
        p.loadUploadInfo()
        assertNull(v.take("info"))
        p.uploadVideo("http://v/1.mp4", "t", "a", "9", "s", "pic", 720, 1280, 15L)
        assertEquals("bad", (v.take("upload") as GVDataObject<*>).msg)
        // Skips both upload info requests; the upload body is JSON, so width appears as a JSON
        // number.
        server.takeRequest(); server.takeRequest()
        assertTrue(body().contains("\"width\":720"))
        p.submitVideo(mapOf<String, Any>("video_id" to 1))
        // A failed submit hands onUploadResult null.
        assertNull(v.take("upload"))
    }

    @Test
    fun videoDetailsCommentFollowAndLike() {
        answer("""{"state":"1"}""", """{"state":"1","data":{}}""", "500", """{"state":"0","msg":"short"}""",
            """{"state":"1"}""", """{"state":"0","msg":"again"}""", "500", """{"state":"0","msg":"liked"}""", "500")
        val p = VideoPresenter(app, v)
        val m = mapOf("video_id" to "3")
        p.reportBrowsing("8", 3)
        assertTrue(body().contains("user_id=0"))
        p.getVideoDetailsInfo(m)
        assertNotNull(v.take("details"))
        p.getVideoDetailsInfo(m)
        // A failed details request leaves the view uncalled.
        assertFalse("details" in v.got)
        p.sendComment(m)
        assertEquals("short", (v.take("comment") as GVDataObject<*>).msg)
        val cb = ResultCallback<Any?> { v.got["cb"] = it }
        p.followVideo(m, cb)
        assertTrue(v.take("cb") is GVDataObject<*>)
        // On state 0 only the msg text reaches the callback; on failure the callback gets null and
        // the network error toast shows.
        p.followVideo(m, cb)
        assertEquals("again", v.take("cb"))
        p.followVideo(m, cb)
        assertNull(v.take("cb"))
        assertEquals(netErr, toast())
        // Liking also passes the msg on state 0, and null on failure.
        p.praiseVideo(m, cb)
        assertEquals("liked", v.take("cb"))
        p.praiseVideo(m, cb)
        assertNull(v.take("cb"))
    }
}
