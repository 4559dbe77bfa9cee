package com.prineto.taskcentersdk.base;

import android.app.Activity;
import android.content.Context;

import com.prineto.taskcentersdk.open.config.TaskCenterConfig;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterInitListener;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterStatusListener;

/**
 * The calls the task center offers.
 */
public abstract class BaseTaskCenterSDK {

    public abstract String sdkVersion();

    public abstract boolean isInit();

    public abstract void unInit();

    public abstract String[] needPermissions();

    public abstract void init(Context context, String appId, TaskCenterConfig taskCenterConfig, OnTaskCenterInitListener listener);

    public abstract void launcherTaskCenter(Activity activity, OnTaskCenterStatusListener listener);
}
