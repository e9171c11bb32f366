/*
 * Robolectric tests drive CalmeVelProcessor with fake platforms that fill or fail at once, and
 * check the single event a load delivers. Each test builds a processor over a block config with a
 * show limit and a list of Platform fakes. loadResult then starts a load, idles the main looper so
 * queued callbacks run, and reduces the one event to its type plus either the ad data or the error
 * code. The tests share the activity controller made in setUp and the events list, which
 * loadResult clears before each load.
 */
package app.calmevel

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.mobgi.ads.api.AdError
import com.mobgi.ads.api.AdSlot
import com.mobgi.core.ClientProperties
import com.mobgi.core.config.AppBlockConfig
import com.mobgi.core.config.ConfigContainer
import com.mobgi.core.config.GlobalConfig
import com.mobgi.core.strategy.AdEvent
import com.mobgi.core.strategy.AdRequest
import com.mobgi.platform.core.IUIDisplay
import com.mobgi.platform.nativead.AbstractCalmeVelPlatform
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CalmeVelProcessorTest {
    /** A platform whose ad network answers at once with an ad, or with no fill. */
    class Platform(name: String, private val fills: Boolean) : AbstractCalmeVelPlatform(name, "$name-id"), IUIDisplay {
        /**
         * Counts onResume calls, so a test can check that each platform is resumed exactly once
         * per activity resume.
         */
        var resumes = 0
        /**
         * Answers synchronously inside requestAd, and the filled ad's data names its platform,
         * e.g. "ad of a", so a test can tell which platform supplied an ad.
         */
        override fun requestAd() = if (fills) onLoaded("ad of $thirdPartyName") else onLoadFailed(AdError(40, "no fill"))
        override fun onResume() { resumes++ }
    }

    /**
     * Collects every event the user's listener gets; it is shared across loads, which is why
     * loadResult clears it first.
     */
    private val events = mutableListOf<AdEvent>()
    private lateinit var controller: ActivityController<Activity>
    /**
     * Read through the controller each time, so it always returns the activity built in the latest
     * setUp.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // Sets the static application context before any processor is created in a test.
        ClientProperties.sApplicationContext = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(Activity::class.java).setup()
    }

    /**
     * Every processor gets the block id "block", which matches loadResult's default; tests that
     * never reach a limit pass showLimit 0.
     */
    private fun processor(showLimit: Int, vararg platforms: Platform) =
        CalmeVelProcessor("block", ConfigContainer(GlobalConfig(1), AppBlockConfig("block", showLimit)), platforms.toMutableList<AbstractCalmeVelPlatform>())

    /** Loads and returns the one result the user's listener got: (type, ad data or error code). */
    private fun CalmeVelProcessor.loadResult(blockId: String = "block"): Pair<Int, Any> {
        events.clear()
        load(activity, AdRequest(AdSlot.Builder().setBlockId(blockId).build()) { events.add(it) })
        // Runs the callbacks posted to the main looper; without this the listener may not have
        // been called yet and single() would throw.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the load produced no event or more than one.
        val event = events.single()
        val extra = event.extras[0]
        // An error collapses to its code, so tests can compare plain pairs such as 2 to 1001.
        return event.type to if (extra is AdError) extra.errorCode else extra
    }

    @Test
    fun loadDeliversAnAdThenTheCachedOneThenStopsAtTheShowLimit() {
        val a = Platform("a", true)
        val b = Platform("b", true)
        // Limit 2 with two filling platforms: the first load returns an ad, and showing it lets
        // the second load return an ad too.
        val processor = processor(2, a, b)
        val first = processor.loadResult()
        assertEquals(1, first.first)
        a.show()
        val second = processor.loadResult()
        assertEquals(1, second.first)
        // Both platforms' ads must have been delivered, in either order, which is why the check
        // uses a set.
        assertEquals(setOf("ad of a", "ad of b"), setOf(first.second, second.second))
        b.show()
        // Once both ads are shown the limit of 2 is used up, and the third load fails with code
        // 2001.
        assertEquals(2 to 2001, processor.loadResult())
    }

    @Test
    fun ordinaryPlatformsDeliverFromTheCacheAndEachResumesOnce() {
        val platforms = arrayOf(Platform("a", true), Platform("b", true), Platform("c", true))
        val processor = processor(0, *platforms)
        assertEquals(1, processor.loadResult().first)
        assertEquals(1, processor.loadResult().first)
        // One pause and resume, after two loads, must resume each of the three platforms exactly
        // once.
        controller.pause().resume()
        assertEquals(listOf(1, 1, 1), platforms.map { it.resumes })
    }

    @Test
    fun loadFailures() {
        // Two platforms that both report no fill give error 1001.
        assertEquals(2 to 1001, processor(0, Platform("a", false), Platform("b", false)).loadResult())
        // A block id the config doesn't hold gives 5010, even though the platform would fill.
        assertEquals(2 to 5010, processor(0, Platform("a", true)).loadResult("other"))
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, a filling platform still yields 3001.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(2 to 3001, processor(0, Platform("a", true)).loadResult())
    }
}
