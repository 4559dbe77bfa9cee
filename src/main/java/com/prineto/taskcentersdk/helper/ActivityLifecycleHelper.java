package com.prineto.taskcentersdk.helper;

import android.app.Activity;

import com.prineto.taskcentersdk.core.TaskCenterCore;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterStatusListener;

/**
 * Tells the status listener when the bound task center screen shows (init) and closes (onDestroy);
 * the source is the homeType of the config given to init.
 */
public class ActivityLifecycleHelper {

    private static final ActivityLifecycleHelper INSTANCE = new ActivityLifecycleHelper();

    private Activity activity;

    public static ActivityLifecycleHelper getInstance() {
        return INSTANCE;
    }

    public void bind(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        OnTaskCenterStatusListener listener = TaskCenterCore.getInstance().getStatusListener();
        if (listener != null) {
            listener.onShow(TaskCenterCore.getInstance().getConfig().homeType);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        OnTaskCenterStatusListener listener = TaskCenterCore.getInstance().getStatusListener();
        if (listener != null) {
            listener.onClose(TaskCenterCore.getInstance().getConfig().homeType);
        }
        activity = null;
    }
}
