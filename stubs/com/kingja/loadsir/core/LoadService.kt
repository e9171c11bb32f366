// Stand-in for LoadSir's LoadService (com.kingja.loadsir, not served by any registry): puts the
// registered view into a frame and shows either it or one state page. Called members only.
package com.kingja.loadsir.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback

class LoadService<T>(private val target: View, private val listener: Callback.OnReloadListener?) {
    private val frame = FrameLayout(target.context)

    init {
        val parent = target.parent as ViewGroup
        val index = parent.indexOfChild(target)
        val params = target.layoutParams
        parent.removeViewAt(index)
        frame.addView(target, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        parent.addView(frame, index, params)
    }

    /** Shows the page of [callback] in place of the registered view. */
    fun showCallback(callback: Class<out Callback>) {
        showSuccess()
        val page = callback.newInstance().onCreateView(target.context)
        page.setOnClickListener { listener?.onReload(it) }
        frame.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        target.visibility = View.GONE
    }

    /** Shows the registered view again. */
    fun showSuccess() {
        frame.removeViews(1, frame.childCount - 1)
        target.visibility = View.VISIBLE
    }
}
