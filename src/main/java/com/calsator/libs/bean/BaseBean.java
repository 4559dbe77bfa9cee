/*
 * Base ad record holding the fields shared by ad beans: advert type, video playback settings,
 * touch-down and touch-up coordinates with their times, view size and effect configs.
 * setCoordinateXY fills the touch fields from a MotionEvent, with one call for the press and one
 * for the release. The static helpers turn org.json arrays of tracking URLs or progress
 * checkpoints into Java arrays and lists, and FlashBean.parseJson calls them for each report
 * field. Each helper returns null rather than an empty result when the array is missing or empty.
 */
package com.calsator.libs.bean;

import android.view.MotionEvent;

import com.calsator.libs.config2.EffectConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseBean implements Serializable{
    /**
     * 广告类型
     */
    public int advertType;
    public int my_video_begin_time = 0;
    public String my_video_end_time = "0";
    public int my_video_play_first = 1;
    public int my_video_play_last = 0;
    public int my_video_type = 1;
    public int playType = 2;

    /*按下时间*/
    public long touchPressTime;
    /*抬起时间*/
    public long touchUpTime;

    public long receiveAdTime;
    public long downloadAdTime;

    /*Action_down 窗口坐标*/
    public float window_down_x;
    public float window_down_y;
    /*view内部坐标*/
    public float view_down_x;
    public float view_down_y;

    /*Action_up 窗口坐标*/
    public float window_up_x;
    public float window_up_y;
    /*view内部坐标*/
    public float view_up_x;
    public float view_up_y;

    public List<EffectConfig> sdkEffectConfig;
    /**
     * 广告展示视图的width & height
     */
    public int view_width;
    public int view_height;

    public String ip;

    /**
     * 解析数组
     */
    public static String[] parseReportArray(JSONArray jsonArray) {
        // Returns null, not an empty array, for a missing or empty JSON array, and also when any
        // exception occurs. Otherwise each element is converted with optString in order, so the
        // result has the same length as the input.
        try {
            if (null == jsonArray || jsonArray.length() < 1) {
                return null;
            }

            String[] urlArray = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                urlArray[i] = jsonArray.optString(i);
            }

            return urlArray;
        } catch (Exception e) {

            return null;
        }

    }

    /**
     * 解析字符数组
     */
    public static List<String> parseReportList(JSONArray jsonArray) {
        // Follows the same rules as parseReportArray but yields an ArrayList, which FlashBean uses
        // for imgUrlList; a null result again means absent or empty input.
        try {
            if (null == jsonArray || jsonArray.length() < 1) {
                return null;
            }

            List<String> list = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optString(i));
            }

            return list;
        } catch (Exception e) {

            return null;
        }
    }


    /**
     * 解析视频播放进度上报数组
     */
    public static List<VideoPlayProgressBean> parseVideoPlayReport(JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.length() < 1) {
            return null;
        }

        List<VideoPlayProgressBean> list = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws for an element that is not an object. The catch below then
                // returns the list holding only the entries parsed before that element, so a
                // partial list is possible.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                VideoPlayProgressBean bean = new VideoPlayProgressBean();
                bean.urls = parseReportArray(jsonObject.optJSONArray("urls"));
                // optDouble yields NaN when checkPoint is absent, and that NaN survives the float
                // cast.
                bean.checkPoint = (float) jsonObject.optDouble("checkPoint");
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Call with isDown true for the press and false for the release; a null event leaves every
     * field unchanged. Each call stamps the wall-clock time, so touchUpTime minus touchPressTime
     * gives the press length once both calls have run for the same gesture.
     */
    public void setCoordinateXY(MotionEvent motionEvent, boolean isDown) {
        if (null == motionEvent) return;

        if (isDown) {
            this.window_down_x = motionEvent.getRawX();
            this.window_down_y = motionEvent.getRawY();
            this.view_down_x = motionEvent.getX();
            this.view_down_y = motionEvent.getY();

            // A raw screen coordinate below 1 is replaced by the view-relative one. For example,
            // getRawX 0.4 with getX 120 stores 120 as window_down_x; x and y are checked
            // separately.
            if (this.window_down_x < 1) this.window_down_x = this.view_down_x;
            if (this.window_down_y < 1) this.window_down_y = this.view_down_y;
            this.touchPressTime = System.currentTimeMillis();
        } else {
            this.window_up_x = motionEvent.getRawX();
            this.window_up_y = motionEvent.getRawY();
            this.view_up_x = motionEvent.getX();
            this.view_up_y = motionEvent.getY();

            if (this.window_up_x < 1) this.window_up_x = this.view_up_x;
            if (this.window_up_y < 1) this.window_up_y = this.view_up_y;

            this.touchUpTime = System.currentTimeMillis();
        }
    }

}
