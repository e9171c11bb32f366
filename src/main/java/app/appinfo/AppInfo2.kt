/*
 * Reads facts about the running app from the platform's PackageManager and ActivityManager:
 * version name and code, manifest meta-data strings and the current process name, and it starts
 * the system installer for an APK file. Channel handling is a small pipeline: getUmengChannel
 * reads the UMENG_CHANNEL meta-data string, and getChannelNumber, getChannelNumberV2 and
 * isKnownChannel each turn it into a result by exact, case-sensitive matching against their own
 * fixed tables. getChannelId picks one of the two numeric tables according to
 * AppConfig.sourceMode. The object keeps no state of its own, so every call repeats the package
 * lookup.
 */
package app.appinfo

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.config2.AppConfig
import com.torvenix.pellanix.basecommons.base.BaseApplication
import java.io.File

/**
 * 辅助类
 */
object AppInfo2 {
    //通过PackageInfo获取版本信息类
    /**
     * 获取版本名称
     *
     * @param appContext
     * @return 当前应用的版本名称，获取失败或为空时返回空字符串
     */
    @JvmStatic
    fun getVersionName(appContext: Context): String? {
        // Starts as "" so that a lookup that throws falls through to the final return with an
        // empty string.
        var appVersion: String? = ""
        try {
            val info = appContext.packageManager.getPackageInfo(
                appContext.packageName,
                0
            )
            appVersion = info.versionName
            // versionName is null when the manifest sets none; this turns that case into "" as
            // well.
            if (appVersion == null) {
                return ""
            }
            if (appVersion.isNotEmpty()) {
                return appVersion
            }
        } catch (ex: Exception) {
        }
        // Only ever reached with "", either after a caught exception or an empty name, so the
        // result is never null despite the String? type.
        return appVersion
    }

