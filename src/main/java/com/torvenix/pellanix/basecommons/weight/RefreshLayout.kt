package com.torvenix.pellanix.basecommons.weight

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The pull-to-refresh view of the lists. Its short method names are the ones the screens call:
 * s(success) and c() end a refresh, o(enable) switches loading more by pull-up.
 */
class RefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    var isLoadMoreEnabled = true
        private set

    var lastRefreshSucceeded = true
        private set

    /** Ends the refresh; [success] tells whether it brought data. */
    fun s(success: Boolean) {
        lastRefreshSucceeded = success
        isRefreshing = false
    }

    /** Ends the refresh. */
    fun c() = s(true)

    /** Switches loading more by pull-up. */
    fun o(enable: Boolean) {
        isLoadMoreEnabled = enable
    }
}
