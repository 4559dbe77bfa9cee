package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;

/**
 * Values filled into the macros of ad tracking URLs: touch points, times, sizes and video
 * progress.
 */
public class AdReportParams implements Serializable {
    public float dScreenX = -999;
    public float dScreenY = -999;
    public float dViewX = -999;
    public float dViewY = -999;
    public float uScreenX = -999;
    public float uScreenY = -999;
    public float uViewX = -999;
    public float uViewY = -999;
    public long downTime;
    public long upTime;
    public long timeStamp;
    public int with;
    public int reqWith;
    public int height;
    public int reqHeight;
    public long videoTime;
    public long beginTimeMill;
    public long endTimeMill;
    public long currentMill;
    public int playType;
}