    /**
     * 获取渠道名称，context 为空时使用 BaseApplication
     *
     * @return 渠道
     */
    @JvmStatic
    fun getUmengChannel(context: Context?): String? {
        try {
            // With a context, its own package is queried; with null, the instance from
            // BaseApplication is used, and if that is also null the method ends with "".
            if (context != null) {
                val applicationInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                // Bundle.getString gives null when the key is absent, so callers can see null as
                // well as "". If the app declares no meta-data at all, metaData is null and the
                // call throws a NullPointerException, which the RuntimeException catch turns into
                // "".
                return applicationInfo.metaData.getString("UMENG_CHANNEL")
            } else {
                val application: Application? = BaseApplication.getApplication()
                if (application != null) {
                    val applicationInfo = application.packageManager.getApplicationInfo(
                        application.packageName,
                        PackageManager.GET_META_DATA
                    )
                    return applicationInfo.metaData.getString("UMENG_CHANNEL")
                }
            }

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 指定获取渠道号
     * @return
     */
    @JvmStatic
    fun getChannelId(context: Context?): String {
        // Starts from the default-21 table, so any sourceMode outside 1 to 4 keeps this result.
        var channelId = getChannelNumber(context)
        // Modes 1 and 4 switch to the V2 table with its default of "1"; modes 2 and 3 use the same
        // table as the starting value. Example: channel "dx58" gives "21" under mode 2, because
        // the first table lacks it, and "356" under mode 1.
        when (AppConfig.sourceMode) {
            1 -> channelId = getChannelNumberV2(context)
            2 -> channelId = getChannelNumber(context)
            3 -> channelId = getChannelNumber(context)
            4 -> channelId = getChannelNumberV2(context)
        }
        return channelId
    }

    /**
     * 根据渠道名称获取渠道号，默认 21
     * @return
     */
    fun getChannelNumber(context: Context?): String {
        // getUmengChannel can return null or "", and the isEmpty check below catches both.
        val source: String? = getUmengChannel(context)
        // "21" is both the fallback and the mapping of "joke", so a result of "21" does not tell
        // an unknown or missing channel apart from that one.
        var out: String = "21"
        if (TextUtils.isEmpty(source))
            return out
        // Unmatched names leave out at "21", so a name listed only in the V2 table, such as
        // "dx58", gets the default here.
        when (source) {
            "3GAndroid" -> out = "1"
            "baidu" -> out = "2"
            "appChina" -> out = "3"
            "nduo" -> out = "4"
            "gfan" -> out = "5"
            "lenovo" -> out = "6"
            "myapp" -> out = "7"
            "xiaomi" -> out = "8"
            "common" -> out = "9"
            "huawei" -> out = "10"
            "meizu" -> out = "11"
            "vivo" -> out = "12"
            "qihu360" -> out = "13"
            "oppo" -> out = "14"
            "chuizi" -> out = "15"
            "zol" -> out = "16"
            "tpy" -> out = "17"
            "uc" -> out = "18"
            "bmsq" -> out = "19"
            "goapk" -> out = "20"
            "joke" -> out = "21"
            "yunpc" -> out = "22"
            "eoe" -> out = "56"
            "leidian" -> out = "33"
            "kuan" -> out = "36"
        }
        return out
    }

    /**
     * 根据渠道名称获取渠道号，默认 1
     * @return
     */
    fun getChannelNumberV2(context: Context?): String {
        val source: String? = getUmengChannel(context)
        // The default here is "1", not "21" as in getChannelNumber, and names found only in the
        // first table, such as "eoe", fall back to it.
        var out: String = "1"
        if (TextUtils.isEmpty(source))
            return out
        // The dx names are not contiguous: dx1, dx2, dx9, dx58 and dx68 through dx150 are listed,
        // so "dx60" yields "1". The numbers after dx58 follow no fixed step, e.g. dx85 gives "520"
        // but dx86 gives "590", and dx110 gives "745" but dx111 gives "856".
        when (source) {
            "joke" -> out = "21"
            "common" -> out = "9"
            "baidu" -> out = "2"
            "sougou" -> out = "105"
            "xiaomi" -> out = "8"
            "huawei" -> out = "10"
            "meizu" -> out = "11"
            "vivo" -> out = "12"
            "qihu360" -> out = "13"
            "appChina" -> out = "3"
            "myapp" -> out = "7"
            "uc" -> out = "18"
            "bmsq" -> out = "19"
            "kuan" -> out = "36"
            "bmf360" -> out = "116"
            "tsxiaomi" -> out = "373"
            "tsuc" -> out = "374"
            "ts360" -> out = "375"
            "tsvivo" -> out = "781"
            "baidu1" -> out = "600"
            "baidu5" -> out = "604"
            "dx1" -> out = "181"
            "dx2" -> out = "182"
            "mgdx1" -> out = "185"
            "dx9" -> out = "198"
            "mgdx4" -> out = "188"
            "mgbaidu" -> out = "159"
            "bmfbaidu" -> out = "115"
            "bmfxiaomi" -> out = "136"
            "bmfmyapp" -> out = "114"
            "dx58" -> out = "356"
            "dx68" -> out = "384"
            "dx69" -> out = "385"
            "dx70" -> out = "386"
            "dx71" -> out = "446"
            "dx72" -> out = "447"
            "dx73" -> out = "508"
            "dx74" -> out = "509"
            "dx75" -> out = "510"
            "dx76" -> out = "511"
            "dx77" -> out = "512"
            "dx78" -> out = "513"
            "dx79" -> out = "514"
            "dx80" -> out = "515"
            "dx81" -> out = "516"
            "dx82" -> out = "517"
            "dx83" -> out = "518"
            "dx84" -> out = "519"
            "dx85" -> out = "520"
            "dx86" -> out = "590"
            "dx87" -> out = "591"
            "dx88" -> out = "592"
            "dx89" -> out = "593"
            "dx90" -> out = "594"
            "dx91" -> out = "595"
            "dx92" -> out = "596"
            "dx93" -> out = "597"
            "dx94" -> out = "598"
            "dx95" -> out = "599"
            "dx96" -> out = "731"
            "dx97" -> out = "732"
            "dx98" -> out = "733"
            "dx99" -> out = "734"
            "dx100" -> out = "735"
            "dx101" -> out = "736"
            "dx102" -> out = "737"
            "dx103" -> out = "738"
            "dx104" -> out = "739"
            "dx105" -> out = "740"
            "dx106" -> out = "741"
            "dx107" -> out = "742"
            "dx108" -> out = "743"
            "dx109" -> out = "744"
            "dx110" -> out = "745"
            "dx111" -> out = "856"
            "dx112" -> out = "857"
            "dx113" -> out = "858"
            "dx114" -> out = "859"
            "dx115" -> out = "860"
            "dx116" -> out = "861"
            "dx117" -> out = "862"
            "dx118" -> out = "863"
            "dx119" -> out = "864"
            "dx120" -> out = "865"
            "dx121" -> out = "866"
            "dx122" -> out = "867"
            "dx123" -> out = "868"
            "dx124" -> out = "869"
            "dx125" -> out = "870"
            "dx126" -> out = "871"
            "dx127" -> out = "872"
            "dx128" -> out = "873"
            "dx129" -> out = "874"
            "dx130" -> out = "875"
            "dx131" -> out = "876"
            "dx132" -> out = "877"
            "dx133" -> out = "878"
            "dx134" -> out = "879"
            "dx135" -> out = "880"
            "dx136" -> out = "881"
            "dx137" -> out = "882"
            "dx138" -> out = "883"
            "dx139" -> out = "884"
            "dx140" -> out = "885"
            "dx141" -> out = "886"
            "dx142" -> out = "887"
            "dx143" -> out = "888"
            "dx144" -> out = "889"
            "dx145" -> out = "890"
            "dx146" -> out = "891"
            "dx147" -> out = "892"
            "dx148" -> out = "893"
            "dx149" -> out = "894"
            "dx150" -> out = "895"
            "myapptg" -> out = "143"
            "inviter" -> out = "564"
            "bmsqonline" -> out = "955"
            "pellanix" -> out = "954"
            "pellanix1" -> out = "49"
            "xdhuawei" -> out = "653"
            "xdyxbaidu" -> out = "707"
            "mgame3" -> out = "395"
            "mgame4" -> out = "396"
            "mgame5" -> out = "397"
            "mgame6" -> out = "398"
            "mgame7" -> out = "399"
            "bmmyapp" -> out = "572"
        }
        return out
    }

    /**
     * 渠道是否在以下渠道列表中。
     * @return
     */
    fun isKnownChannel(context: Context?): Boolean {
        val channel: String? = getUmengChannel(context)
        if (channel != null) {
            // Only exact matches return true: dx9, dx58, dx68 through dx150, dx1, dx2 and three
            // other names, and each of them also has an entry in getChannelNumberV2. mgdx1 returns
            // false even though V2 gives it a number.
            when (channel) {
                "dx9" -> return true
                "dx58" -> return true
                "dx68" -> return true
                "dx69" -> return true
                "dx70" -> return true
                "dx71" -> return true
                "dx72" -> return true
                "dx73" -> return true
                "dx74" -> return true
                "dx75" -> return true
                "dx76" -> return true
                "dx77" -> return true
                "dx78" -> return true
                "dx79" -> return true
                "dx80" -> return true
                "dx81" -> return true
                "dx82" -> return true
                "dx83" -> return true
                "dx84" -> return true
                "dx85" -> return true
                "dx86" -> return true
                "dx87" -> return true
                "dx88" -> return true
                "dx89" -> return true
                "dx90" -> return true
                "dx91" -> return true
                "dx92" -> return true
                "dx93" -> return true
                "dx94" -> return true
                "dx95" -> return true
                "dx96" -> return true
                "dx97" -> return true
                "dx98" -> return true
                "dx99" -> return true
                "dx100" -> return true
                "dx101" -> return true
                "dx102" -> return true
                "dx103" -> return true
                "dx104" -> return true
                "dx105" -> return true
                "dx106" -> return true
                "dx107" -> return true
                "dx108" -> return true
                "dx109" -> return true
                "dx110" -> return true
                "dx111" -> return true
                "dx112" -> return true
                "dx113" -> return true
                "dx114" -> return true
                "dx115" -> return true
                "dx116" -> return true
                "dx117" -> return true
                "dx118" -> return true
                "dx119" -> return true
                "dx120" -> return true
                "dx121" -> return true
                "dx122" -> return true
                "dx123" -> return true
                "dx124" -> return true
                "dx125" -> return true
                "dx126" -> return true
                "dx127" -> return true
                "dx128" -> return true
                "dx129" -> return true
                "dx130" -> return true
                "dx131" -> return true
                "dx132" -> return true
                "dx133" -> return true
                "dx134" -> return true
                "dx135" -> return true
                "dx136" -> return true
                "dx137" -> return true
                "dx138" -> return true
                "dx139" -> return true
                "dx140" -> return true
                "dx141" -> return true
                "dx142" -> return true
                "dx143" -> return true
                "dx144" -> return true
                "dx145" -> return true
                "dx146" -> return true
                "dx147" -> return true
                "dx148" -> return true
                "dx149" -> return true
                "dx150" -> return true
                "dx1" -> return true
                "dx2" -> return true
                "myapptg" -> return true
                "mgdx4" -> return true
                "pellanix1" -> return true
                else -> return false
            }
        }
        // Reached when the channel is null, meaning the meta-data key is missing; a failed lookup
        // returns "" instead and ends in the else branch above.
        return false
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        // Stays 0 when the lookup throws, so 0 is the failure value.
        var version = 0
        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // versionCode is the int field of PackageInfo, deprecated on newer platform levels in
            // favour of longVersionCode.
            version = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return version
    }

    /**
     * Hands the APK at the given path to the system installer. strPathName must not be null,
     * because the File constructor throws a NullPointerException for a null path.
     */
    fun installApk(context: Context, strPathName: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        // From Android 7 a file:// URI in an intent throws, so the installer gets a content URI it may read.
        val file = File(strPathName)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            // The authority is the package name plus ".fileprovider"; getUriForFile throws
            // IllegalArgumentException unless a FileProvider with that authority is declared in
            // the manifest and its paths cover the file.
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        else Uri.fromFile(file)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Grants the receiving installer read access to the content URI; without it the installer
        // could not open the file on Android 7 and later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    //获取 meta-data 中的 TD_APP_ID
    fun getTdAppId(context: Context?): String? {
        // Unlike getUmengChannel, a null context does not fall back to the application object; it
        // returns the fixed string "joke".
        if (context == null) {
            return "joke"
        } else {
            var tdApp: String? = null
            try {
                tdApp = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("TD_APP_ID")
            } catch (e: PackageManager.NameNotFoundException) {
            }
            // Null when the TD_APP_ID key is absent or the package lookup throws
            // NameNotFoundException.
            return tdApp
        }
    }


    /**
     * 获取当前进程名称
     * @param context
     * @return
     */
    fun getProcessName(context: Context): String {
        // Stays "" if no running process entry carries this pid.
        var currentProcessName = ""
        val currentProcessId = Process.myPid()
        // getSystemService returns a nullable value; the cast below throws a NullPointerException
        // on null.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
        // Walks the running processes of this app and stops at the first entry whose pid equals
        // Process.myPid(), so in an app with several processes each one gets its own name.
        for (processInfo in (activityManager as ActivityManager).runningAppProcesses) {
            if (processInfo.pid == currentProcessId) {
                currentProcessName = processInfo.processName
                break
            }
        }
        return currentProcessName
    }

}
