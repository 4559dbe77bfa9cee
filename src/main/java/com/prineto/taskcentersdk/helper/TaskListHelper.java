package com.prineto.taskcentersdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prineto.taskcentersdk.R;
import com.prineto.taskcentersdk.core.TaskCenterCore;
import com.prineto.taskcentersdk.device.JsonParser;
import com.prineto.taskcentersdk.http.TaskApi;
import com.prineto.taskcentersdk.http.callback.ResponseCallback;
import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.prineto.taskcentersdk.open.error.SDKError;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterStatusListener;
import com.prineto.taskcentersdk.ui.ShoppingDetailsActivity;
import com.prineto.taskcentersdk.ui.SignInActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

/**
 * The task list: loads the user's tasks from the server into mLLTaskList, one row each, and does a
 * task when its row is tapped. Rewards are handed to the status listener, which credits them, once
 * the server has recorded the task as done.
 */
public class TaskListHelper {

    /**
     * 每日签到，补签，大转盘，红包，商品
     */
    public static final int TYPE_SIGN = 1;
    public static final int TYPE_RE_SIGN = 2;
    public static final int TYPE_BIG_WHEEL = 3;
    public static final int TYPE_RED_PACKET = 4;
    public static final int TYPE_GOODS = 5;

    private static final TaskListHelper INSTANCE = new TaskListHelper();

    private final Random random = new Random();
    private Activity activity;

    public static TaskListHelper getInstance() {
        return INSTANCE;
    }

    public void bind(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        final TaskCenterCore core = TaskCenterCore.getInstance();
        final Activity host = activity;
        TaskApi.getInstance().getTaskList(core.getAppId(), core.getConfig().userId, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject response = JsonParser.getInstance().toJsonObject(json);
                if (response.optInt("code", -1) != SDKError.HTTP_SUCCESS) {
                    onFailure(new ErrorMessage(response.optInt("code", SDKError.ERROR_SERVER_ERROR), response.optString("message")));
                    return;
                }
                LinearLayout listLayout = host.findViewById(R.id.mLLTaskList);
                listLayout.removeAllViews();
                JSONArray tasks = response.optJSONArray("data");
                for (int i = 0; tasks != null && i < tasks.length(); i++) {
                    final JSONObject task = tasks.optJSONObject(i);
                    TextView row = new TextView(host);
                    row.setText(task.optString("title"));
                    row.setTextColor(host.getResources().getColor(R.color.color_333333));
                    row.setPadding(40, 40, 40, 40);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doTask(host, task);
                        }
                    });
                    listLayout.addView(row);
                }
            }

            @Override
            public void onFailure(ErrorMessage errorMessage) {
                OnTaskCenterStatusListener listener = core.getStatusListener();
                if (listener != null) listener.onError(errorMessage);
            }
        });
    }

    private void doTask(final Activity host, final JSONObject task) {
        final OnTaskCenterStatusListener listener = TaskCenterCore.getInstance().getStatusListener();
        switch (task.optInt("type")) {
            case TYPE_SIGN:
                TaskApi.getInstance().signIn(TaskCenterCore.getInstance().getAppId(), TaskCenterCore.getInstance().getConfig().userId, new ResponseCallback() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject response = JsonParser.getInstance().toJsonObject(json);
                        if (response.optInt("code", -1) == SDKError.HTTP_SUCCESS) {
                            if (listener != null) listener.signSuccess(response.optJSONObject("data").optInt("cash"));
                            host.startActivity(new Intent(host, SignInActivity.class));
                        } else {
                            onFailure(new ErrorMessage(response.optInt("code", SDKError.ERROR_SERVER_ERROR), response.optString("message")));
                        }
                    }

                    @Override
                    public void onFailure(ErrorMessage errorMessage) {
                        if (listener != null) listener.onError(errorMessage);
                    }
                });
                break;
            case TYPE_RE_SIGN:
                claim(task, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.reSignSuccess(task.optInt("reward"));
                    }
                });
                break;
            case TYPE_BIG_WHEEL:
                claim(task, new Runnable() {
                    @Override
                    public void run() {
                        JSONArray prizes = task.optJSONArray("prizes");
                        if (listener != null && prizes != null && prizes.length() > 0) {
                            listener.bigWheelReward(prizes.optString(random.nextInt(prizes.length())));
                        }
                    }
                });
                break;
            case TYPE_RED_PACKET:
                claim(task, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.openRedPacket(task.optInt("reward"));
                    }
                });
                break;
            case TYPE_GOODS:
                ShoppingDetailsActivity.start(host, task.optString("goodsId"), task.optString("goodsType"));
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to record the task as done today, and only then hands on its reward. A
     * refusal, such as a task already done today, goes to onError.
     */
    private void claim(JSONObject task, final Runnable reward) {
        final OnTaskCenterStatusListener listener = TaskCenterCore.getInstance().getStatusListener();
        TaskApi.getInstance().claim(TaskCenterCore.getInstance().getAppId(), TaskCenterCore.getInstance().getConfig().userId, task.optInt("type"), new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject response = JsonParser.getInstance().toJsonObject(json);
                if (response.optInt("code", -1) == SDKError.HTTP_SUCCESS) {
                    reward.run();
                } else {
                    onFailure(new ErrorMessage(response.optInt("code", SDKError.ERROR_SERVER_ERROR), response.optString("message")));
                }
            }

            @Override
            public void onFailure(ErrorMessage errorMessage) {
                if (listener != null) listener.onError(errorMessage);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        activity = null;
    }
}
