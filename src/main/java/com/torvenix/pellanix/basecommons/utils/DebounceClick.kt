package com.torvenix.pellanix.basecommons.utils

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, ignoring clicks within [interval] ms of the last one that ran. */
fun View.setOnDebounceClickListener(interval: Long, action: (View) -> Unit) {
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            action(it)
        }
    }
}
