package com.torvenix.pellanix.download.utils

import android.content.Context
import android.net.ConnectivityManager
import com.torvenix.pellanix.basecommons.base.BaseApplication

object BmNetWorkUtils {
    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val cm = BaseApplication.getBaseApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean = isNetworkConnected()
}
