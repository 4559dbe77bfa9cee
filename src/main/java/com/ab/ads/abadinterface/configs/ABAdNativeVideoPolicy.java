package com.ab.ads.abadinterface.configs;

import java.io.Serializable;

/**
 * 原生视频播放策略. AutoPlayPolicy's order gives the codes GDT's VideoOption takes.
 */
public class ABAdNativeVideoPolicy implements Serializable {

    public enum AutoPlayPolicy {
        Wifi, Always, Never
    }

    public AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.Always;
    public boolean videoMuted = false;
    public boolean coverImageEnable = true;
    public boolean progressViewEnable = true;
    public boolean userControlEnable = false;
    public boolean autoReplay = false;
}
