// Stand-in for LoadSir (com.kingja.loadsir, not served by any registry): registers a view so that
// state pages can be shown in its place. Called members only.
package com.kingja.loadsir.core

import android.view.View
import com.kingja.loadsir.callback.Callback

class LoadSir private constructor() {
    /** Wraps [target] (a View with a parent) for its state pages; taps on a page call [listener]. */
    fun register(target: Any?, listener: Callback.OnReloadListener?): LoadService<Any> =
        LoadService(target as View, listener)

    companion object {
        private val DEFAULT = LoadSir()

        @JvmStatic
        fun getDefault(): LoadSir = DEFAULT
    }
}
