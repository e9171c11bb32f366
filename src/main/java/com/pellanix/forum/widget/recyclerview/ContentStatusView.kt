package com.pellanix.forum.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A list's whole-page status (the layout gives its "failed" text); PageLoadHelper shows and hides it. */
class ContentStatusView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
