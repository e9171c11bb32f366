// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.strategy;

public interface AdEventListener {
    void onEvent(AdEvent event);
}
