// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.listener;

public interface SplashAdListener {
    void onAdsReady(String blockId);
    void onAdsDismissed(String blockId, int ecpm);
    void onAdsClick(String blockId);
    void onAdsPresent(String blockId);
    void onAdsFailure(String blockId, int errorCode, String errorMsg);
    void onTick(long millisUntilFinished);
    void onAdSkip(long millisUntilFinished);
}
