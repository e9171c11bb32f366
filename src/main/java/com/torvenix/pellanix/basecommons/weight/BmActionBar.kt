package com.torvenix.pellanix.basecommons.weight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/** A screen's top bar: back button on the left, title in the middle. */
class BmActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    val backBtn = ImageView(context)
    private val title = TextView(context)

    init {
        addView(backBtn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
    }

    fun setMiddleTitle(resId: Int, color: String) {
        title.setText(resId)
        title.setTextColor(Color.parseColor(color))
    }

    fun setActionBarBackgroundColor(color: String) = setBackgroundColor(Color.parseColor(color))

    fun setBackBtnResource(resId: Int) = backBtn.setImageResource(resId)
}
