package app.ui.dialog

import android.content.Context

/** Ready-made CommonDialogs; the caller shows the one returned. which: 3 confirm, 2 cancel. */
object DialogUtils {
    /** A message with cancel and confirm. */
    @JvmStatic
    fun showConfirmDialog(context: Context, message: String, listener: CommonDialog.ViewClickListener): CommonDialog =
        CommonDialog.create(context, 4).setContentText(message).withViewClickListener(listener)

    /** A message with cancel and confirm buttons that carry the given texts. */
    @JvmStatic
    fun showTwoButtonDialog(
        context: Context, message: String, cancelText: String, confirmText: String,
        listener: CommonDialog.ViewClickListener
    ): CommonDialog = showConfirmDialog(context, message, listener).setCancelText(cancelText).setConfirmText(confirmText)

    /** A title and a message with cancel and a confirm button that carries confirmText. */
    @JvmStatic
    fun showConfirm(
        context: Context, title: String, message: String, confirmText: String,
        listener: (CommonDialog, Int) -> Unit
    ): CommonDialog = CommonDialog.create(context, 4).setTitleText(title).setContentText(message)
        .setConfirmText(confirmText).withClickListener(listener)
}
