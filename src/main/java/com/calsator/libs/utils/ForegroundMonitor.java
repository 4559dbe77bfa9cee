/*
 * Tells one listener when the app moves between foreground and background. It does this by
 * counting started minus stopped activities. register stores the listener and adds the lifecycle
 * callbacks, and the count lives in this monitor's callback object.
 */
package com.calsator.libs.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundMonitor {

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    private ForegroundListener listener;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Rises at each start and falls at each stop, so a change from 0 to 1 reports foreground
        // and from 1 to 0 reports background. Moving between two activities keeps it above 0 when
        // the next starts before the previous stops.
        private int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            if (activityCount == 1 && null != listener) {
                listener.onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0 && null != listener) {
                listener.onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void register(Application application, ForegroundListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

}
