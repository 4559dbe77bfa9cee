package com.rennolix.tjp.yunzhong.utils.advert;

import android.content.Context;

import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

/**
 * The advert task centre of the logged-in user: its tasks, the reward of a watched video and the
 * reward log.
 */
public class YzAdvertUtils extends YzBaseApiUtils {

    private static YzAdvertUtils instance;

    private YzAdvertUtils(Context context) {
        super(context);
    }

    public static YzAdvertUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzAdvertUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers AdvertInfoModel.
     */
    public void getFlyersAdvert(YzHttpCallback callback) {
        getDataTask("/api/advert/flyers", form(), callback);
    }

    /**
     * Gives the reward of the reward-video task; msg tells what was given.
     */
    public void flyersAdvertReward(YzHttpCallback callback) {
        getDataTask("/api/advert/flyers/reward", form(), callback);
    }

    /**
     * Gives the reward of the task with this id.
     */
    public void flyersAdvertReward(String taskId, YzHttpCallback callback) {
        getDataTask("/api/advert/flyers/reward", form("task_id", taskId), callback);
    }

    /**
     * Answers AdvertRewardData, newest first, page from 1.
     */
    public void flyersAdvertLogReward(int page, YzHttpCallback callback) {
        getDataTask("/api/advert/flyers/log", form("page", String.valueOf(page)), callback);
    }
}
