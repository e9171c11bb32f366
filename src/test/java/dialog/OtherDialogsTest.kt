/*
 * Shows three dialogs over a plain AppCompatActivity under Robolectric and checks their views and
 * clicks: AbnormalWelfareDialog's two tabs, NoticeRebateDialog's code list and VipUpgradeDialog's
 * button. servePage gives an Intent action a matching activity, so a routed page resolves and its
 * Intent can be read back from the shadow application. JUnit makes a new instance for each test,
 * so each test also gets its own activity from the field initialiser.
 */
package dialog

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.vip.dialog.VipUpgradeDialog
import com.torvenix.pellanix.R
import com.torvenix.pellanix.appcenter.data.bean.rebate.RebateGiftCodeBean
import com.torvenix.pellanix.bean.VipUnreadSumBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OtherDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Implicit Intents resolve only to filters in the DEFAULT category, hence addCategory.
     * test.Page itself is never run.
     */
    private fun servePage(path: String) {
        val page = ComponentName(app, "test.Page")
        shadowOf(app.packageManager).addActivityIfNotPresent(page)
        shadowOf(app.packageManager).addIntentFilterForActivity(page,
            IntentFilter(path).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @Test
    fun abnormalWelfareTabsSwapPanesAndColours() {
        val dialog = AbnormalWelfareDialog.createDialog(activity).setTitleText("title")
            .setIntroduction("<b>bold</b>\nnext").setVipIntroduction("vip")
        dialog.show()
        fun v(id: Int): View = dialog.findViewById(id)
        // The cast fails if the text was set as a plain String without spans.
        val intro = (v(R.id.tv_introduction) as TextView).text as Spanned
        assertEquals("bold\nnext", intro.toString())
        // The range 0..4 covers the word bold.
        assertEquals(Typeface.BOLD, intro.getSpans(0, 4, StyleSpan::class.java)[0].style)
        val black = ContextCompat.getColor(activity, R.color.black)
        val grey = ContextCompat.getColor(activity, R.color.color_C4C4C4)

        // Choosing the VIP price tab hides the welfare pane, the title and the introduction and
        // shows the price pane and its text. The chosen tab turns black and the other grey.
        v(R.id.tv_vip_price).performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.view_abnormal_welfare, R.id.view_vip_price, R.id.tv_abnormal_welfare_title,
                R.id.tv_introduction, R.id.tv_vip_price_introduction).map { v(it).visibility })
        assertEquals(grey, (v(R.id.tv_abnormal_welfare) as TextView).currentTextColor)
        assertEquals(black, (v(R.id.tv_vip_price) as TextView).currentTextColor)

        // Switching back restores the welfare pane, hides the price text and turns the welfare tab
        // black again.
        v(R.id.tv_abnormal_welfare).performClick()
        assertEquals(View.VISIBLE, v(R.id.view_abnormal_welfare).visibility)
        assertEquals(View.GONE, v(R.id.tv_vip_price_introduction).visibility)
        assertEquals(black, (v(R.id.tv_abnormal_welfare) as TextView).currentTextColor)
        // An empty title hides the title view instead of leaving a blank line.
        dialog.setTitleText("")
        assertEquals(View.GONE, v(R.id.tv_abnormal_welfare_title).visibility)
        v(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noticeRebateCopiesTheRowCodeAndOpensTheRecords() {
        // Two codes give two rows. Row 1 holds B-2, so the copy check shows that the tapped row's
        // code is taken, not the first one.
        val codes = listOf("A-1", "B-2").map { RebateGiftCodeBean().apply { cardNo = it } }
        val dialog = NoticeRebateDialog.createDialog(activity, codes)
        dialog.show()
        // The rows exist only after the layout pass queued on the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.childCount)
        val row = list.getChildAt(1)
        assertEquals("B-2", row.findViewById<TextView>(R.id.tv_card_no).text.toString())
        row.findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("B-2", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast())

        // The route gets a matching activity only now. The record link then starts
        // /userCenter/RebateActivity and closes the dialog.
        servePage("/userCenter/RebateActivity")
        dialog.findViewById<View>(R.id.tv_request_record).performClick()
        assertEquals("/userCenter/RebateActivity", shadowOf(app).nextStartedActivity.action)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun vipUpgradeShowsTheLevelAndTheButtonJumps() {
        val bean = VipUnreadSumBean().apply {
            // vipLevel 3 shows in the title as VIP3, and btnDesc becomes the button text.
            vipLevel = 3; topic = "topic"; description = "more perks"; btnDesc = "See"
            jumpUrl = "https://example.com/vip"
        }
        val dialog = VipUpgradeDialog(activity, bean)
        dialog.show()
        val binding = dialog.binding!!
        assertEquals("恭喜，您已升级至VIP3", binding.tvTitle.text.toString())
        assertEquals("more perks", binding.tvDescription.text.toString())
        assertEquals("See", binding.tvButton.text.toString())

        // The button passes jumpUrl as the url extra to the web page route and then closes the
        // dialog.
        servePage("/webModule/WebViewActivity")
        binding.tvButton.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("/webModule/WebViewActivity", started.action)
        assertEquals("https://example.com/vip", started.getStringExtra("url"))
        assertFalse(dialog.isShowing)
    }
}
