/*
 * A plain mutable record of one download task. BmDownloadItem reads its state, appstatus, progress
 * and apksavedpath to draw a row.
 */
package com.torvenix.downframework.data.entity

/** One app's download task, as the download database keeps it. */
class AppInfo {
    var appid: Long = 0
    var appname: String? = null
    var apppackagename: String? = null
    var icon: String? = null
    var sign: String? = null
    var apksavedpath: String? = null
    /**
     * BmDownloadItem picks its button text from this: 2 shows pause, 3 or 4 resume, 5 install, and
     * anything else download.
     */
    var state: Int = 0
    /**
     * An appstatus of 2 makes BmDownloadItem draw a full bar, whatever progress holds.
     */
    var appstatus: Int = 0
    var progress: Int = 0
    var fakeDownload: Int = 0
    var modListId: Long = 0
    var modDetailsId: Long = 0
    var delSucceed: Boolean = false
    var restartDownload: Boolean = false
    var is4GDownload: Boolean = false
}
