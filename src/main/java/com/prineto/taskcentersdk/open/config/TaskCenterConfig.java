/*
 * Plain holder for the user identity and launch options passed to init; its public fields are set
 * directly by the caller.
 */
package com.prineto.taskcentersdk.open.config;

public class TaskCenterConfig {
    /**
     * 用户Id
     */
    public String userId;

    /**
     * 用户昵称
     */
    public String userName;

    /**
     * 用户头像链接地址
     */
    public String userAvatarsUrl;

    /**
     * 首页类型，默认0
     */
    public int homeType = 0;
    /**
     * 单独启动模式，默认-1
     */
    public int onlyModel = -1;
}
