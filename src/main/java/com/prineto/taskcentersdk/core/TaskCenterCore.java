package com.prineto.taskcentersdk.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.prineto.taskcentersdk.base.BaseTaskCenterSDK;
import com.prineto.taskcentersdk.device.JsonParser;
import com.prineto.taskcentersdk.http.TaskApi;
import com.prineto.taskcentersdk.http.callback.ResponseCallback;
import com.prineto.taskcentersdk.open.config.TaskCenterConfig;
import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.prineto.taskcentersdk.open.error.SDKError;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterInitListener;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterStatusListener;
import com.prineto.taskcentersdk.ui.TaskCenterMainActivity;
import com.prineto.taskcentersdk.ui.TaskCenterMainOneActivity;

/**
 * The task center's state: checks the arguments of init against the SDKError codes, registers the
 * user with the server, and opens the task list screen chosen by homeType (1: the variant with the
 * status bar and lifecycle helpers), keeping the status listener for the screens.
 */
public class TaskCenterCore extends BaseTaskCenterSDK {

    private static final TaskCenterCore INSTANCE = new TaskCenterCore();

    private boolean isInit;
    private String appId;
    private TaskCenterConfig config;
    private OnTaskCenterStatusListener statusListener;

    public static TaskCenterCore getInstance() {
        return INSTANCE;
    }

    @Override
    public String sdkVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public void unInit() {
        isInit = false;
        appId = null;
        config = null;
        statusListener = null;
    }

    @Override
    public String[] needPermissions() {
        return new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
    }

    @Override
    public void init(Context context, final String appId, final TaskCenterConfig taskCenterConfig, final OnTaskCenterInitListener listener) {
        if (isInit) {
            listener.initFail(SDKError.errorRepeatInit());
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            listener.initFail(SDKError.errorAppIdNull());
            return;
        }
        if (taskCenterConfig == null) {
            listener.initFail(SDKError.errorConfigNull());
            return;
        }
        if (TextUtils.isEmpty(taskCenterConfig.userId)) {
            listener.initFail(SDKError.errorUserIdNull());
            return;
        }
        TaskApi.getInstance().init(appId, taskCenterConfig, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                if (JsonParser.getInstance().toJsonObject(json).optInt("code", -1) == SDKError.HTTP_SUCCESS) {
                    TaskCenterCore.this.appId = appId;
                    config = taskCenterConfig;
                    isInit = true;
                    listener.initSuccess();
                } else {
                    listener.initFail(SDKError.errorServer());
                }
            }

            @Override
            public void onFailure(ErrorMessage errorMessage) {
                listener.initFail(errorMessage);
            }
        });
    }

    @Override
    public void launcherTaskCenter(Activity activity, OnTaskCenterStatusListener listener) {
        if (activity == null) {
            listener.onError(SDKError.errorActivityNull());
        } else if (!(activity instanceof AppCompatActivity)) {
            listener.onError(SDKError.errorAppCompat());
        } else if (config == null) {
            listener.onError(SDKError.errorConfigNull());
        } else if (config.onlyModel != -1) {
            listener.onError(SDKError.errorNotModel());
        } else {
            statusListener = listener;
            activity.startActivity(new Intent(activity, config.homeType == 1 ? TaskCenterMainOneActivity.class : TaskCenterMainActivity.class));
        }
    }

    public String getAppId() {
        return appId;
    }

    public TaskCenterConfig getConfig() {
        return config;
    }

    public OnTaskCenterStatusListener getStatusListener() {
        return statusListener;
    }
}
