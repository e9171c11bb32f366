/*
 * Builds a templated dialog from one shared layout whose visible parts (input field, "no more"
 * check box, cancel, confirm, third button and a jump link) are chosen by an integer dialog type
 * when the dialog is built. Construction goes through the companion create methods, and the init
 * block inflates the layout, binds the views, applies the type's visibility rules and wires the
 * click handlers. Callers then chain the text setters and listener setters before calling show.
 * Every button click reports a code from the companion constants to both optional listeners.
 * Cancel always closes the dialog, confirm and third close it unless keepOpen is set, and the jump
 * link never does.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.appinfo.DensityUtil
import com.torvenix.pellanix.basecommons.R
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so instances come only from the create methods in the companion
 * object.
 */
class CommonDialog private constructor(
    context: Context,
    dialogType: Int,
    private val canceledOnTouchOutside: Boolean
) : Dialog(context) {

    private val rootView: View
    /**
     * bindViews reads this value only once, during init, so a later setDialogType changes the
     * stored number but does not show or hide any views again.
     */
    private var dialogType = dialogType
    /**
     * These fields are declared above the init block on purpose: Kotlin runs property initializers
     * and init blocks in source order, so if the init block came first, these null initializers
     * would run after bindViews and clear the views it found.
     */
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var inputView: EditText? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    private var thirdButton: TextView? = null
    private var noMoreCheckBox: CheckBox? = null
    private var clickLayout: RelativeLayout? = null
    private var jumpView: TextView? = null
    /**
     * When true, the confirm and third buttons leave the dialog open after notifying the
     * listeners; the cancel button ignores this flag.
     */
    private var keepOpen = false
    /**
     * Both this interface listener and the lambda below may be set at once; on each click the
     * interface listener is called first, then the lambda.
     */
    private var viewClickListener: ViewClickListener? = null
    private var clickListener: ((CommonDialog, Int) -> Unit)? = null

    fun withClickListener(listener: (CommonDialog, Int) -> Unit): CommonDialog {
        this.clickListener = listener
        return this
    }

    private fun setClickLayoutTopMargin(topMargin: Int) {
        val params = clickLayout?.getLayoutParams() as LinearLayout.LayoutParams
        params.setMargins(0, DensityUtil.dpToPx(topMargin.toFloat()), 0, 0)
        clickLayout?.setLayoutParams(params)
    }

    /**
     * The Disposables returned by subscribe are not stored, which is why the lint check on unused
     * results is suppressed here.
     */
    @SuppressLint("CheckResult")
    private fun bindClickListeners() {
        cancelButton?.let {
            // throttleFirst passes the first click and drops any further clicks on the same view
            // for the next 2 seconds, so a quick double tap notifies the listeners only once.
            RxView.clicks(it).throttleFirst(2L, TimeUnit.SECONDS).subscribe(object : Consumer<Any?> {
                override fun accept(t: Any?) {
                    viewClickListener?.onViewClick(this@CommonDialog, BUTTON_CANCEL)
                    clickListener?.invoke(this@CommonDialog, BUTTON_CANCEL)
                    // Cancel dismisses after both listeners run, whatever keepOpen is set to.
                    dismiss()
                }
            })
        }
        confirmButton?.let {
            RxView.clicks(it).throttleFirst(2L, TimeUnit.SECONDS).subscribe(object : Consumer<Any?> {
                override fun accept(t: Any?) {
                    viewClickListener?.onViewClick(this@CommonDialog, BUTTON_CONFIRM)
                    clickListener?.invoke(this@CommonDialog, BUTTON_CONFIRM)
                    if (!keepOpen) {
                        dismiss()
                    }
                }
            })
        }
        thirdButton?.let {
            RxView.clicks(it).throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Consumer<Any?> {
                override fun accept(t: Any?) {
                    viewClickListener?.onViewClick(this@CommonDialog, BUTTON_THIRD)
                    clickListener?.invoke(this@CommonDialog, BUTTON_THIRD)
                    if (!keepOpen) {
                        dismiss()
                    }
                }
            })
        }
        if (jumpView != null) {
            // The jump link only notifies the listeners with BUTTON_FIVE and leaves the dialog
            // open.
            RxView.clicks(jumpView!!).throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Consumer<Any?> {
                override fun accept(t: Any?) {
                    viewClickListener?.onViewClick(this@CommonDialog, BUTTON_FIVE)
                    clickListener?.invoke(this@CommonDialog, BUTTON_FIVE)
                }
            })
        }
    }

    fun getClickListener(): ((CommonDialog, Int) -> Unit)? {
        return clickListener
    }

    fun setClickListener(clickListener: ((CommonDialog, Int) -> Unit)?) {
        this.clickListener = clickListener
    }

    fun getDialogType(): Int {
        return dialogType
    }

    fun setDialogType(dialogType: Int) {
        this.dialogType = dialogType
    }

    /**
     * This must run after setContentView, because findViewById searches the dialog's content and
     * would return null before it is set.
     */
    private fun bindViews() {
        titleView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        inputView = findViewById(R.id.et_input)
        cancelButton = findViewById(R.id.tv_cancel)
        confirmButton = findViewById(R.id.tv_confirm)
        thirdButton = findViewById(R.id.tv_third)
        noMoreCheckBox = findViewById(R.id.cb_nomore)
        clickLayout = findViewById(R.id.rl_click)
        jumpView = findViewById(R.id.tv_jump_click)
        // The jump link starts hidden, and only type 10 makes it visible again.
        jumpView?.setVisibility(View.GONE)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        // Each type only changes the views it names, and the rest keep their layout defaults. For
        // example, type 3 leaves just the confirm button, type 5 hides both cancel and confirm,
        // and type 6 is the only listed type that leaves the input field visible.
        when (dialogType) {
            3 -> {
                inputView?.setVisibility(View.GONE)
                noMoreCheckBox?.setVisibility(View.GONE)
                confirmButton?.setVisibility(View.VISIBLE)
                cancelButton?.setVisibility(View.GONE)
                jumpView?.setVisibility(View.GONE)
            }
            4 -> inputView?.setVisibility(View.GONE)
            5 -> {
                inputView?.setVisibility(View.GONE)
                noMoreCheckBox?.setVisibility(View.GONE)
                cancelButton?.setVisibility(View.GONE)
                confirmButton?.setVisibility(View.GONE)
            }
            6 -> {
                thirdButton?.setVisibility(View.GONE)
                noMoreCheckBox?.setVisibility(View.GONE)
            }
            7 -> {
                inputView?.setVisibility(View.GONE)
                noMoreCheckBox?.setVisibility(View.VISIBLE)
                cancelButton?.setVisibility(View.GONE)
            }
            8 -> {
                inputView?.setVisibility(View.GONE)
                noMoreCheckBox?.setVisibility(View.VISIBLE)
            }
            9 -> {
                inputView?.setVisibility(View.GONE)
                noMoreCheckBox?.setVisibility(View.VISIBLE)
                thirdButton?.setVisibility(View.VISIBLE)
            }
            10 -> {
                inputView?.setVisibility(View.GONE)
                noMoreCheckBox?.setVisibility(View.VISIBLE)
                jumpView?.setVisibility(View.VISIBLE)
            }
            else -> {
                inputView?.setVisibility(View.GONE)
                noMoreCheckBox?.setVisibility(View.GONE)
            }
        }
    }

    // The back key does not close this dialog.
    override fun onBackPressed() {
    }

    /**
     * This and the other nullable text setters below return without changes on null, so the
     * layout's default text stays in place.
     */
    fun setContentText(content: CharSequence?): CommonDialog {
        if (content == null) return this
        contentView?.text = content
        return this
    }

    fun setContentHtml(content: CharSequence?): CommonDialog {
        if (content == null) return this
        // The text is parsed as HTML, so tags in the string are rendered as styling instead of
        // shown literally.
        contentView?.text = Html.fromHtml(content.toString())
        return this
    }

    fun setClickableContentText(content: SpannableStringBuilder?): CommonDialog {
        if (content == null) return this
        contentView?.text = content
        // A transparent highlight stops the TextView from tinting a tapped span, and
        // LinkMovementMethod is what lets ClickableSpans in the builder receive taps at all.
        contentView?.highlightColor = Color.TRANSPARENT
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    /**
     * The Int overloads take a string resource id and have no guard, so an invalid id fails inside
     * setText.
     */
    fun setContentText(stringId: Int): CommonDialog {
        contentView?.setText(stringId)
        return this
    }

    fun setTitleText(title: String?): CommonDialog {
        if (title == null) return this
        titleView?.text = title
        return this
    }

    fun setTitleText(stringId: Int): CommonDialog {
        titleView?.setText(stringId)
        return this
    }

    fun setCancelText(cancelText: SpannableStringBuilder?): CommonDialog {
        if (cancelText == null) return this
        cancelButton?.text = cancelText
        return this
    }

    fun setCancelText(cancelText: String?): CommonDialog {
        if (cancelText == null) return this
        cancelButton?.text = cancelText
        return this
    }

    fun setCancelText(textId: Int): CommonDialog {
        cancelButton?.setText(textId)
        return this
    }

    fun setThirdText(thirdText: String?): CommonDialog {
        if (thirdText == null) return this
        thirdButton?.text = thirdText
        return this
    }

    fun hideCancelButton(): CommonDialog {
        cancelButton?.setVisibility(View.GONE)
        return this
    }

    fun setConfirmText(confirmText: SpannableStringBuilder?): CommonDialog {
        if (confirmText == null) return this
        confirmButton?.text = confirmText
        return this
    }

    fun setConfirmText(confirmText: String?): CommonDialog {
        if (confirmText == null) return this
        confirmButton?.text = confirmText
        return this
    }

    fun setConfirmText(textId: Int): CommonDialog {
        confirmButton?.setText(textId)
        return this
    }

    fun setCheckBoxText(checkBoxText: String?): CommonDialog {
        // TextUtils.isEmpty treats both null and "" as empty, so neither replaces the label.
        if (android.text.TextUtils.isEmpty(checkBoxText)) return this
        noMoreCheckBox?.text = checkBoxText
        return this
    }

    fun setJumpText(jumpText: CharSequence?): CommonDialog {
        if (android.text.TextUtils.isEmpty(jumpText)) return this
        // Clearing the check box label leaves the jump text as the only text beside the box, which
        // matches type 10, where both views are visible.
        noMoreCheckBox?.text = ""
        jumpView?.text = jumpText
        return this
    }

    fun setInputText(input: String?): CommonDialog {
        if (input == null) return this
        inputView?.setText(input)
        // This places the cursor after the last character, so typing continues from the end of the
        // preset text.
        inputView?.setSelection(input.length)
        return this
    }

    fun setInputHint(hint: String?): CommonDialog {
        if (hint == null) return this
        inputView?.hint = hint
        return this
    }

    /**
     * Trims from both ends every character at or below the space character, which includes control
     * characters. For "  ab " the start index moves past the two spaces to 2, and the end index
     * moves back from 4 to 3, so the result is "ab". An all-blank or empty input ends with start
     * greater than end and returns "".
     */
    fun getInputText(): String {
        val input = inputView?.text.toString()
        var start = 0
        var end = input.length - 1
        var foundStart = false
        while (start <= end) {
            val index = if (foundStart) end else start
            val trimSpace = input[index] <= ' '
            if (!foundStart) {
                if (!trimSpace) {
                    foundStart = true
                } else {
                    start++
                }
            } else if (!trimSpace) {
                break
            } else {
                end--
            }
        }
        return input.subSequence(start, end + 1).toString()
    }

    fun getInputView(): EditText? {
        return inputView
    }

    fun setKeepOpen(keepOpen: Boolean) {
        this.keepOpen = keepOpen
    }

    override fun show() {
        // Requesting a layout pass on the root view before showing makes the view sizes reflect
        // any visibility and text changes made by the setters.
        rootView.requestLayout()
        super.show()
    }

    fun isCheckBoxChecked(): Boolean {
        // Returns false when the layout has no check box.
        return noMoreCheckBox?.isChecked ?: false
    }

    interface ViewClickListener {
        fun onViewClick(dialog: CommonDialog?, which: Int)
    }

    fun setViewClickListener(listener: ViewClickListener?) {
        viewClickListener = listener
    }

    fun getViewClickListener(): ViewClickListener? {
        return viewClickListener
    }

    fun withViewClickListener(listener: ViewClickListener?): CommonDialog {
        viewClickListener = listener
        return this
    }

    /**
     * These codes are passed as the which argument to both listener types, so a caller can tell
     * which view was clicked.
     */
    companion object {
        const val BUTTON_ONE = 1
        const val BUTTON_CANCEL = 2
        const val BUTTON_CONFIRM = 3
        const val BUTTON_THIRD = 4
        const val BUTTON_FIVE = 5

        /**
         * This overload lets the dialog be cancelled by a tap outside it.
         */
        @JvmStatic
        fun create(context: Context, dialogType: Int): CommonDialog =
            CommonDialog(context, dialogType, true)

        @JvmStatic
        fun create(context: Context, dialogType: Int, canceledOnTouchOutside: Boolean): CommonDialog =
            CommonDialog(context, dialogType, canceledOnTouchOutside)
    }

    /**
     * The order here matters. The window feature must be requested before any content is added,
     * the views can only be found after setContentView, and the click handlers need the views that
     * bindViews assigned.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The window background is made transparent so that only the inflated layout's own
        // background is drawn around the content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rootView = View.inflate(context, R.layout.dialog_common_template, null)
        setContentView(rootView)
        bindViews()
        bindClickListeners()
    }
}
