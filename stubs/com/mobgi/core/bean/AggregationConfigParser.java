// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.bean;

import java.util.List;

/** The aggregation config's beans. */
public class AggregationConfigParser {
    public static class RealConfig {
        public List<AppBlockConfig> thirdBlockList;
        public List<AppBlockInfo> appBlockIdList;
        public GlobalConfig globalConfig;
        public List<ThirdPartyAppInfo> thirdPartyAppInfo;
    }

    public static class AppBlockConfig {
        public String blockId;
        public List<BlockConfig> prioritConfig;
        public List<BlockConfig> generalConfigs;
    }

    public static class AppBlockInfo {
        public String ourBlockId;
        public String showLimit;
    }

    public static class BlockConfig {
        public String thirdPartyName;
        public int showNumber;
        public double rate;
        public String appKey;
        public String appSecret;
        public String thirdPartyBlockId;
        public String adsVersion;
        public boolean isPriorConfig;
    }

    public static class GlobalConfig {
        public int supportNetworkType;
        public int templateShowTime;
        public String templateUrl;
    }

    public static class ThirdPartyAppInfo {
        public String thirdPartyName;
        public String thirdPartyAppkey;
        public String thirdPartyAppsecret;
    }
}
