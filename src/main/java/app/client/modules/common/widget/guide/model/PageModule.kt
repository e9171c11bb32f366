/*
 * Each addHighlight call appends a HighLight built from the view and its shape, corner radius,
 * padding and options. Each addLayoutGuide call appends a layout id, and every call returns the
 * module for chaining.
 */
package app.client.modules.common.widget.guide.model

import android.view.View
import androidx.annotation.LayoutRes
import com.torvenix.pellanix.basecommons.weight.guild.model.HighLight

/** One step of a guide: the views it highlights and the full-window layouts it shows. */
class PageModule {
    val modules = mutableListOf<HighLight>()
    val layouts = mutableListOf<Int>()

    /**
     * The same as addHighlight, except that options can't be null here.
     */
    fun addHighlightWithOptions(view: View, shape: HighLight.Shape, round: Int, padding: Int, options: GuideBuilder) =
        addHighlight(view, shape, round, padding, options)

    fun addHighlight(view: View, shape: HighLight.Shape, round: Int, padding: Int, options: GuideBuilder?) =
        apply { modules.add(HighLight(view, shape, round, padding, options)) }

    fun addLayoutGuide(@LayoutRes layoutRes: Int) = apply { layouts.add(layoutRes) }
}
