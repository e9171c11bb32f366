package com.mobgi.platform.nativead;

import android.os.SystemClock;

import com.mobgi.ads.api.AdError;
import com.mobgi.core.strategy.AdEvent;
import com.mobgi.core.strategy.AdEventListener;

/**
 * A native ad platform as CalmeVelProcessor drives it: loadAd() asks the platform's ad network
 * (requestAd), which answers through onLoaded or onLoadFailed; show() records the ad's impression.
 * Each is reported to the event listener: type 1 loaded, 2 failed (with the AdError), 4 shown.
 * Status codes: 0 idle, 1 loading, 2 loaded, 3 failed, 4 shown.
 */
public abstract class AbstractCalmeVelPlatform {
    public static final long LOAD_TIMEOUT_MS = 30 * 1000L;

    private final String thirdPartyName;
    private final String uniqueId;
    private AdEventListener eventListener;
    private int statusCode;
    private long loadStartTime;
    private Object nativeADData;

    protected AbstractCalmeVelPlatform(String thirdPartyName, String uniqueId) {
        this.thirdPartyName = thirdPartyName;
        this.uniqueId = uniqueId;
    }

    /** Asks the ad network for an ad. */
    protected abstract void requestAd();

    public void setEventListener(AdEventListener eventListener) { this.eventListener = eventListener; }

    public void loadAd() {
        statusCode = 1;
        loadStartTime = SystemClock.elapsedRealtime();
        requestAd();
    }

    protected void onLoaded(Object data) {
        nativeADData = data;
        statusCode = 2;
        eventListener.onEvent(new AdEvent(1, this));
    }

    protected void onLoadFailed(AdError error) {
        statusCode = 3;
        eventListener.onEvent(new AdEvent(2, error));
    }

    public void show() {
        statusCode = 4;
        eventListener.onEvent(new AdEvent(4, this));
    }

    public int getStatusCode() { return statusCode; }

    public boolean isTimeout() { return statusCode == 1 && SystemClock.elapsedRealtime() - loadStartTime >= LOAD_TIMEOUT_MS; }

    public String getUniqueId() { return uniqueId; }

    public String getThirdPartyName() { return thirdPartyName; }

    public Object getNativeADData() { return nativeADData; }
}
