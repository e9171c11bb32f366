/*
 * Picks one third-party splash ad platform for a block ID, then drives its preload and display and
 * turns the outcomes into calls on the caller's SplashAdListener. show2 is the entry point: it
 * stores the activity, container and skip view as weak references. It then runs the empty-ID,
 * network, block impression-limit and app-info checks in that order, and each check reports its
 * own failure code and ends the run. Selection tries the block's prior list, sorted by
 * NewPriorityComparator, before a rate-weighted random draw from its general list. The chosen
 * platform preloads under a 2.7-second main-thread timeout, and the timeout task and
 * PlatformAdListener share the completed flag under the dispatcher's lock, so only the first of
 * ready, failure or timeout reaches the listener.
 */
package app.calmevel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mobgi.commom.utils.LogUtil;
import com.mobgi.commom.utils.NetworkUtil;
import com.mobgi.core.ClientProperties;
import com.mobgi.core.bean.AggregationConfigParser.AppBlockConfig;
import com.mobgi.core.bean.AggregationConfigParser.AppBlockInfo;
import com.mobgi.core.bean.AggregationConfigParser.BlockConfig;
import com.mobgi.core.bean.AggregationConfigParser.GlobalConfig;
import com.mobgi.core.bean.AggregationConfigParser.RealConfig;
import com.mobgi.core.bean.AggregationConfigParser.ThirdPartyAppInfo;
import com.mobgi.core.cache.CacheManager;
import com.mobgi.core.factory.SplashFactory;
import com.mobgi.core.strategy.NewPriorityComparator;
import com.mobgi.listener.SplashAdListener;
import com.mobgi.platform.core.IPlatform;
import com.mobgi.platform.splash.BaseSplashPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SplashAdDispatcher {
    public static final String TAG = "MobgiAds_SplashAdDispatcher";

    /**
     * 预加载时长,2.7秒
     */
    public static final long PRELOAD_TIMEOUT_MS = 2700L;

    /**
     * 优先渠道缓存key前缀
     */
    public static final String PRIOR_KEY_PREFIX = "__sp_prior_ad_";

    /**
     * Receives every outcome; each path checks it for null first, so a null listener silently
     * drops all results.
     */
    public SplashAdListener listener;

    /**
     * First-outcome latch for a preload, set by the timeout task, onAdsReady or onAdsFailure,
     * always inside a block synchronized on this dispatcher. No method of this class clears it, so
     * once set, later ready, failure and timeout outcomes on this instance are dropped.
     */
    public AtomicBoolean completed = new AtomicBoolean();

    /**
     * Weak references keep the dispatcher from holding the activity and views alive; get() can
     * return null by the time startPlatform hands the container and skip view to the platform.
     */
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> containerRef;
    public WeakReference<View> skipViewRef;
    /**
     * Supplies the block lists, the prior and general platform configs, the third-party app keys
     * and the global network and template settings.
     */
    public RealConfig config;
    public String blockId;
    /**
     * Set only at construction and used only in elapsed-time logs, so times logged during a later
     * show2 call still count from construction.
     */
    public long startTime;
    /**
     * Bound to the main looper, so the preload timeout always runs on the main thread.
     */
    public Handler mainHandler;
    /**
     * Cleared by show2 and set by startPlatform only once a plugin is obtained; onAdsReady reads
     * it to check status and to show.
     */
    public BaseSplashPlatform platform;
    /**
     * The single pending timeout; startPreloadTimeout cancels any earlier one before posting, and
     * the ready and failure callbacks cancel it.
     */
    public PreloadTimeoutTask timeoutTask;
    /**
     * Reset to an empty string by show2; onAdsPresent uses it as the key for the platform show
     * count.
     */
    public String platformName;

    public SplashAdDispatcher(RealConfig config) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.config = config;
        startTime = System.currentTimeMillis();
    }

    /**
     * 从交叉配中找出当次请求对应的blockId的相关配置
     */
    private AppBlockConfig findAppBlockConfig() {
        // The loop scans the whole list without breaking, so when several entries share the block
        // ID, the last one wins.
        AppBlockConfig result = null;
        List<AppBlockConfig> list = config.thirdBlockList;
        if (list != null && !list.isEmpty()) {
            for (AppBlockConfig blockConfig : list) {
                if (blockConfig != null && blockConfig.blockId != null) {
                    if (blockConfig.blockId.equals(blockId)) {
                        result = blockConfig;
                    }
                }
            }
            // A missing match is reported here with code 10003, while checkBlockShowLimit uses
            // 10002 for the same message; null is returned and selectPlatform stops.
            if (result == null) {
                LogUtil.w(TAG, "The aggregation blockId does not match.");
                if (listener != null) {
                    listener.onAdsFailure(blockId, 10003, "The aggregation blockId does not match.");
                }
            }
        } else {
            LogUtil.w(TAG, "The third-party block config is empty.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The the third-party block config is empty.");
            }
        }

        return result;
    }

    /**
     * 移除预加载超时任务
     */
    private void removePreloadTimeout() {
        // Nulling the field after removeCallbacks makes repeated calls harmless, since both the
        // ready and the failure callbacks call this.
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * 验证当次blockId是否超出展示限制次数
     *
     * @return true-验证通过，当前blockId合法可用，false-当前blockId不可用
     */
    private boolean checkBlockShowLimit() {
        // 1.1 验证当次blockId是否超出展示限制次数
        List<AppBlockInfo> blockInfoList = config.appBlockIdList;

        // A null or empty block list fails with 10003 and stops show2.
        if (blockInfoList == null || blockInfoList.isEmpty()) {
            LogUtil.w(TAG, "The aggregation block config is empty.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The aggregation block config is empty.");
            }

            return false;
        }

        // 查找与当次请求blockId相匹配的blockInfo
        AppBlockInfo blockInfo = null;
        // Exact, case-sensitive match on ourBlockId; show2 has already rejected an empty blockId,
        // so equals is called on a non-null value.
        for (AppBlockInfo info : blockInfoList) {
            if (blockId.equals(info.ourBlockId)) {
                blockInfo = info;
                break;
            }
        }

        if (blockInfo == null) {
            LogUtil.w(TAG, "The aggregation blockId does not match.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10002, "The aggregation blockId does not match.");
            }

            return false;
        }

        // 获取当次blockId限制量
        int blockLimit = -1;
        // blockLimit starts at -1 and a parse error only logs, so a missing, malformed, zero or
        // negative limit all mean no cap.
        try {
            if (!TextUtils.isEmpty(blockInfo.showLimit)) {
                blockLimit = Integer.valueOf(blockInfo.showLimit);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "The block show limit parse error, error message is " + e);
        }

        // 验证当次blockId是否超出展示上限
        if (blockLimit > 0) {
            // Example: a showLimit of "3" with a cached count of 3 fails with 10008, while a count
            // of 2 passes; onAdsPresent raises this count after each impression.
            int currBlockShowNumber = CacheManager.get().getBlockShowNum(blockId);
            if (currBlockShowNumber >= blockLimit) {
                LogUtil.w(TAG, "The block's impressions is out of limits.");
                Log.e("tag_mobgi", "The block's impressions is out of limits.");
                if (listener != null) {
                    listener.onAdsFailure(blockId, 10008, "The block's impressions is out of limits.");
                }
                return false;
            }
        }

        return true;
    }

    /**
     * 验证网络
     */
    private boolean checkNetwork() {
        // Every failure path reports and returns false: a disconnected network gives 10006 and a
        // wrong network type gives 10007.
        boolean result = false;

        try {
            GlobalConfig globalConfig = config.globalConfig;

            if (!NetworkUtil.isConnected(ClientProperties.sApplicationContext)) {
                LogUtil.w(TAG, "Network disconnect!");
                if (listener != null) {
                    listener.onAdsFailure(blockId, 10006, "Network disconnect!");
                }
            } else {
                // 验证网络类型
                if (globalConfig.supportNetworkType == 0) { // support wifi only
                    // Any other supportNetworkType value skips this check and accepts any
                    // connected network type.
                    NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType(ClientProperties.sApplicationContext);
                    if (networkType != NetworkUtil.NetworkType.NETWORK_WIFI) {
                        LogUtil.w(TAG, "Network type mismatch.");
                        if (listener != null) {
                            listener.onAdsFailure(blockId, 10007, "Network type mismatch.");
                        }
                        return result;
                    }
                }

                result = true;
            }
        } catch (Exception e) {
            // Any exception during the checks, including one from a null globalConfig once
            // connected, is reported as 10006 with "Internal error" and leaves the result false.
            LogUtil.w(TAG, "Failed to check network type, error message is " + e);
            if (listener != null) {
                listener.onAdsFailure(blockId, 10006, "Internal error");
            }
        }

        return result;
    }

    /**
     * 验证app信息
     */
    private boolean checkThirdPartyAppInfo() {
        // 验证三方app信息
        List<ThirdPartyAppInfo> thirdPartyAppInfoList = config.thirdPartyAppInfo;
        // Only presence is checked here; startPlatform later looks up the chosen platform's entry
        // by name and fails with 10003 if none matches.
        if (thirdPartyAppInfoList == null || thirdPartyAppInfoList.isEmpty()) {
            LogUtil.w(TAG, "The third-party AD's app info is empty.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The third-party AD's app info is empty.");
            }
            return false;
        }

        return true;
    }

    /**
     * 选择platform
     */
    private void selectPlatform() {
        // 获取与当前blockId相关的配置
        AppBlockConfig appBlockConfig = findAppBlockConfig();
        // findAppBlockConfig has already reported the failure, so returning quietly avoids a
        // second callback.
        if (appBlockConfig == null) {
            return;
        }

        // General platforms are tried only when the prior list is null or empty. A non-empty prior
        // list ends selection even if every entry in it is skipped.
        if (tryPriorPlatforms(appBlockConfig)) {
            return;
        }

        tryGeneralPlatforms(appBlockConfig);
    }

    public BaseSplashPlatform getPlatform() {
        return platform;
    }

    public String getPlatformName() {
        return platformName;
    }

    /**
     * 选择优先级的渠道
     */
    private boolean tryPriorPlatforms(AppBlockConfig appBlockConfig) {
        LogUtil.d(TAG, "Call find prior platform method.");
        BlockConfig priorConfig = null;
        List<BlockConfig> priorConfigs = appBlockConfig.prioritConfig;
        if (priorConfigs != null && !priorConfigs.isEmpty()) {
            // The sort works in place on the config's own list, so the new order stays in config
            // across calls.
            Collections.sort(priorConfigs, new NewPriorityComparator());
            for (BlockConfig config : priorConfigs) {
                if (config != null && !TextUtils.isEmpty(config.thirdPartyName)) {
                    // A showNumber above 0 caps the platform against its prior-side count, and 0
                    // means uncapped; a negative value is logged, but the entry is still accepted.
                    if (config.showNumber > 0) {
                        int showNumber = CacheManager.get().getPlatformShowNum("splash", config.thirdPartyName, true);
                        if (showNumber >= config.showNumber) {
                            LogUtil.w(TAG, "The impressions of platform " + config.thirdPartyName + " is out of limits.");
                            continue;
                        }
                    } else if (config.showNumber < 0) {
                        LogUtil.w(TAG, "Config error, the platform show number limit is null.");
                    }

                    // The first eligible entry in sorted order wins, with no random choice among
                    // prior entries.
                    priorConfig = config;
                    break;
                } else {
                    LogUtil.w(TAG, "There is a prior config error occurred, our block ID is " + appBlockConfig.blockId + ".");
                }
            }

            // priorConfig stays null when every entry was skipped; startPlatform then reports
            // 10003, and no general platform is attempted.
            startPlatform(appBlockConfig.blockId, priorConfig);
            return true;
        }

        return false;
    }

    /**
     * 选择通用的渠道
     */
    private void tryGeneralPlatforms(AppBlockConfig appBlockConfig) {
        LogUtil.d(TAG, "Call find general platform method.");
        BlockConfig platformSp = null;
        // The matched config's blockId goes to startPlatform, while failures here report
        // this.blockId; the two are equal because findAppBlockConfig matched them with equals.
        String blockId = appBlockConfig.blockId;

        if (appBlockConfig.generalConfigs == null
                || appBlockConfig.generalConfigs.isEmpty()) {
            LogUtil.e(TAG, "The third-party ads config is empty, our block id is " + this.blockId + ".");
            if (listener != null) {
                listener.onAdsFailure(this.blockId, 10003, "The third-party ads config is empty.");
            }

            return;
        }

        // 从可展示渠道列表中随机选取一个进行展示
        List<BlockConfig> onlinePlatforms = new ArrayList<>();
        for (BlockConfig platform : appBlockConfig.generalConfigs) {
            if (platform != null && !TextUtils.isEmpty(platform.thirdPartyName)) {
                if (platform.showNumber > 0) {
                    // Counts are read with false, so general impressions are tracked apart from
                    // prior ones for the same platform name.
                    int showNumber = CacheManager.get().getPlatformShowNum("splash", platform.thirdPartyName, false);
                    if (showNumber >= platform.showNumber) {
                        LogUtil.w(TAG, "The impressions of platform " + platform.thirdPartyName + " is out of limits.");
                        continue;
                    }
                } else if (platform.showNumber < 0) {
                    LogUtil.w(TAG, "Config error, showNumber is null.");
                }

                onlinePlatforms.add(platform);
            } else {
                LogUtil.w(TAG, "There is a general config error occurred, our block ID is " + blockId + ".");
            }
        }

        int total = 0;
        if (onlinePlatforms.isEmpty()) {
            LogUtil.e(TAG, "The third-party platform list is empty(prior list and general list).");
            if (listener != null) {
                listener.onAdsFailure(this.blockId, 10003, "The third-party platform list is empty(prior list and general list).");
            }
            return;
        } else if (onlinePlatforms.size() == 1) {
            // A single eligible platform is used whatever its rate, even 0.
            platformSp = onlinePlatforms.get(0);
        } else {
            double rate = 0;
            int[] cumulativePercents = new int[onlinePlatforms.size()];
            // Weighted pick over cumulative rates scaled to whole percent. With rates 0.2, 0.3 and
            // 0.5, cumulativePercents becomes [20, 50, 100] and total is 100. A randInt of 35 is
            // not below 20 but is below 50, so index 1 is chosen. The cast truncates each
            // cumulative value, so fractions below 1% are dropped.
            for (int i = 0, size = cumulativePercents.length; i < size; i++) {
                rate += onlinePlatforms.get(i).rate;
                cumulativePercents[i] = (int) (rate * 100);
                total = cumulativePercents[i];
            }

            Random rand = new Random();
            // With rates summing below 1% total is 0: nothing is picked, and startPlatform reports
            // the failure. Otherwise randInt is below total, the last cumulativePercents entry, so
            // this loop assigns platformSp.
            int randInt = total > 0 ? rand.nextInt(total) : 0;
            for (int i = 0, size = cumulativePercents.length; i < size; i++) {
                if (randInt < cumulativePercents[i]) {
                    platformSp = onlinePlatforms.get(i);
                    break;
                }
            }
        }

        // Reached only when there are several eligible platforms and their rates sum below 1%; the
        // null goes on to startPlatform, which reports 10003.
        if (platformSp == null) {
            Log.e("tag_mobgi", "Random selection missed.");
        }

        startPlatform(appBlockConfig.blockId, platformSp);
    }

    /**
     * 选择渠道并开始缓存广告素材
     */
    private void startPlatform(String blockId, BlockConfig platformSp) {
        // Catches both an empty pick from the prior or general selection and an entry without a
        // name.
        if (platformSp == null || TextUtils.isEmpty(platformSp.thirdPartyName)) {
            Log.e("tag_mobgi", "No platform to show.");
            LogUtil.e(TAG, "The selected platform of the splash AD is null.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The selected platform of the splash AD is null.");
            }
            return;
        }
        LogUtil.d(TAG, "The selected platform of the splash AD is " + platformSp.thirdPartyName);

        // Get the third-party platform's info
        boolean hasTarget = false;
        // Writes appKey and appSecret into the BlockConfig held by config, taking them from the
        // first ThirdPartyAppInfo whose name matches.
        for (ThirdPartyAppInfo info : config.thirdPartyAppInfo) {
            if (platformSp.thirdPartyName.equals(info.thirdPartyName)) {
                hasTarget = true;
                // 注入appkey和appSecret
                platformSp.appKey = info.thirdPartyAppkey;
                platformSp.appSecret = info.thirdPartyAppsecret;
                // _YS渠道：appSecret、时间和html相关url，拼接为JSONObject
                if (platformSp.thirdPartyName.endsWith("_YS")) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("appSecret", platformSp.appSecret);
                        jsonObject.put("time", config.globalConfig.templateShowTime);
                        jsonObject.put("htmlUrl", config.globalConfig.templateUrl);
                        platformSp.appSecret = jsonObject.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onAdsFailure(blockId, 10003, "JSON Parse exception.");
                        }
                    }
                }
                break;
            }
        }
        if (!hasTarget) {
            LogUtil.e(TAG, "The third-party AD app info is null.");
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003, "The third-party AD app info is null.");
            }
            return;
        }

        BaseSplashPlatform platform = SplashFactory.getInstance().obtainAdPlugin(
                platformSp.thirdPartyName,
                platformSp.appKey,
                platformSp.appSecret,
                blockId,
                platformSp.thirdPartyBlockId,
                1,
                platformSp.adsVersion,
                platformSp.isPriorConfig,
                false);
        // A null plugin is reported as 10003 and leaves platform and platformName as show2 reset
        // them.
        if (platform == null) {
            LogUtil.e(TAG, "Can not find splash AD platform " + platformSp.thirdPartyName);
            if (listener != null) {
                listener.onAdsFailure(blockId, 10003,
                        "Can not find splash AD platform " + platformSp.thirdPartyName);
            }
            return;
        }

        // Recorded before preload so that onAdsReady and onAdsPresent can use them.
        this.platform = platform;
        this.platformName = platformSp.thirdPartyName;

        LogUtil.i(TAG, "Splash ad choose platform " + platformName + ", total time : "
                + (System.currentTimeMillis() - startTime) + "ms");
        // The timeout is armed before preload starts, so a plugin that calls back during preload
        // still finds the task and cancels it.
        startPreloadTimeout(blockId);

        platform.setSkipView(skipViewRef.get());
        platform.setAdContainer(containerRef.get());
        // Each platform gets a new PlatformAdListener bound to this block ID and config, which
        // forwards outcomes to the dispatcher's listener.
        platform.setListener(new PlatformAdListener(platformSp, blockId, platform));
        platform.preload();
    }

    /**
     * Start preload AD countdown
     */
    private void startPreloadTimeout(String blockId) {
        LogUtil.v(TAG, "Start preloading countdown ...");
        // Cancels any earlier timeout that is still pending, so at most one is posted at a time.
        removePreloadTimeout();
        timeoutTask = new PreloadTimeoutTask(blockId);
        mainHandler.postDelayed(timeoutTask, PRELOAD_TIMEOUT_MS);
    }

    /**
     * 选择合适的渠道, 并缓存广告素材
     */
    public void show2(Activity activity, ViewGroup adContainer,
                      View skipView, String blockId, SplashAdListener splashAdListener) {

        LogUtil.d(TAG, "Choose AD platform and show.");
        // Each call overwrites the views, block ID and listener. Callbacks from a platform started
        // by an earlier call therefore report to the newest listener.
        this.activityRef = new WeakReference<>(activity);
        this.containerRef = new WeakReference<>(adContainer);
        this.skipViewRef = new WeakReference<>(skipView);
        this.blockId = blockId;
        this.listener = splashAdListener;
        this.platform = null;
        this.platformName = "";

        // A null or empty block ID fails with code 10002 and an empty-string ID before any config
        // is read.
        if (TextUtils.isEmpty(blockId)) {
            LogUtil.e(TAG, "The blockId is empty.");
            if (listener != null) {
                listener.onAdsFailure("", 10002, "The blockId is empty.");
            }
            return;
        }

        // The order matters: checkBlockShowLimit calls blockId.equals, which relies on the
        // empty-ID check above. Each check reports its own failure, so show2 only returns.
        if (!checkNetwork()) {
            Log.e("tag_mobgi", "Network error.");
            return;
        }

        if (!checkBlockShowLimit()) {
            return;
        }

        if (!checkThirdPartyAppInfo()) {
            return;
        }

        // Selection reports its own failures; on success the outcome arrives later through
        // PlatformAdListener or the timeout.
        selectPlatform();
    }

    /**
     * 预缓存2.7秒倒计时
     */
    public class PreloadTimeoutTask implements Runnable {
        /**
         * Block ID captured when the timeout is armed and used in the 10005 report.
         */
        public String blockId;
        /**
         * Used only to log how long the preload ran before timing out.
         */
        public long startTime;

        public PreloadTimeoutTask(String blockId) {
            this.blockId = blockId;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Holding the dispatcher's lock keeps this check-then-set on completed from
            // interleaving with onAdsReady or onAdsFailure; if either of them already won, the
            // timeout does nothing.
            synchronized (SplashAdDispatcher.this) {
                LogUtil.v(TAG, "Third-party ads preload duration time is " + (System.currentTimeMillis() - startTime));
                if (!completed.get()) {
                    completed.set(true);
                    if (listener != null) {
                        listener.onAdsFailure(blockId, 10005, "The third-party AD platform preload time out.");
                    }
                }
            }
        }
    }

    /**
     * 加载广告平台广告回调
     */
    public class PlatformAdListener implements SplashAdListener {
        public BlockConfig blockConfig;
        public String blockId;
        public IPlatform platform;

        public PlatformAdListener(BlockConfig blockConfig, String blockId, IPlatform platform) {
            this.blockConfig = blockConfig;
            this.blockId = blockId;
            this.platform = platform;
        }

        @Override
        public void onAdsReady(String appId) {
            LogUtil.d(TAG, "The third-party platform preload successfully." + completed);

            // The timeout is cancelled before the lock is taken, even when another outcome has
            // already won.
            removePreloadTimeout();
            synchronized (SplashAdDispatcher.this) {
                if (!completed.get()) {
                    // Only the first outcome gets past this point. The caller's onAdsReady is sent
                    // before the status check, so a status other than 2 yields ready followed by
                    // failure 10001.
                    completed.set(true);
                    if (listener != null) {
                        listener.onAdsReady(blockId);
                    }

                    //展示广告
                    if (SplashAdDispatcher.this.platform.getStatusCode(blockId) == 2) {
                        LogUtil.d(TAG, "Time choose platform : " + (System.currentTimeMillis() - startTime) + "ms");
                        SplashAdDispatcher.this.platform.show();
                    } else {
                        if (listener != null) {
                            listener.onAdsFailure(blockId, 10001, "not ready");
                        }
                    }
                }
            }
        }

        @Override
        public void onAdsDismissed(String appId, int ecpm) {
            // Dismiss, click, tick and skip pass straight through with the request's block ID and
            // ignore completed.
            if (listener != null) {
                listener.onAdsDismissed(blockId, ecpm);
            }
        }

        @Override
        public void onAdsClick(String appId) {
            if (listener != null) {
                listener.onAdsClick(blockId);
            }
        }

        @Override
        public void onAdsPresent(String appId) {
            // Under the lock, each impression adds one to the cached block count read by
            // checkBlockShowLimit. It also adds one to the platform count, keyed by the
            // dispatcher's platformName and this config's prior flag, which the prior and general
            // pickers read.
            synchronized (SplashAdDispatcher.this) {
                // Increase the block's show count
                int blockShowNumber = CacheManager.get().getBlockShowNum(blockId);
                CacheManager.get().saveBlockShowNum(blockId, blockShowNumber + 1);
                // Increase the platform's show count
                int platformShowNumber = CacheManager.get().getPlatformShowNum("splash",
                        platformName, blockConfig.isPriorConfig);
                CacheManager.get().savePlatformShowNum("splash", platformName,
                        blockConfig.isPriorConfig, platformShowNumber + 1);
            }

            if (listener != null) {
                listener.onAdsPresent(blockId);
            }
        }

        @Override
        public void onAdsFailure(String appId, int errorCode, String errorMsg) {
            // Cancels the timeout, then forwards the platform's own code and message only if no
            // outcome has been reported yet.
            removePreloadTimeout();
            synchronized (SplashAdDispatcher.this) {
                if (!completed.get()) {
                    completed.set(true);
                    if (listener != null) {
                        listener.onAdsFailure(blockId, errorCode, errorMsg);
                    }
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onAdSkip(long millisUntilFinished) {
            if (listener != null) {
                listener.onAdSkip(millisUntilFinished);
            }
        }

    }

}
