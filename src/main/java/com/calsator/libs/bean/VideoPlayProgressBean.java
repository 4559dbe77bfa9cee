package com.calsator.libs.bean;

import java.io.Serializable;

/**
 * 视频播放进度上报：checkPoint 为百分比（或其小数形式）
 */
public class VideoPlayProgressBean implements Serializable {
    public String[] urls;
    public float checkPoint;
    public boolean isReportRepeat;
}
