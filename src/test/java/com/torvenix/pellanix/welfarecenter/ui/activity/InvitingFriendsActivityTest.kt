/*
 * Drives InvitingFriendsActivity under Robolectric against a MockWebServer that records every
 * request path and answers /invite/info and /invite/shareInfo with fixed JSON and any other path
 * with {}. setUp points the API_DOMAIN system property at the server before a test opens the page,
 * and tearDown clears it again. open() starts the page through its route, then waitFor runs
 * main-looper work until the two friends from the info reply are listed. The first test checks the
 * shown figures and where each button leads; the second takes the invite button through the
 * offline, no-phone and phone-saved cases.
 */
package com.torvenix.pellanix.welfarecenter.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import app.appinfo.RouterUtils
import app.config2.AppConfig
import app.ui.dialog.CommonDialog
import app.user.cache.SystemUserCache
import com.torvenix.pellanix.usercenter.R
import com.torvenix.pellanix.usercenter.ui.activity.BindTelActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class InvitingFriendsActivityTest {
    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher adds to it on MockWebServer's threads while the test
     * thread counts it.
     */
    private val paths = Collections.synchronizedList(ArrayList<String>())
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query is cut off so a request with parameters still counts under its path,
                // e.g. /invite/info?page=1 is recorded as /invite/info.
                val path = request.path!!.substringBefore('?')
                paths.add(path)
                return MockResponse().setBody(when (path) {
                    "/invite/info" -> """{"income":"12.5","inviteCount":3,"friends":[{"nickname":"A","reward":"5"},{"nickname":"B","reward":"2"}]}"""
                    "/invite/shareInfo" -> """{"url":"https://h5.example/i","title":"Come"}"""
                    else -> "{}"
                })
            }
        }
        server.start()
        // url() needs the port the server bound, so the property can only be set after start().
        System.setProperty("API_DOMAIN", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("API_DOMAIN")
        server.shutdown()
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s). Each round first runs queued main-looper
     * work, so a reply delivered from a network thread is applied before cond is checked. Throws
     * if cond never holds.
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun open(): InvitingFriendsActivity {
        assertTrue(RouterUtils.navigate("/userCenter/InvitingFriendsActivity"))
        // Robolectric only records the Intent the route starts; the activity is then built from
        // that Intent and taken through create, start and resume.
        val activity = Robolectric.buildActivity(InvitingFriendsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Two rows means the /invite/info reply, with friends A and B, has been bound.
        waitFor { activity.binding!!.recyclerView.adapter!!.itemCount == 2 }
        return activity
    }

    /**
     * Takes the next Intent that this activity itself started, so each call consumes one. Throws
     * if no Intent was started or it has no component.
     */
    private fun started(activity: InvitingFriendsActivity) = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun showsInfoAndEachButtonOpensItsPage() {
        val web = ComponentName(app, "web.WebViewActivity")
        // Gives the /webModule/WebViewActivity action a matching activity so the routed Intent can
        // resolve.
        shadowOf(app.packageManager).addActivityIfNotPresent(web)
        shadowOf(app.packageManager).addIntentFilterForActivity(web,
            IntentFilter("/webModule/WebViewActivity").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val activity = open()
        val b = activity.binding!!
        assertEquals("12.5", b.tvIncome.text.toString())
        assertEquals("3", b.tvInviteCount.text.toString())

        b.txtDetailedRules.performClick()
        val rules = shadowOf(app).nextStartedActivity
        assertEquals("/webModule/WebViewActivity", rules.action)
        assertEquals(AppConfig.inviteRuleUrl, rules.getStringExtra("url"))
        assertEquals("邀请好友活动规则", rules.getStringExtra("title"))
        // Each of the three views must open IncomeDetailsActivity; started() consumes one Intent
        // per click.
        for (v in listOf(b.tvIncomeDetails, b.linearCard, b.linearCount)) {
            v.performClick()
            assertEquals(IncomeDetailsActivity::class.java.name, started(activity))
        }
        b.actionBar.backBtn.performClick()
        assertTrue(activity.isFinishing)
        // Exactly one info request: the clicks above fetched nothing again.
        assertEquals(1, paths.count { it == "/invite/info" })
    }

    @Test
    fun inviteToastsOfflineAsksForPhoneOrSharesAndReportsSuccess() {
        val activity = open()
        val invite = activity.binding!!.btnInviting
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Kept so the connection can be restored after the offline check.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network the click only toasts; the later count of one /invite/shareInfo
        // request shows that it sent none.
        cm.setActiveNetworkInfo(null)
        invite.performClick()
        assertEquals(app.getString(R.string.network_err), ShadowToast.getTextOfLatestToast())
        cm.setActiveNetworkInfo(network)

        // Without a phone number the bind dialog shows when the share info comes back.
        invite.performClick()
        waitFor { ShadowDialog.getLatestDialog() is CommonDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(BindTelActivity::class.java.name, started(activity))
        assertEquals(1, paths.count { it == "/invite/shareInfo" })

        // Once a phone number is saved, the same click brings up the share chooser instead of the
        // bind dialog.
        SystemUserCache.saveTel("13800000000")
        invite.performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("QQ", "QZONE", "WEIXIN", "WEIXIN_CIRCLE", "SINA"), chooser.items.map { it.toString() })
        // Item 2 is WEIXIN in the order checked above. The success toast is there at once, but the
        // /invite/shareSuccess report comes later from the network, hence the waitFor.
        chooser.clickOnItem(2)
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        waitFor { "/invite/shareSuccess" in paths }
    }
}
