package com.torvenix.pellanix.basecommons.weight.guild.model

import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import app.client.modules.common.widget.guide.core.GuideController

/** A layout shown beside a highlight, on the side gravity names, padding pixels away from it. */
open class RelativeGuide(@LayoutRes val layoutRes: Int, val gravity: Int, val padding: Int) {

    /** Called once the layout is placed. */
    open fun onLayout(view: View, controller: GuideController) {}

    fun place(parent: FrameLayout, highlight: RectF, controller: GuideController) {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        view.measure(0, 0)
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = when (gravity) {
            Gravity.LEFT -> highlight.left.toInt() - padding - view.measuredWidth
            Gravity.RIGHT -> highlight.right.toInt() + padding
            else -> highlight.left.toInt()
        }
        params.topMargin = when (gravity) {
            Gravity.TOP -> highlight.top.toInt() - padding - view.measuredHeight
            Gravity.BOTTOM -> highlight.bottom.toInt() + padding
            else -> highlight.top.toInt()
        }
        parent.addView(view)
        onLayout(view, controller)
    }
}
