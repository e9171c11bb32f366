package com.torvenix.pellanix.basecommons.utils

import android.content.Context
import app.appinfo.AppInfo2
import app.user.cache.SystemUserCache

/** The public params that every request carries: app, version, channel and the signed-in user. */
class PublicParamsUtils {
    companion object {
        fun getPublicParams(context: Context?): MutableMap<String, String> {
            val map = HashMap<String, String>()
            if (context != null) {
                map["packageName"] = context.packageName
                map["versionCode"] = AppInfo2.getVersionCode(context).toString()
                map["versionName"] = AppInfo2.getVersionName(context) ?: ""
                map["channel"] = AppInfo2.getChannelId(context)
            }
            val user = SystemUserCache.cachedUser
            map["userId"] = (user?.id ?: 0L).toString()
            map["token"] = user?.token ?: ""
            return map
        }
    }
}
