package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;

/**
 * Values filled into the macros of ad tracking URLs: touch points, times, sizes and video
 * progress.
 */
public class AdReportParams implements Serializable {
    public int dScreenX = -999;
    public int dScreenY = -999;
    public int dViewX = -999;
    public int dViewY = -999;
    public int uScreenX = -999;
    public int uScreenY = -999;
    public int uViewX = -999;
    public int uViewY = -999;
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
