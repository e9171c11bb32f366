package com.torvenix.pellanix.basecommons.weight

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The pull-to-refresh view of the lists. */
class RefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    var isLoadMoreEnabled = true
        private set

    var lastRefreshSucceeded = true
        private set

    /** Ends the refresh; [success] tells whether it brought data. */
    fun finishRefresh(success: Boolean) {
        lastRefreshSucceeded = success
        isRefreshing = false
    }

    /** Ends the refresh. */
    fun finishRefresh() = finishRefresh(true)

    /** Switches loading more by pull-up. */
    fun setEnableLoadMore(enable: Boolean) {
        isLoadMoreEnabled = enable
    }
}
