// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.commom.utils;

public class StringUtil {
    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }
}
