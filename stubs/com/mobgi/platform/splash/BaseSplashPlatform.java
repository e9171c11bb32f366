// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.platform.splash;

import android.view.View;
import android.view.ViewGroup;

import com.mobgi.listener.SplashAdListener;
import com.mobgi.platform.core.IPlatform;

/**
 * A splash platform: preload() starts loading; the ad network (absent here) answers through
 * onLoaded or onLoadFailed; show() shows the ad. Each is reported to the listener.
 * Status codes: 0 idle, 1 loading, 2 ready, 3 failed, 4 shown.
 */
public class BaseSplashPlatform implements IPlatform {
    private final String blockId;
    private SplashAdListener listener;
    private View skipView;
    private ViewGroup adContainer;
    private int statusCode;

    public BaseSplashPlatform(String blockId) { this.blockId = blockId; }

    public void setListener(SplashAdListener listener) { this.listener = listener; }

    public void setSkipView(View skipView) { this.skipView = skipView; }

    public void setAdContainer(ViewGroup adContainer) { this.adContainer = adContainer; }

    public void preload() { statusCode = 1; }

    public int getStatusCode(String blockId) { return statusCode; }

    public void show() {
        statusCode = 4;
        listener.onAdsPresent(blockId);
    }

    public void onLoaded() {
        statusCode = 2;
        listener.onAdsReady(blockId);
    }

    public void onLoadFailed(int errorCode, String errorMsg) {
        statusCode = 3;
        listener.onAdsFailure(blockId, errorCode, errorMsg);
    }
}
