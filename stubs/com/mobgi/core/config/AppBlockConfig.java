// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.config;

public class AppBlockConfig {
    private final String blockId;
    private final int showLimit;

    /** showLimit 0: no limit. */
    public AppBlockConfig(String blockId, int showLimit) {
        this.blockId = blockId;
        this.showLimit = showLimit;
    }

    public String getBlockId() { return blockId; }

    public int getShowLimit() { return showLimit; }
}
