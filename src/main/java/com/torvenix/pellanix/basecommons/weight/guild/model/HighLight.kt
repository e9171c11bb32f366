package com.torvenix.pellanix.basecommons.weight.guild.model

import android.graphics.RectF
import android.view.View
import app.client.modules.common.widget.guide.model.GuideBuilder

/** A view left undimmed by the guide, widened by padding, with rounded corners. */
class HighLight(val view: View, val shape: Shape, val round: Int, val padding: Int, val options: GuideBuilder?) {
    enum class Shape { ROUND_RECTANGLE }

    /** The highlighted area in window coordinates. */
    fun rect(): RectF {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        return RectF((at[0] - padding).toFloat(), (at[1] - padding).toFloat(),
            (at[0] + view.width + padding).toFloat(), (at[1] + view.height + padding).toFloat())
    }
}
