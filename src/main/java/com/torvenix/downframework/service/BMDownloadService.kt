package com.torvenix.downframework.service

import android.content.Context
import app.core.download.db.DownloadDatabase

object BMDownloadService {
    /** The app's one download database (the same as DownloadDatabase.getDbManager()). */
    @JvmStatic
    fun getDownloadDatabase(context: Context?): DownloadDatabase = DownloadDatabase.getDbManager()
}
