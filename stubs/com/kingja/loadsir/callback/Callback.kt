// Stand-in for LoadSir's Callback (com.kingja.loadsir, not served by any registry): a state page
// (loading, empty, error...) shown in place of a registered view. Called members only.
package com.kingja.loadsir.callback

import android.content.Context
import android.view.View

abstract class Callback {
    /** The state page's view. */
    abstract fun onCreateView(context: Context): View

    /** Told when the user taps a state page to load again. */
    interface OnReloadListener {
        fun onReload(v: View?)
    }
}
