/*
 * Loads native ads for one block across several third-party platforms and delivers one result per
 * request to the caller's listener on the main thread. load checks the request in order: block ID,
 * block config, the block's impression limit, a ready cached platform, then the network. Only then
 * does it start loadAd on every idle platform and mark the request as pending.
 * PlatformEventListener receives the platforms' events. The first success in a round is forwarded
 * and clears the pending request, later successes stay in localCache for future loads, and
 * failures count down until every platform has failed. Results travel as handler messages that
 * read the current request when they are delivered, and localCache is shared across threads under
 * lock.
 */
package app.calmevel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mobgi.ads.api.AdError;
import com.mobgi.ads.api.AdSlot;
import com.mobgi.adutil.parser.ShowLimit;
import com.mobgi.commom.utils.LogUtil;
import com.mobgi.commom.utils.NetworkUtil;
import com.mobgi.commom.utils.StringUtil;
import com.mobgi.commom.utils.Utils;
import com.mobgi.core.ClientProperties;
import com.mobgi.core.app.LifecycleManager;
import com.mobgi.core.config.AppBlockConfig;
import com.mobgi.core.config.ConfigContainer;
import com.mobgi.core.config.GlobalConfig;
import com.mobgi.core.helper.ShowLimitHelper;
import com.mobgi.core.strategy.AdEvent;
import com.mobgi.core.strategy.AdEventListener;
import com.mobgi.core.strategy.AdRequest;
import com.mobgi.platform.core.IUIDestroy;
import com.mobgi.platform.core.IUIDisplay;
import com.mobgi.platform.nativead.AbstractCalmeVelPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CalmeVelProcessor {

    /**
     * The handler turns this code into an AdEvent of type 2 for the user's listener; postFailure
     * sends it with an AdError as the payload.
     */
    public static final int MSG_LOAD_FAILED = 0x0101;

    /**
     * The handler turns this code into an AdEvent of type 1; the payload is the chosen platform's
     * native ad data.
     */
    public static final int MSG_LOAD_SUCCESS = 0x0100;

    /**
     * Evaluated left to right: 180*1000*1000 = 180,000,000 still fits in an int, and the final
     * 1000L widens it to long, giving 180,000,000,000 ns (180 seconds). A pending load blocks new
     * loads for this long.
     */
    public static final long TIMEOUT_NANOS = 180 * 1000 * 1000 * 1000L;

    /**
     * loadPlatforms registers lifecycleCallback for these statuses, and the callback acts only on
     * these two.
     */
    public static Set<LifecycleManager.Status> LIFECYCLE_STATUSES;

    static {
        LIFECYCLE_STATUSES = new HashSet<>();
        LIFECYCLE_STATUSES.add(LifecycleManager.Status.ON_RESUME);
        LIFECYCLE_STATUSES.add(LifecycleManager.Status.ON_DESTROY);
    }

    /**
     * Guards adds, removes and iteration on localCache, which load and platform success events may
     * touch from different threads.
     */
    public final Object lock = new Object();

    public final String logTag;

    /**
     * Bound to the main looper, so user callbacks and posted platform loads run on the main
     * thread.
     */
    public Handler handler;

    public PlatformEventListener listener;

    /**
     * Platforms configured for this block. load filters them on every call, and lifecycleCallback
     * forwards resume and destroy to them.
     */
    public List<AbstractCalmeVelPlatform> platforms;

    public AdRequest request;

    public String blockId;

    public ConfigContainer configContainer;

    /**
     * Platforms that reported a successful load but whose ad has not been handed out yet; load
     * serves from here before it starts any new loads.
     */
    public volatile Set<AbstractCalmeVelPlatform> localCache;

    /**
     * Non-null while a load round is in flight. load refuses new requests until setRequest clears
     * it or TIMEOUT_NANOS passes.
     */
    public volatile AdRequest pendingRequest;

    /**
     * System.nanoTime() of the last accepted load, compared against TIMEOUT_NANOS.
     */
    public long lastLoadTime = 0;

    public CalmeVelProcessor(String blockId, ConfigContainer configContainer, List<AbstractCalmeVelPlatform> platforms) {

        this.logTag = "" + blockId;
        this.blockId = blockId;
        this.configContainer = configContainer;
        this.platforms = platforms;
        this.listener = new PlatformEventListener();

        localCache = new HashSet<>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Read when the message is handled, not when it was sent, so the callback goes to
                // whichever request setRequest made current by then.
                AdRequest request = CalmeVelProcessor.this.request;
                switch (msg.what) {
                    case CalmeVelProcessor.MSG_LOAD_FAILED:
                        // Without a request and listener the result is only logged and dropped;
                        // the same holds for the success branch.
                        if (request != null && request.getListener() != null) {
                            LogUtil.w(logTag, "Load failed, invoke to user's callback : " + msg.obj);
                            request.getListener().onEvent(new AdEvent(2, msg.obj));
                        } else {
                            LogUtil.e(logTag, "Fatal error: can not find user's request or listener instance.");
                        }
                        break;
                    case CalmeVelProcessor.MSG_LOAD_SUCCESS:
                        if (request != null && request.getListener() != null) {
                            LogUtil.d(logTag, "Load success, invoke to user's callback : " + msg.obj);
                            request.getListener().onEvent(new AdEvent(1, msg.obj));
                        } else {
                            LogUtil.e(logTag, "Fatal error: can not find user's request or listener instance.");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private boolean isLoadTimedOut() {
        // Example: a load accepted at nanoTime T keeps blocking other loads until nanoTime reaches
        // T + 180,000,000,000.
        return System.nanoTime() - lastLoadTime >= TIMEOUT_NANOS;
    }

    /**
     * Synchronized on this, the same monitor as load and setRequest.
     */
    private synchronized void setPendingRequest(AdRequest request) {
        pendingRequest = request;
    }

    /**
     * Clearing pendingRequest here means every early failure in load, and every reset through
     * startRequest(null), lets the next load call through.
     */
    private synchronized void setRequest(AdRequest request) {
        this.request = request;
        pendingRequest = null;
    }

    /**
     * Sorts the list with {@link PlatformComparator} and returns its first platform, or null if the list is empty.
     */
    private AbstractCalmeVelPlatform pickBestPlatform(List<AbstractCalmeVelPlatform> platformList) {
        // The comparator ranks every pair as equal and Collections.sort is stable, so the order
        // stays as collected and its first element is returned.
        if (platformList.size() > 0) {
            Collections.sort(platformList, new PlatformComparator());
            return platformList.get(0);
        }
        return null;
    }


    /**
     * Requires a connection and, when the global config's supported network type is 0, Wi-Fi. On
     * failure it makes the request current and posts error 3001 or 3002, and load stops on the
     * false result.
     */
    private boolean checkNetwork(AdRequest request) {
        if (!NetworkUtil.isConnected(ClientProperties.sApplicationContext)) {
            Log.w("", "No network connection!");
            setRequest(request);
            postFailure(new AdError(3001, "Network disconnect"));
            return false;
        }

        GlobalConfig globalConfig = configContainer.getGlobalConfig();
        // A null global config skips the network-type restriction.
        if (globalConfig != null && globalConfig.getSupportNetworkType() == 0) {
            NetworkUtil.NetworkType curNetType = NetworkUtil.getNetworkType(ClientProperties.sApplicationContext);

            if (NetworkUtil.NetworkType.NETWORK_WIFI != curNetType) {
                Log.w("", "Network type mismatch!");
                setRequest(request);
                postFailure(new AdError(3002, "Network type mismatch."));

                return false;
            }
        }

        return true;
    }

    /**
     * Expected on the main thread; load posts it through the handler otherwise. Each platform gets
     * the shared listener before loadAd, so its events reach this processor's counting.
     */
    private void loadPlatforms(Activity activity, AdRequest request, List<AbstractCalmeVelPlatform> platformList) {
        for (AbstractCalmeVelPlatform platform : platformList) {
            LifecycleManager.get().registerActivity(activity, LIFECYCLE_STATUSES, lifecycleCallback);
            platform.setEventListener(listener);
            platform.loadAd();
        }
    }

    /**
     * Compares the show count recorded by ShowLimitHelper with the block's configured limit, and a
     * limit of 0 means no limit. For example, limit 3 with 3 impressions returns true, and with 2
     * it returns false.
     */
    public static boolean isBlockLimitReached(AppBlockConfig blockConfig) {
        String blockId = blockConfig.getBlockId();
        ShowLimit showLimit = ShowLimitHelper.getShowLimit(blockId);
        int limit = blockConfig.getShowLimit();
        int impressions = showLimit.getImpression();

        LogUtil.d("MobgiAds_CalmeVelAdProcessor", "The block(id = " + blockId + ") is limited to " + limit + " impressions.");
        LogUtil.d("MobgiAds_CalmeVelAdProcessor", "The block(id = " + blockId + ") has been shown " + impressions + " times.");

        return limit == 0 ? false : impressions >= limit;
    }

    /**
     * A platform is loadable when its status code is 0, 3 or 4, or when it reports a timeout; any
     * other code is logged as loading or loaded and skipped.
     */
    public static boolean isPlatformIdle(AbstractCalmeVelPlatform platform){
        int code = platform.getStatusCode();
        return code == 0 || code == 3 || code == 4 || platform.isTimeout();
    }

    public synchronized void load(Activity activity, AdRequest request) {
        // freqency control.
        if (pendingRequest != null && !isLoadTimedOut()) {
            Log.e("", "The last load request was not completed, please try again later.");
            return;
        }
        lastLoadTime = System.nanoTime();

        // Makes this request the callback target and clears pendingRequest before any failure can
        // be posted.
        setRequest(request);

        String blockId = request.getSlot().getBlockId();
        // An empty slot block ID passes this check; a non-empty one must equal this processor's
        // block ID.
        if (!StringUtil.isEmpty(blockId) && !blockId.equals(this.blockId)) {
            Log.w("", "The block ID(" + blockId + ") does not be match or not exist.");
            setRequest(request);
            postFailure(new AdError(5010, "Block id error(No found or mismatch)."));

            return;
        }

        // The lookup uses the slot's block ID, the local variable, rather than the field.
        AppBlockConfig appBlock = configContainer.getBlockConfigById(blockId);
        if (appBlock == null || platforms.size() == 0) {
            LogUtil.w(logTag, "appBlock=" + appBlock + ", PlatformList=" + platforms);
            Log.w("", "The block ID(" + blockId + ") does not be match or not exist.");
            setRequest(request);
            postFailure(new AdError(5010, "Block id error(No found or mismatch)."));

            return;
        }

        if (isBlockLimitReached(appBlock)) {
            LogUtil.d(logTag, "The impressions of block " + blockId + " is upper than limit.");
            setRequest(request);
            postFailure(new AdError(2001, "Ad display limit exceeded"));

            return;
        }

        // 1.<有序缓存>判断是否已有缓存生效；若有即回调
        if (localCache.size() > 0) {
            // Priority platforms are preferred. The served platform is removed under lock after
            // the message is queued, so it is not handed out twice.
            AbstractCalmeVelPlatform bestPlatform = pickPlatform(localCache);

            if (bestPlatform != null) {
                LogUtil.d(logTag, "Local cache exists, using local cache...");
                setRequest(request);
                Message msg = handler.obtainMessage(MSG_LOAD_SUCCESS);
                msg.obj = bestPlatform.getNativeADData();
                msg.sendToTarget();

                synchronized (lock) {
                    localCache.remove(bestPlatform);
                }
                return;
            }
        }

        // The network is checked only after the cache, so a cached ad can still be served offline.
        if (!checkNetwork(request)) {
            return;
        }

        List<AbstractCalmeVelPlatform> loadablePlatforms = new ArrayList<>();
        for (AbstractCalmeVelPlatform platform : platforms) {

            // isPlatformLimitReached returns false for every ID, so no platform is skipped here.
            if (isPlatformLimitReached(platform.getUniqueId())) {
                LogUtil.d(logTag, "The impressions of platform " + platform.getThirdPartyName() + " is upper than limit.");
                continue;
            }

            if (isPlatformIdle(platform)) {
                loadablePlatforms.add(platform);
            } else {
                LogUtil.d(logTag, "The platform " + platform.getThirdPartyName() + "" + platform.getUniqueId() + "] is loading or loaded.");
            }

        }

        if (loadablePlatforms.size() > 0) {
            LogUtil.d(logTag, "Setup express native ad request num " + loadablePlatforms.size());
            // The listener's startRequest reads this count into pendingCount, so it must be set
            // before that call.
            request.setPlatformNum(loadablePlatforms.size());
            // Set before any platform starts loading, so a second load call is rejected while this
            // round runs.
            setPendingRequest(request);
            listener.startRequest(request);

            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadPlatforms(activity, request, loadablePlatforms);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadPlatforms(activity, request, loadablePlatforms);
                    }
                });
            }

        } else {
            // No callback is posted in this branch, and pendingRequest stays cleared from
            // setRequest above.
            LogUtil.d(logTag, "All AD platforms are loading or have loaded successfully.");
        }
    }

    public static boolean isPlatformLimitReached(String thirdPartyId) {
        return false;
    }

    /**
     * The key is the MD5 of blockId followed by thirdPartyId, with "priorit" appended when
     * isPriority. For example, "b1" and "p2" hash "b1p2", or "b1p2priorit" when isPriority is
     * true.
     */
    public static String buildCacheKey(String blockId, String thirdPartyId, boolean isPriority) {
        String content = blockId + thirdPartyId;

        return Utils.md5(isPriority ? content + "priorit" : content);
    }

    /**
     * 调用错误回调方法。
     */
    private void postFailure(Object error) {
        // sendToTarget queues the message on the main looper, so the failure reaches the user
        // asynchronously even when load posts it.
        Message msg = handler.obtainMessage(MSG_LOAD_FAILED);
        msg.obj = error;
        msg.sendToTarget();
    }

    /**
     * Returns a single entry directly. Otherwise platforms whose unique ID contains "prior" take
     * precedence, and ordinary ones are used only when none exists; an empty set gives null.
     */
    private AbstractCalmeVelPlatform pickPlatform(Set<AbstractCalmeVelPlatform> platformSet) {
        if (platformSet.size() > 0) {
            if (platformSet.size() == 1) {
                return platformSet.iterator().next();
            }

            List<AbstractCalmeVelPlatform> priorityPlatforms = new ArrayList<>();
            List<AbstractCalmeVelPlatform> ordinaryPlatforms = new ArrayList<>();
            // Splitting happens under lock because success events add to localCache concurrently.
            synchronized (lock) {
                Iterator<AbstractCalmeVelPlatform> iter = platformSet.iterator();
                while (iter.hasNext()) {
                    AbstractCalmeVelPlatform platform = iter.next();
                    if (platform.getUniqueId().contains("prior")) {
                        priorityPlatforms.add(platform);
                    } else {
                        ordinaryPlatforms.add(platform);
                    }
                }
            }

            AbstractCalmeVelPlatform platform = pickBestPlatform(priorityPlatforms);
            platform = (null == platform) ? pickFromList(ordinaryPlatforms) : platform;

            return platform;
        }
        return null;
    }

    private AbstractCalmeVelPlatform pickFromList(List<AbstractCalmeVelPlatform> ordinaryPlatforms) {
        if (ordinaryPlatforms.size() > 0) {
            return pickFallbackPlatform(ordinaryPlatforms);
        }
        return null;
    }

    // The best of the ordinary platforms is picked, as pickBestPlatform picks among the priority ones.
    private AbstractCalmeVelPlatform pickFallbackPlatform(List<AbstractCalmeVelPlatform> fallbackablePlatforms) {
        return pickBestPlatform(fallbackablePlatforms);
    }

    /**
     * Builds a new slot with the given block ID, copying count, size, the accepted express view
     * width and height, the close-button flag and the pattern type from slot.
     */
    public static AdSlot copySlotWithBlockId(String blockId, AdSlot slot) {
        return new AdSlot.Builder()
                .setBlockId(blockId)
                .setAdCount(slot.getAdCount())
                .setADSize(slot.getAdSize())
                .setExpressViewAcceptedSize(slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight())
                .setShowCloseButton(slot.isShowCloseButton())
                .setAdPatternType(slot.getAdPatternType())
                .build();
    }

    /**
     * Shared by all platforms. Resume goes to platforms implementing IUIDisplay and destroy to
     * those implementing IUIDestroy; any other platform is skipped.
     */
    public LifecycleManager.LifecycleCallback lifecycleCallback = new LifecycleManager.LifecycleCallback() {
        @Override
        public void callback(LifecycleManager.Status status) {
            if (platforms == null || platforms.size() == 0) {
                return;
            }
            for (AbstractCalmeVelPlatform platform : platforms) {
                if (status.equals(LifecycleManager.Status.ON_RESUME)) {
                    if (platform instanceof IUIDisplay) {
                        ((IUIDisplay) platform).onResume();
                    }
                } else if (status.equals(LifecycleManager.Status.ON_DESTROY)) {
                    if (platform instanceof IUIDestroy) {
                        ((IUIDestroy) platform).onDestroy();
                    }
                }
            }
        }
    };


    /**
     * Maps each cached platform's third-party name to true, so platforms sharing a name collapse
     * into one JSON key; it iterates without taking lock.
     */
    public String describeLocalCache() {
        if (null != localCache) {
            Iterator<AbstractCalmeVelPlatform> iter = localCache.iterator();
            Map<String, Boolean> map = new HashMap<>();
            while (iter.hasNext()) {
                AbstractCalmeVelPlatform platform = iter.next();
                map.put(platform.getThirdPartyName(), true);
            }
            return new JSONObject(map).toString();
        }
        return "";
    }

    /**
     * Comparator for cached platforms; every pair currently compares as equal.
     */
    public static class PlatformComparator implements Comparator<AbstractCalmeVelPlatform> {

        @Override
        public int compare(AbstractCalmeVelPlatform left, AbstractCalmeVelPlatform right) {
            if (left == null || right == null) {
                return 0;
            }
            if (left.equals(right)) {
                return 0;
            }

            return 0;
        }
    }

    /**
     * Tracks one load round: it counts the platforms still outstanding, collects their errors, and
     * uses hasNotified to report success at most once per round.
     */
    public class PlatformEventListener implements AdEventListener {

        /**
         * The request given to the last non-null startRequest; startRequest(null) makes it the
         * processor's request again.
         */
        public volatile AdRequest currentRequest;

        public AdEventListener userListener;

        /**
         * Set by the first success of a round; later successes in the same round only add to
         * localCache.
         */
        public volatile boolean hasNotified;

        /**
         * Platforms still expected to report. Only failures and unusable events decrement it;
         * successes never do.
         */
        public volatile int pendingCount;

        public List<AdError> errors = new ArrayList<>(0);

        public PlatformEventListener() {
        }

        /**
         * A non-null request starts a new round. Null calls setRequest, which clears
         * pendingRequest so the next load is accepted, and keeps currentRequest as the callback
         * target.
         */
        public void startRequest(AdRequest request) {
            if (request != null) {
                pendingCount = request.getPlatformNum();
                userListener = request.getListener();
                currentRequest = request;
                hasNotified = false;
                errors.clear();

                LogUtil.d(logTag, pendingCount + "");
            } else {
                setRequest(currentRequest);
                LogUtil.d(logTag, "重置广告请求，等待下次请求到来！");
            }
        }

        @Override
        public void onEvent(AdEvent event) {

            final Object[] extras = event.getExtras();
            LogUtil.e("" + event);
            switch (event.getType()) {
                case 1:
                    LogUtil.i(logTag, "AD platform load success callback, " + event);

                    // A success without a platform in extras[0] is counted as a failure that adds
                    // no AdError.
                    if (extras[0] != null && extras[0] instanceof AbstractCalmeVelPlatform) {
                        LogUtil.i(logTag, "11111111111111111111111");
                        synchronized (lock) {
                            localCache.add((AbstractCalmeVelPlatform) extras[0]);
                        }

                        if (!hasNotified) {
                            // use local cache immediately.
                            hasNotified = true;
                            // Clears pendingRequest before notifying, so the user may call load
                            // again from the callback.
                            startRequest(null);

                            // Picks from the whole cache, so the ad served may come from an
                            // earlier round rather than the platform that just loaded.
                            AbstractCalmeVelPlatform bestPlatform = pickPlatform(localCache);
                            if (bestPlatform != null) {
                                Message msg = handler.obtainMessage(MSG_LOAD_SUCCESS);
                                msg.obj = bestPlatform.getNativeADData();
                                msg.sendToTarget();
                            }

                            // Removes the served platform so it is not served again; when nothing
                            // was picked, removing null leaves the set unchanged.
                            synchronized (lock) {
                                localCache.remove(bestPlatform);
                            }

                        }
                    } else {
                        startRequest(null);
                        onPlatformFailed(new Object[0]);
                    }
                    break;


                case 2:
                    LogUtil.i(logTag, "AD platform load failed callback, " + event);

                    // onPlatformFailed casts extras[0] to AdError when extras is non-empty.
                    onPlatformFailed(extras);

                    break;
                case 4:
                    if (extras[0] != null && extras[0] instanceof AbstractCalmeVelPlatform) {
                        AbstractCalmeVelPlatform platform = (AbstractCalmeVelPlatform) extras[0];

                        // Counts one impression for the block and one for the platform's unique
                        // ID; isBlockLimitReached reads the block count on later loads.
                        ShowLimitHelper.updateShowLimit(blockId);
                        ShowLimitHelper.updateShowLimit(platform.getUniqueId());
                    } else {
                        LogUtil.d(logTag, "Display success, but no record.");
                    }

                    break;
                case 5:
                case 6:
                    break;
                default:
                    // Any unknown event type resets the request and counts as a failure without an
                    // error.
                    startRequest(null);
                    onPlatformFailed(new Object[0]);
                    break;
            }
        }

        /**
         * Synchronized on the listener, not the processor. Example: with 3 platforms pendingCount
         * is 3, two failures bring it to 1 with no callback, and the third brings it to 0 and
         * posts 1001. If one of the three succeeded instead, the count stops at 1 and no failure
         * is posted.
         */
        private synchronized void onPlatformFailed(Object[] args) {

            pendingCount--;
            if (args.length > 0) {
                errors.add((AdError) args[0]);
            }
            // Logs the whole accumulated list on each failure, so earlier errors are repeated.
            for (AdError error : errors) {
                LogUtil.w(String.format("#onLoadFailed: code=%d, message=%s", error.getErrorCode(), error.getErrorMsg()));
            }
            if (pendingCount <= 0) {
                Log.e("", "All platform load failed: " + errors.toString());
                // reset request cache after all platform load failed.
                startRequest(null);

                postFailure(new AdError(1001, "No AD ready, user developer method to get more message"));
            }
        }
    }
}
