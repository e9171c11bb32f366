/*
 * Shows a fixed-layout dialog with a title, HTML content, a message line, an editable input field
 * and cancel and confirm buttons. The init block inflates the layout, binds the views and attaches
 * the click handlers, and callers then chain the setters before showing it. A click on either
 * button reports BUTTON_CANCEL or BUTTON_CONFIRM to the optional ClickListener and then always
 * dismisses the dialog, after which getInputText reads what was typed.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.torvenix.pellanix.basecommons.R

class PriceReminderDialog private constructor(
    context: Context,
    private val canceledOnTouchOutside: Boolean
) : Dialog(context) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var messageView: TextView? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    private var inputView: AppCompatEditText? = null
    private var clickListener: ClickListener? = null

    fun withClickListener(clickListener: ClickListener?): PriceReminderDialog {
        this.clickListener = clickListener
        return this
    }

    /**
     * These are plain click listeners with no throttling, so every tap notifies the listener
     * before the dialog is dismissed.
     */
    private fun bindClickListeners() {
        cancelButton?.setOnClickListener {
            clickListener?.onClick2(this, BUTTON_CANCEL)
            dismiss()
        }
        confirmButton?.setOnClickListener {
            clickListener?.onClick2(this, BUTTON_CONFIRM)
            dismiss()
        }
    }

    fun getClickListener(): ClickListener? {
        return clickListener
    }

    fun setClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    private fun bindViews() {
        titleView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        inputView = findViewById(R.id.et_input)
        messageView = findViewById(R.id.tv_message_alert)
        cancelButton = findViewById(R.id.tv_cancel)
        confirmButton = findViewById(R.id.tv_confirm)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    fun setContentText(content: CharSequence?): PriceReminderDialog {
        if (content == null) return this
        // Content is always parsed as HTML here, so literal angle brackets in plain text are read
        // as tags.
        contentView?.text = Html.fromHtml(content.toString())
        return this
    }

    fun setTitleText(title: String?): PriceReminderDialog {
        if (title == null) return this
        titleView?.text = title
        return this
    }

    fun setInputText(input: String?): PriceReminderDialog {
        if (input == null) return this
        val view = inputView ?: return this
        view.setText(input)
        // The cursor is placed at the end of the text the field now holds.
        view.setSelection(view.getText().toString().length)
        return this
    }

    fun setMessageText(message: String?): PriceReminderDialog {
        if (message == null) return this
        messageView?.text = message
        return this
    }

    fun getInputText(): String {
        // Returns "" when the field or its text is missing, so callers never get null.
        return if (inputView?.getText() == null) "" else inputView?.getText().toString()
    }

    companion object {
        const val BUTTON_CANCEL = 2
        const val BUTTON_CONFIRM = 3

        fun create(context: Context): PriceReminderDialog = PriceReminderDialog(context, true)

        fun create(context: Context, canceledOnTouchOutside: Boolean): PriceReminderDialog =
            PriceReminderDialog(context, canceledOnTouchOutside)
    }

    /**
     * The window feature is requested before the content is set, and the click handlers are
     * attached only after bindViews has found the buttons.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(View.inflate(context, R.layout.dialog_price_reminder, null))
        bindViews()
        bindClickListeners()
    }

    interface ClickListener {
        fun onClick2(dialog: PriceReminderDialog?, which: Int)
    }
}
