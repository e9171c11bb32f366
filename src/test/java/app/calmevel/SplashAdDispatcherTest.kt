/*
 * Robolectric tests of SplashAdDispatcher.show2, which picks a platform for a splash block from a
 * RealConfig and reports the outcome to a SplashAdListener. config builds one block "splash" with
 * show limit "1", a general platform G, optional prior platforms, and app info for P and G. show
 * constructs a dispatcher and calls show2 with a fresh container. The listener appends ready,
 * present and failure calls to one list that each test checks, and idleFor moves the main looper
 * clock forward to trigger the timed steps.
 */
package app.calmevel

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.mobgi.core.ClientProperties
import com.mobgi.core.bean.AggregationConfigParser.AppBlockConfig
import com.mobgi.core.bean.AggregationConfigParser.AppBlockInfo
import com.mobgi.core.bean.AggregationConfigParser.BlockConfig
import com.mobgi.core.bean.AggregationConfigParser.GlobalConfig
import com.mobgi.core.bean.AggregationConfigParser.RealConfig
import com.mobgi.core.bean.AggregationConfigParser.ThirdPartyAppInfo
import com.mobgi.core.cache.CacheManager
import com.mobgi.listener.SplashAdListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashAdDispatcherTest {
    /**
     * Only ready, present and failure calls are recorded; the other callbacks are left empty
     * because no test checks them.
     */
    private val calls = mutableListOf<String>()
    private val adListener = object : SplashAdListener {
        override fun onAdsReady(blockId: String) { calls += "ready $blockId" }
        override fun onAdsDismissed(blockId: String, ecpm: Int) {}
        override fun onAdsClick(blockId: String) {}
        override fun onAdsPresent(blockId: String) { calls += "present $blockId" }
        override fun onAdsFailure(blockId: String, errorCode: Int, errorMsg: String) { calls += "failure $errorCode" }
        override fun onTick(millisUntilFinished: Long) {}
        override fun onAdSkip(millisUntilFinished: Long) {}
    }
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        ClientProperties.sApplicationContext = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Rate 1.0 here contrasts with the 0.004 used in the test where the general pick fails.
     */
    private fun platform(name: String, prior: Boolean) = BlockConfig().apply {
        thirdPartyName = name; rate = 1.0; isPriorConfig = prior
    }

    /**
     * With appInfo false, no platform has app info, and show2ChecksGiveTheirCodes expects this to
     * fail with 10003.
     */
    private fun config(prior: List<BlockConfig>?, appInfo: Boolean = true) = RealConfig().apply {
        globalConfig = GlobalConfig().apply { supportNetworkType = 1 }
        appBlockIdList = listOf(AppBlockInfo().apply { ourBlockId = "splash"; showLimit = "1" })
        thirdBlockList = listOf(AppBlockConfig().apply {
            blockId = "splash"; prioritConfig = prior; generalConfigs = listOf(platform("G", false))
        })
        thirdPartyAppInfo = if (appInfo) listOf("P", "G").map { ThirdPartyAppInfo().apply { thirdPartyName = it } } else emptyList()
    }

    private fun show(config: RealConfig, blockId: String = "splash") = SplashAdDispatcher(config).apply {
        show2(activity, FrameLayout(activity), View(activity), blockId, adListener)
    }

    /**
     * Advances the main looper's clock by ms and runs anything posted with a delay up to that
     * point.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun show2ChecksGiveTheirCodes() {
        // An empty block id gives 10002, missing app info 10003, and no active network 10006; the
        // listener receives them in this order.
        show(config(null), "")
        show(config(null, appInfo = false))
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        show(config(null))
        assertEquals(listOf("failure 10002", "failure 10003", "failure 10006"), calls)
    }

    @Test
    fun priorPlatformPreloadsThenReadyShowsAndCountsUpToTheBlockLimit() {
        val dispatcher = show(config(listOf(platform("P", true))))
        // When a prior list is given, its platform P is chosen over the general G.
        assertEquals("P", dispatcher.platformName)
        // Right after show2, and before onLoaded, the block's status code on the chosen platform
        // is 1.
        assertEquals(1, dispatcher.platform.getStatusCode("splash"))
        dispatcher.platform.onLoaded()
        // After the platform reports loaded, advancing 2700 ms lets ready and then present reach
        // the listener.
        idleFor(2700)
        assertEquals(listOf("ready splash", "present splash"), calls)
        // One show counts toward both the block tally and the platform tally; these counts stay in
        // CacheManager for the rest of the test.
        assertEquals(1, CacheManager.get().getBlockShowNum("splash"))
        assertEquals(1, CacheManager.get().getPlatformShowNum("splash", "P", true))
        show(config(null))
        // With showLimit "1" already reached, the next show2 fails with 10008.
        assertEquals("failure 10008", calls.last())
    }

    @Test
    fun silentPlatformTimesOutButAFailureStopsTheTimeout() {
        val silent = show(config(null))
        // G is the only candidate when no prior list is given.
        assertEquals("G", silent.platformName)
        // Nothing arrives at 2699 ms; the timeout failure 10005 fires at exactly 2700 ms.
        idleFor(2699)
        assertEquals(emptyList<String>(), calls)
        idleFor(1)
        assertEquals(listOf("failure 10005"), calls)

        calls.clear()
        // A failure reported before the timeout is passed on with its own code, 40, and waiting
        // 2700 ms adds no 10005 after it.
        show(config(null)).platform.onLoadFailed(40, "no fill")
        idleFor(2700)
        assertEquals(listOf("failure 40"), calls)
    }

    @Test
    fun generalPickPassesTheYsSecretAsJsonAndRatesBelowOnePercentFail() {
        val ys = platform("G_YS", false)
        show(config(null).apply {
            thirdBlockList[0].generalConfigs = listOf(ys)
            thirdPartyAppInfo = listOf(ThirdPartyAppInfo().apply { thirdPartyName = "G_YS"; thirdPartyAppsecret = "s" })
            globalConfig.templateUrl = "t.html"
        })
        // For platform G_YS, show2 writes a JSON object into its appSecret that holds the app
        // secret and the global template URL.
        assertEquals("s", JSONObject(ys.appSecret).getString("appSecret"))
        assertEquals("t.html", JSONObject(ys.appSecret).getString("htmlUrl"))

        show(config(null).apply {
            // Two general platforms at rate 0.004 each make the pick fail with 10003, the same
            // code as missing app info.
            thirdBlockList[0].generalConfigs = listOf(platform("G", false), platform("P", false)).onEach { it.rate = 0.004 }
        })
        assertEquals(listOf("failure 10003"), calls)
    }
}
