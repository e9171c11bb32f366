// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.config;

public class ConfigContainer {
    private final GlobalConfig globalConfig;
    private final AppBlockConfig[] blocks;

    public ConfigContainer(GlobalConfig globalConfig, AppBlockConfig... blocks) {
        this.globalConfig = globalConfig;
        this.blocks = blocks;
    }

    public GlobalConfig getGlobalConfig() { return globalConfig; }

    public AppBlockConfig getBlockConfigById(String blockId) {
        for (AppBlockConfig block : blocks) {
            if (block.getBlockId().equals(blockId)) return block;
        }
        return null;
    }
}
