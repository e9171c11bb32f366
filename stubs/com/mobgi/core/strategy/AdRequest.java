// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.strategy;

import com.mobgi.ads.api.AdSlot;

public class AdRequest {
    private final AdSlot slot;
    private final AdEventListener listener;
    private int platformNum;

    public AdRequest(AdSlot slot, AdEventListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public AdSlot getSlot() { return slot; }

    public AdEventListener getListener() { return listener; }

    public void setPlatformNum(int platformNum) { this.platformNum = platformNum; }

    public int getPlatformNum() { return platformNum; }
}
