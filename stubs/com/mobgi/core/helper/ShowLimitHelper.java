// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.helper;

import com.mobgi.adutil.parser.ShowLimit;
import com.mobgi.core.cache.CacheManager;

/** Impressions per block or platform id, kept by CacheManager. */
public class ShowLimitHelper {
    public static ShowLimit getShowLimit(String id) {
        return new ShowLimit(CacheManager.get().getBlockShowNum(id));
    }

    public static void updateShowLimit(String id) {
        CacheManager.get().saveBlockShowNum(id, CacheManager.get().getBlockShowNum(id) + 1);
    }
}
