// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.factory;

import com.mobgi.platform.splash.BaseSplashPlatform;

public class SplashFactory {
    private static final SplashFactory INSTANCE = new SplashFactory();

    public static SplashFactory getInstance() { return INSTANCE; }

    public BaseSplashPlatform obtainAdPlugin(String thirdPartyName, String appKey, String appSecret, String blockId,
                                             String thirdPartyBlockId, int adType, String adsVersion,
                                             boolean isPriorConfig, boolean isTest) {
        return new BaseSplashPlatform(blockId);
    }
}
