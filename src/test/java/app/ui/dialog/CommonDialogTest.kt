/*
 * Robolectric tests of CommonDialog and PriceReminderDialog on an AppCompatActivity. The type
 * passed to create decides which views show. Clicks reach the listener with a which value: 3 from
 * confirm, 2 from cancel and 5 from the jump text. In these tests confirm dismisses unless
 * keep-open is set, cancel dismisses even with it, and the jump text leaves the dialog open.
 */
package app.ui.dialog

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torvenix.pellanix.basecommons.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonDialogTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun CommonDialog.view(id: Int): View = findViewById(id)

    @Test
    fun typesDecideWhichViewsShow() {
        // Type 3 hides cancel, type 5 hides both buttons, and only type 6 of the two checked shows
        // the input field.
        val confirmOnly = CommonDialog.create(activity, 3)
        assertEquals(View.GONE, confirmOnly.view(R.id.tv_cancel).visibility)
        assertEquals(View.VISIBLE, confirmOnly.view(R.id.tv_confirm).visibility)
        val noButtons = CommonDialog.create(activity, 5)
        assertEquals(View.GONE, noButtons.view(R.id.tv_cancel).visibility)
        assertEquals(View.GONE, noButtons.view(R.id.tv_confirm).visibility)
        assertEquals(View.GONE, CommonDialog.create(activity, 1).view(R.id.et_input).visibility)
        assertEquals(View.VISIBLE, CommonDialog.create(activity, 6).view(R.id.et_input).visibility)
    }

    @Test
    fun confirmIsThrottledAndKeepOpenLeavesItShowing() {
        val seen = mutableListOf<Int>()
        val dialog = DialogUtils.showTwoButtonDialog(activity, "m", "no", "yes", object : CommonDialog.ViewClickListener {
            override fun onViewClick(dialog: CommonDialog?, which: Int) { seen.add(which) }
        })
        assertEquals("yes", (dialog.view(R.id.tv_confirm) as TextView).text.toString())
        dialog.setKeepOpen(true)
        dialog.show()
        dialog.view(R.id.tv_confirm).performClick()
        // A second click right after the first is dropped, so seen holds a single 3.
        dialog.view(R.id.tv_confirm).performClick()
        assertEquals(listOf(3), seen)
        assertTrue(dialog.isShowing)
        // With keepOpen set, a back press also leaves the dialog showing.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        // Cancel still reports 2 and dismisses, even though keepOpen is set.
        dialog.view(R.id.tv_cancel).performClick()
        assertEquals(listOf(3, 2), seen)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun confirmWithoutKeepOpenDismissesAndReportsToTheLambda() {
        var which = 0
        val dialog = DialogUtils.showConfirm(activity, "t", "m", "ok") { _, v -> which = v }
        dialog.show()
        dialog.view(R.id.tv_confirm).performClick()
        assertEquals(3, which)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun inputIsTrimmedAndCheckBoxAndJumpTextWork() {
        val input = CommonDialog.create(activity, 6).setInputText("  ab c \n")
        // getInputText trims spaces and the newline, so input of only spaces gives an empty
        // string.
        assertEquals("ab c", input.getInputText())
        assertEquals("", CommonDialog.create(activity, 6).setInputText("   ").getInputText())

        var which = 0
        val dialog = CommonDialog.create(activity, 10).setCheckBoxText("never").setJumpText("more")
            .withClickListener { _, v -> which = v }
        dialog.show()
        val box = dialog.view(R.id.cb_nomore) as CheckBox
        assertEquals(View.VISIBLE, box.visibility)
        // The checkbox is visible, but the text from setCheckBoxText is not placed on the box
        // itself.
        assertEquals("", box.text.toString())
        box.performClick()
        assertTrue(dialog.isCheckBoxChecked())
        val jump = dialog.view(R.id.tv_jump_click) as TextView
        assertEquals("more", jump.text.toString())
        jump.performClick()
        // The jump text reports 5 and leaves the dialog showing.
        assertEquals(5, which)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun priceReminderButtonsReportAndDismiss() {
        val seen = mutableListOf<Int>()
        val listener = object : PriceReminderDialog.ClickListener {
            override fun onClick2(dialog: PriceReminderDialog?, which: Int) { seen.add(which) }
        }
        val dialog = PriceReminderDialog.create(activity).withClickListener(listener)
            .setContentText("<b>low</b>").setInputText("12.5")
        dialog.show()
        assertEquals("low", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("12.5", dialog.getInputText())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertFalse(dialog.isShowing)
        dialog.show()
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        // Confirm reports 3 and dismisses; after the dialog is shown again, cancel reports 2 and
        // dismisses.
        assertEquals(listOf(3, 2), seen)
        assertFalse(dialog.isShowing)
    }
}
