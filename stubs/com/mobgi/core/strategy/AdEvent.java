// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.strategy;

import java.util.Arrays;

/** type 1 loaded, 2 failed, 4 shown; extras: the platform, the ad's data or the AdError. */
public class AdEvent {
    private final int type;
    private final Object[] extras;

    public AdEvent(int type, Object... extras) {
        this.type = type;
        this.extras = extras;
    }

    public int getType() { return type; }

    public Object[] getExtras() { return extras; }

    @Override
    public String toString() { return "AdEvent(" + type + ", " + Arrays.toString(extras) + ")"; }
}
