/*
 * Builds one download-manager row from the download_item layout and keeps its action button in
 * step with an AppInfo. updateStatus sets the button text from state, then redraws the bar and
 * percentage. The button listener either installs the saved APK or passes the task through
 * AppCache.prepareForDownload to DownloadServiceManager, then refreshes from the prepared task.
 */
package com.torvenix.downframework.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.appinfo.AppInfo2
import app.appinfo.ImageLoader
import app.download.cache.AppCache
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.pellanix.R
import h.q.c.h.DownloadServiceManager

/** One row of the download manager: an optional section head, the app, its progress and buttons. */
class BmDownloadItem(context: Context?) : LinearLayout(context) {
    /**
     * This init block comes before the view properties, and Kotlin runs initializers in order, so
     * the findViewById calls below see the inflated children.
     */
    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.download_item, this)
    }

    private val icon: ImageView = findViewById(R.id.download_icon)
    private val title: TextView = findViewById(R.id.download_title)
    private val rate: TextView = findViewById(R.id.download_rate)
    private val progressBar: ProgressBar = findViewById(R.id.download_progress)
    private val button: TextView = findViewById(R.id.download_button)
    val viewHeight: View? = findViewById(R.id.download_view_height)

    fun setIcon(url: String?) = ImageLoader.load(context, url, icon)

    fun setTitle(text: String?) {
        title.text = text
    }

    fun setRate(info: AppInfo) {
        // The text always shows progress, even when updateProgress fills the bar: progress 40 with
        // appstatus 2 gives a full bar beside "40%".
        rate.text = "${info.progress}%"
    }

    fun setProgressBar(progress: Int) {
        progressBar.progress = progress
    }

    /** Shows the section head; its clear button calls onClear. */
    fun setHead(text: String, onClear: () -> Unit) {
        findViewById<View>(R.id.download_head).visibility = VISIBLE
        findViewById<TextView>(R.id.download_head_title).text = text
        // Each call replaces the clear listener, so only the latest onClear runs.
        findViewById<View>(R.id.download_head_clear).setOnClickListener { onClear() }
    }

    /** The action button installs a finished app, else pauses or resumes its task. */
    fun setButtonListener(info: AppInfo?) {
        // A null info leaves the button's earlier text and listener in place.
        if (info == null) return
        updateStatus(info)
        button.setOnClickListener {
            // A finished task (state 5) installs from apksavedpath and returns without starting a
            // download.
            if (info.state == 5) return@setOnClickListener AppInfo2.installApk(context, info.apksavedpath)
            // The download request is sent even when preparation yields null, but the row only
            // refreshes for a non-null result.
            val prepared = AppCache.prepareForDownload(info)
            DownloadServiceManager.getInstance().download(context, prepared, false)
            prepared?.let { updateStatus(it) }
        }
    }

    fun setButtonDeleteListener(l: OnClickListener) = findViewById<View>(R.id.download_delete).setOnClickListener(l)

    fun setIconListener(l: OnClickListener) = icon.setOnClickListener(l)

    fun setRedownloadListener(l: OnClickListener) = findViewById<View>(R.id.download_redownload).setOnClickListener(l)

    fun setUninstallListener(l: OnClickListener) = findViewById<View>(R.id.download_uninstall).setOnClickListener(l)

    fun updateStatus(info: AppInfo) {
        button.text = when (info.state) {
            2 -> "暂停"
            3, 4 -> "继续"
            5 -> "安装"
            else -> "下载"
        }
        updateProgress(info)
    }

    fun updateProgress(info: AppInfo) {
        // appstatus 2 forces a full bar: progress 37 with appstatus 2 shows 100, and with
        // appstatus 0 it shows 37.
        setProgressBar(if (info.appstatus == 2) 100 else info.progress)
        setRate(info)
    }
}
