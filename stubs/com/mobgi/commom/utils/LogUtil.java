// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.commom.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "MobgiAds";

    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void v(String tag, String msg) { Log.v(tag, msg); }
    public static void w(String msg) { Log.w(TAG, msg); }
    public static void e(String msg) { Log.e(TAG, msg); }
}
