package app.user.cache

import android.text.Html
import android.text.Spanned

/** Turns an HTML text (line breaks kept) into styled text. */
object TextFormatter {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun format(text: String?): Spanned = Html.fromHtml(text.orEmpty().replace("\n", "<br>"))
}
