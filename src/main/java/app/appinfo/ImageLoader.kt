/*
 * Each download runs on a worker thread and the decoded bitmap is posted back to the main thread.
 * The view's tag records the URL it last asked for, so a late result from an older request is
 * dropped.
 */
package app.appinfo

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads a picture from its URL into an ImageView off the main thread; the placeholder shows
 * while it loads and stays when loading fails.
 */
object ImageLoader {
    /**
     * Two threads, so at most two downloads run at once; later requests wait in the pool's queue.
     */
    private val executor = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    @JvmOverloads
    fun load(context: Context?, url: String?, imageView: ImageView?, placeholder: Int = -1) {
        if (imageView == null) return
        // A placeholder of -1 leaves the view's current image in place until the new bitmap
        // arrives.
        if (placeholder != -1) imageView.setImageResource(placeholder)
        if (url.isNullOrEmpty()) return
        // The tag is set before the download starts, so the check in the post below can tell
        // whether the view has since asked for another URL.
        imageView.tag = url
        executor.execute {
            // A failed open or read gives null, as does data the decoder can't read, so the
            // placeholder stays.
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) {
                main.post { if (imageView.tag == url) imageView.setImageBitmap(bitmap) }
            }
        }
    }

    @JvmStatic
    fun loadWithPlaceholder(context: Context?, url: String?, imageView: ImageView?, placeholder: Int) =
        load(context, url, imageView, placeholder)
}
