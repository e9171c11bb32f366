// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.ads.api;

public class AdSlot {
    private String blockId;
    private int adCount;
    private int adSize;
    private int expressViewAcceptedWidth;
    private int expressViewAcceptedHeight;
    private boolean showCloseButton;
    private int adPatternType;

    public String getBlockId() { return blockId; }
    public int getAdCount() { return adCount; }
    public int getAdSize() { return adSize; }
    public int getExpressViewAcceptedWidth() { return expressViewAcceptedWidth; }
    public int getExpressViewAcceptedHeight() { return expressViewAcceptedHeight; }
    public boolean isShowCloseButton() { return showCloseButton; }
    public int getAdPatternType() { return adPatternType; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setBlockId(String blockId) { slot.blockId = blockId; return this; }
        public Builder setAdCount(int adCount) { slot.adCount = adCount; return this; }
        public Builder setADSize(int adSize) { slot.adSize = adSize; return this; }
        public Builder setExpressViewAcceptedSize(int width, int height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }
        public Builder setShowCloseButton(boolean show) { slot.showCloseButton = show; return this; }
        public Builder setAdPatternType(int type) { slot.adPatternType = type; return this; }
        public AdSlot build() { return slot; }
    }
}
