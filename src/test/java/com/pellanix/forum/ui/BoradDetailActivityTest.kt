/*
 * Drives BoradDetailActivity against a MockWebServer. Each test queues answers in request order,
 * starts the activity with forum extras, and reads the form bodies the board fragment posts. From
 * those bodies it checks paging offsets, sort type, display mode and the video-watch report.
 * RxJava's computation scheduler is replaced by a TestScheduler, so timed work on it moves only
 * when the test advances the clock. Every expected request must be followed by answered(), which
 * pumps the main looper until the answer is shown.
 */
package com.pellanix.forum.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pellanix.forum.ui.adapter.BoradDetailAdapter
import com.pellanix.forum.ui.fragment.BoradFragment
import com.torvenix.pellanix.forum.R
import common.utils.PreferenceUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BoradDetailActivityTest {
    private val server = MockWebServer()
    /**
     * Virtual clock for the computation scheduler. Nothing scheduled on it runs until
     * advanceTimeBy is called.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        server.start()
        // Points the app's requests at the mock server. The property is cleared in tearDown so a
        // later test never reuses a closed port.
        System.setProperty("API_DOMAIN", server.url("/").toString())
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // These flags live on the adapter's companion and outlast an activity. Resetting them
        // keeps each test starting in the default display mode.
        BoradDetailAdapter.displayTypeChanged = false
        BoradDetailAdapter.boardDefaultApplied = false
    }

    @After
    fun tearDown() {
        System.clearProperty("API_DOMAIN")
        RxJavaPlugins.reset()
        server.shutdown()
    }

    /**
     * One success page of ten topics with ids from..from+9 and titles "t<id>". For example,
     * page(10) gives ids 10 to 19. Only id 0 gets a video URL, so only the first topic row can
     * play.
     */
    private fun page(from: Int) = MockResponse().setBody(
        "{\"state\":\"1\",\"size\":10,\"data\":[" + (from until from + 10).joinToString(",") {
            "{\"id\":$it,\"title\":\"t$it\",\"videoUrl\":\"${if (it == 0) "http://127.0.0.1/v.mp4" else ""}\"}"
        } + "]}")

    /**
     * The first request body is expected to contain forumId=7 and classId=3 from these extras, and
     * gameForumId=1 from isGame = true.
     */
    private fun start() = Robolectric.buildActivity(BoradDetailActivity::class.java,
        Intent().putExtra("forumId", "7").putExtra("forumName", "Board").putExtra("isGame", true)
            .putExtra("classId", "3")).setup()

    private fun BoradDetailActivity.board() = supportFragmentManager.fragments[0] as BoradFragment

    /** Takes the next request's form body and lets the main thread handle its answer. */
    private fun answered(): String {
        // Waits at most 5 s for the request. The !! fails the test if none arrives.
        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        // The answer is handled off the main thread. Twenty rounds of a 50 ms looper step plus a
        // 20 ms real sleep give it time to post back and update the views.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        return body
    }

    private fun BoradFragment.row(position: Int) = recyclerView.findViewHolderForAdapterPosition(position)!!

    private fun BoradFragment.scrollToEnd() {
        // Bringing the last adapter position on screen is what makes the fragment ask for the next
        // page.
        recyclerView.scrollToPosition(adapter.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun pagesTheTopicsAndShowsFailedAndNoMore() {
        server.enqueue(page(0))
        server.enqueue(page(10))
        server.enqueue(MockResponse().setBody("{\"state\":\"0\"}"))
        val activity = start().get()
        val first = answered()
        // "sortType=&" shows the sort type is sent empty on the first load, with another field
        // following it.
        listOf("forumId=7", "gameForumId=1", "classId=3", "offset=0", "limit=10", "sortType=&").forEach {
            assertTrue(first, first.contains(it))
        }
        val board = activity.board()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_view).visibility)
        // Topic t0 sits at adapter position 1, so position 0 holds a row that is not a topic.
        assertEquals("t0", board.row(1).itemView.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.csv).visibility)

        board.scrollToEnd()
        assertTrue(answered().contains("offset=10"))
        assertEquals(20, board.adapter.dataList.size)
        assertEquals("t10", board.adapter.dataList[10].modelData.title)

        board.scrollToEnd()
        // The third answer is state "0" for offset 20. It leaves the 20 rows as they are and
        // switches the footer to the no-more text.
        assertTrue(answered().contains("offset=20"))
        assertEquals(20, board.adapter.dataList.size)
        val footer = board.row(board.adapter.itemCount - 1).itemView as TextView
        assertEquals("我也是有底线的", footer.text.toString())

        // The same state "0" answer on the first page has a different effect: it shows the csv
        // view instead of rows, and hides the loading view.
        server.enqueue(MockResponse().setBody("{\"state\":\"0\"}"))
        val failed = start().get()
        answered()
        assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.csv).visibility)
        assertEquals(View.GONE, failed.findViewById<View>(R.id.loading_view).visibility)
    }

    @Test
    fun aFailedLaterPageIsAskedAgainOnTapAndAnEmptyOneShowsNoMore() {
        server.enqueue(page(0))
        // A 500 on the second page keeps the 10 rows. Tapping the footer asks again for offset 10
        // rather than moving on.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(page(10))
        // A success answer with an empty list also ends paging, with the same footer text as a
        // state "0" answer.
        server.enqueue(MockResponse().setBody("{\"state\":\"1\",\"size\":0,\"data\":[]}"))
        val board = start().get().board()
        answered()
        board.scrollToEnd()
        assertTrue(answered().contains("offset=10"))
        assertEquals(10, board.adapter.dataList.size)
        val footer = board.row(board.adapter.itemCount - 1).itemView as TextView
        footer.performClick()
        assertTrue(answered().contains("offset=10"))
        assertEquals(20, board.adapter.dataList.size)

        board.scrollToEnd()
        assertTrue(answered().contains("offset=20"))
        // The footer view captured before the retry is the one whose text changes, so the footer
        // row keeps its view.
        assertEquals("我也是有底线的", footer.text.toString())
    }

    @Test
    fun switchesDisplayModeAndSortAndReloads() {
        // Four copies of the first page: the initial load, the display-mode switch, and one for
        // each of the two sort changes.
        repeat(4) { server.enqueue(page(0)) }
        val controller = start()
        val activity = controller.get()
        answered()
        val board = activity.board()
        // Topic rows use view type 1 by default. Tapping tv_display_mode makes them type 2 and
        // reloads from offset 0.
        assertEquals(1, board.row(1).itemViewType)

        activity.findViewById<View>(R.id.tv_display_mode).performClick()
        assertTrue(answered().contains("offset=0"))
        assertEquals(2, board.row(1).itemViewType)
        // Pausing the activity stores the chosen display type under BoardDisplayType.
        controller.pause()
        assertEquals(2, PreferenceUtils.getInt("BoardDisplayType"))

        val order = activity.findViewById<TextView>(R.id.reverse_order)
        for ((text, sortType) in listOf("发帖时间排序" to "0", "回复时间排序" to "1")) {
            // The clock moves 5 s before each tap, so any timing the sort button runs on the
            // computation scheduler has elapsed.
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
            activity.findViewById<View>(R.id.split_linear).performClick()
            // The popup's reply item offers the other sort. Tapping it sends sortType 0 for one
            // text and 1 for the other, copies the text into reverse_order, and closes the popup.
            val popup = shadowOf(activity.application).latestPopupWindow
            val item = popup.contentView.findViewById<TextView>(R.id.reply)
            assertEquals(text, item.text.toString())
            item.performClick()
            assertTrue(answered().contains("sortType=$sortType&"))
            assertEquals(text, order.text.toString())
            assertTrue(!popup.isShowing)
        }
    }

    @Test
    fun pausingAPlayingVideoReportsTheWatchedSeconds() {
        server.enqueue(page(0))
        // Empty answer for the watch report, which is the second request.
        server.enqueue(MockResponse().setBody("{}"))
        val controller = start()
        answered()
        val board = controller.get().board()
        // Tapping the player of topic id 0 marks it playing and records videoStartTime.
        board.row(1).itemView.findViewById<View>(R.id.dk_player).performClick()
        val topic = board.adapter.dataList[0].modelData
        assertTrue(topic.isVideoPlaying)
        // Moving the start back by 5 makes the report carry videoSecondWatched=5, so
        // videoStartTime counts seconds.
        topic.videoStartTime -= 5

        // Pausing with a video playing posts the report to /forum/video/watched. It carries
        // relationId equal to the topic id and relationType 2.
        controller.pause()
        val report = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/forum/video/watched", report.path)
        val body = report.body.readUtf8()
        listOf("relationId=0", "relationType=2", "playPositionType=0", "videoSecondWatched=5").forEach {
            assertTrue(body, body.contains(it))
        }
    }
}
