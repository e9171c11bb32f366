// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.adutil.parser;

/** How often a block or platform has been shown. */
public class ShowLimit {
    private final int impression;

    public ShowLimit(int impression) { this.impression = impression; }

    public int getImpression() { return impression; }
}
