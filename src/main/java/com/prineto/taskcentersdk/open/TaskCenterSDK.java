/*
 * Public entry point of the SDK, created lazily as a single instance. Each overridden method
 * passes its arguments unchanged to the object returned by TaskCenterCore.getInstance() and
 * returns that object's result. Callers obtain it through getInstance(), run init with a context,
 * app ID, config and listener, and then launch the task center from an Activity.
 */
package com.prineto.taskcentersdk.open;

import android.app.Activity;
import android.content.Context;

import com.prineto.taskcentersdk.core.TaskCenterCore;
import com.prineto.taskcentersdk.base.BaseTaskCenterSDK;
import com.prineto.taskcentersdk.open.config.TaskCenterConfig;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterInitListener;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterStatusListener;

public class TaskCenterSDK extends BaseTaskCenterSDK {

    /**
     * Volatile, so a thread that skips the lock in getInstance sees a fully constructed object
     * rather than a half-published reference.
     */
    private static volatile TaskCenterSDK mInstance = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private TaskCenterSDK() {

    }

    public static TaskCenterSDK getInstance() {
        if (mInstance == null) {
            synchronized (TaskCenterSDK.class) {
                if (mInstance == null) {
                    mInstance = new TaskCenterSDK();
                }
            }
        }
        return mInstance;
    }

    @Override
    public String sdkVersion() {
        return TaskCenterCore.getInstance().sdkVersion();
    }

    @Override
    public boolean isInit() {
        return TaskCenterCore.getInstance().isInit();
    }

    @Override
    public void unInit() {
        TaskCenterCore.getInstance().unInit();
    }

    @Override
    public String[] needPermissions() {
        return TaskCenterCore.getInstance().needPermissions();
    }

    @Override
    public void init(Context context, String appId, TaskCenterConfig taskCenterConfig, OnTaskCenterInitListener listener) {
        TaskCenterCore.getInstance().init(context, appId, taskCenterConfig, listener);
    }

    @Override
    public void launcherTaskCenter(Activity activity, OnTaskCenterStatusListener listener) {
        TaskCenterCore.getInstance().launcherTaskCenter(activity, listener);
    }

}
