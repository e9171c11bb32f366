// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.config;

public class GlobalConfig {
    private final int supportNetworkType;

    /** supportNetworkType 0: wifi only. */
    public GlobalConfig(int supportNetworkType) { this.supportNetworkType = supportNetworkType; }

    public int getSupportNetworkType() { return supportNetworkType; }
}
