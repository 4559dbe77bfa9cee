/*
 * Events the task center reports back to the caller of launcherTaskCenter: rewards earned, sign-in
 * results, the screen being shown or closed, and errors.
 */
package com.prineto.taskcentersdk.open.listener;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

public interface OnTaskCenterStatusListener {

    /**
     * 打开红包
     */
    void openRedPacket(int redPacketMoney);

    /**
     * 领取大转盘奖励
     */
    void bigWheelReward(String prizeName);

    /**
     * 补签成功
     */
    void reSignSuccess(int cardCount);

    /**
     * 签到成功
     */
    void signSuccess(int cashCount);

    /**
     * 任务中心显示
     *
     * @param source 当前来源
     */
    void onShow(int source);

    /**
     * 任务中心关闭
     *
     * @param source 当前来源
     */
    void onClose(int source);

    /**
     * Receives failures as an ErrorMessage that carries both a code and a text.
     */
    void onError(ErrorMessage errorMessage);
}
