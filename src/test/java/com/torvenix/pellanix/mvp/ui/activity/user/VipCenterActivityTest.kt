/*
 * Opens VipCenterActivity through RouterUtils and checks how the privileges answer renders. It
 * checks the header's level texts and default avatar, a section-title row followed by one row per
 * privilege, and the popup shown when a row is tapped. The second test makes the first load fail,
 * then retries from the error page until the rows appear. Requests reach a MockWebServer through
 * API_DOMAIN.
 */
package com.torvenix.pellanix.mvp.ui.activity.user

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.appinfo.RouterUtils
import com.torvenix.pellanix.usercenter.R
import com.torvenix.pellanix.usercenter.adapter.BmVipPrivilegeSectionAdapter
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipCenterActivityTest {
    private val server = MockWebServer()
    /**
     * The user is at level 2, with levels 1 to 3 defined. There is one privilege at level 1 and a
     * new one at level 3, so one row is unlocked and one is locked.
     */
    private val json = """{"userExtend":{"vipLevel":2},
        "userVipLevels":[{"level":1,"name":"VIP1"},{"level":2,"name":"VIP2"},{"level":3,"name":"VIP3"}],
        "userVipPrivilegeVo":[{"name":"客服","description":"专属客服","vipLevel":1},
        {"name":"礼包","description":"生日礼包","vipLevel":3,"isNew":true}]}"""

    @Before
    fun setUp() {
        server.start()
        System.setProperty("API_DOMAIN", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("API_DOMAIN")
        server.shutdown()
    }

    private fun open(): VipCenterActivity {
        val app = RuntimeEnvironment.getApplication()
        // The activity is built from the intent the router actually started, so whatever extras
        // the route adds are included.
        assertTrue(RouterUtils.navigate("/userCenter/VipCenterActivity"))
        return Robolectric.buildActivity(VipCenterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun waitFor(cond: () -> Boolean) {
        // Up to 200 rounds of looper idle plus a 25 ms sleep, roughly 5 s, before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun row(activity: VipCenterActivity, position: Int): View {
        val rv = activity.binding!!.recyclerView
        // Measures and lays out at 1080x1920 on every call, so rows exist and show the latest
        // bind, for example after a click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun routeShowsHeadAndPrivilegesAndRowClickSelectsPopupItem() {
        server.enqueue(MockResponse().setBody(json))
        val activity = open()
        val adapter = activity.binding!!.recyclerView.adapter as BmVipPrivilegeSectionAdapter
        // Three adapter items: one section title plus two privileges.
        waitFor { adapter.data.size == 3 }
        assertTrue(server.takeRequest().path!!.startsWith("/vip/privileges"))
        val head = activity.binding!!.headLayout
        assertEquals("VIP2", head.tvVipLevel.text.toString())
        // The current level, VIP2, is bracketed, and every name is separated by two spaces.
        assertEquals("VIP1  [VIP2]  VIP3", head.tvVipLevels.text.toString())
        // No user is logged in here, so the avatar is the default drawable.
        assertEquals(R.drawable.weidenglu_touxiang, shadowOf(head.ivAvatar.drawable).createdFromResId)

        assertEquals("会员特权", text(row(activity, 0), R.id.tv_vip_section_title))
        assertEquals("客服", text(row(activity, 1), R.id.tv_vip_privilege_name))
        // Level 1 is at or below the user's level 2, so this row shows the unlocked text. The
        // level 3 row instead names the level it needs.
        assertEquals("已解锁", text(row(activity, 1), R.id.tv_vip_privilege_state))
        val second = row(activity, 2)
        assertEquals("VIP3解锁", text(second, R.id.tv_vip_privilege_state))
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.tv_vip_privilege_new).visibility)

        // Tapping shows the name and description on two lines in a popup, and hides the new badge
        // once the row is laid out again.
        second.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals("礼包\n生日礼包", (popup.contentView as TextView).text.toString())
        assertEquals(View.GONE, row(activity, 2).findViewById<View>(R.id.tv_vip_privilege_new).visibility)
    }

    @Test
    fun failedLoadShowsErrorPageAndRetryShowsRows() {
        server.enqueue(MockResponse().setResponseCode(500))
        val activity = open()
        val adapter = activity.binding!!.recyclerView.adapter as BmVipPrivilegeSectionAdapter
        // Waits until the error page has been inflated into the adapter's empty layout.
        waitFor { adapter.hasEmptyView() && adapter.emptyLayout!!.childCount > 0 }
        assertEquals(false, activity.binding!!.refreshLayout.lastRefreshSucceeded)
        assertEquals(0, adapter.data.size)

        server.enqueue(MockResponse().setBody(json))
        adapter.emptyLayout!!.findViewById<View>(R.id.id_tv_defaultPage_loadFailure_reTry).performClick()
        waitFor { adapter.data.size == 3 }
        // The retry makes the second request, and the refresh is then marked as succeeded.
        assertEquals(2, server.requestCount)
        assertTrue(activity.binding!!.refreshLayout.lastRefreshSucceeded)
    }
}
