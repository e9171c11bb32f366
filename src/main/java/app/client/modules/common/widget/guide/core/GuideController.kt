package app.client.modules.common.widget.guide.core

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.client.modules.common.widget.guide.model.PageModule
import com.torvenix.pellanix.basecommons.weight.guild.model.HighLight

/**
 * Shows the guide's modules one at a time in an overlay on the activity's window; a tap on the
 * overlay moves to the next module, and after the last one the overlay is removed.
 */
class GuideController(private val activity: Activity, val page: String, private val modules: List<PageModule>) {
    private var index = -1
    private var layout: GuideLayout? = null

    /** Opens the overlay once the window has been laid out, so the highlights have their places. */
    fun show() {
        val decor = activity.window.decorView as ViewGroup
        decor.post {
            layout = GuideLayout(activity).also {
                it.setOnClickListener { showNext() }
                decor.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            showNext()
        }
    }

    fun showNext() {
        val guide = layout ?: return
        if (++index < modules.size) guide.show(modules[index], this) else remove()
    }

    fun remove() {
        (layout?.parent as? ViewGroup)?.removeView(layout)
        layout = null
    }

    /** The overlay: dims the window except the module's highlights and holds the module's layouts. */
    class GuideLayout(context: Context) : FrameLayout(context) {
        var highlights: List<HighLight> = emptyList()
            private set
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            setWillNotDraw(false)
        }

        fun show(module: PageModule, controller: GuideController) {
            removeAllViews()
            highlights = module.modules
            highlights.forEach { it.options?.relativeGuide?.place(this, it.rect(), controller) }
            module.layouts.forEach { LayoutInflater.from(context).inflate(it, this, true) }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val saved = canvas.saveLayer(null, null)
            canvas.drawColor(0xB3000000.toInt())
            highlights.forEach { canvas.drawRoundRect(it.rect(), it.round.toFloat(), it.round.toFloat(), clear) }
            canvas.restoreToCount(saved)
        }
    }
}
