// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobgi.core.ClientProperties;

/** Impression counts per block and per platform, kept in SharedPreferences. */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager get() { return INSTANCE; }

    private SharedPreferences sp() {
        return ClientProperties.sApplicationContext.getSharedPreferences("mobgi_show_num", Context.MODE_PRIVATE);
    }

    private static String platformKey(String adType, String platformName, boolean prior) {
        return adType + "_" + platformName + (prior ? "_prior" : "");
    }

    public int getBlockShowNum(String blockId) { return sp().getInt("block_" + blockId, 0); }

    public void saveBlockShowNum(String blockId, int num) { sp().edit().putInt("block_" + blockId, num).apply(); }

    public int getPlatformShowNum(String adType, String platformName, boolean prior) {
        return sp().getInt(platformKey(adType, platformName, prior), 0);
    }

    public void savePlatformShowNum(String adType, String platformName, boolean prior, int num) {
        sp().edit().putInt(platformKey(adType, platformName, prior), num).apply();
    }
}
