// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells a callback when one activity resumes or is destroyed; an activity registered again with the
 * same callback stays one registration.
 */
public class LifecycleManager {
    public enum Status { ON_RESUME, ON_DESTROY }

    public interface LifecycleCallback {
        void callback(Status status);
    }

    private static final LifecycleManager INSTANCE = new LifecycleManager();

    private final Set<List<Object>> registered = new HashSet<>();

    public static LifecycleManager get() { return INSTANCE; }

    public void registerActivity(final Activity activity, final Set<Status> statuses, final LifecycleCallback callback) {
        final List<Object> key = Arrays.asList(activity, callback);
        if (!registered.add(key)) return;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private void report(Activity a, Status status) {
                if (a == activity && statuses.contains(status)) callback.callback(status);
            }

            @Override public void onActivityResumed(Activity a) { report(a, Status.ON_RESUME); }

            @Override public void onActivityDestroyed(Activity a) {
                report(a, Status.ON_DESTROY);
                if (a == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    registered.remove(key);
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle state) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
        });
    }
}
