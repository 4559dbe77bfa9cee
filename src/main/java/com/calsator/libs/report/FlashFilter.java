package com.calsator.libs.report;

import com.calsator.libs.bean.BaseBean;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoBean;

/**
 * Fills the macros of tracking URLs from the bean: touch coordinates (__DOWN_X__, __DOWN_Y__,
 * __UP_X__, __UP_Y__ in the window, __VDOWN_X__ ... inside the view), view size (__WIDTH__,
 * __HEIGHT__), times in ms (__TS__, __DOWN_TIME__, __UP_TIME__), video play data (__VIDEO_TIME__,
 * __BEGIN_TIME__, __END_TIME__, __PLAY_FIRST__, __PLAY_LAST__, __SCENE__, __TYPE__, __BEHAVIOR__)
 * and, for download beacons, the click id and action (__CLICK_ID__, __ACTION_ID__). The input
 * array is never changed; a new one is returned.
 */
public class FlashFilter {

    private static String[] replace(String[] urls, String... pairs) {
        if (urls == null) {
            return null;
        }
        String[] out = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            if (url != null) {
                for (int j = 0; j + 1 < pairs.length; j += 2) {
                    url = url.replace(pairs[j], pairs[j + 1]);
                }
            }
            out[i] = url;
        }
        return out;
    }

    private static String num(float value) {
        return String.valueOf(Math.round(value));
    }

    private static String[] touchParams(String[] urls, BaseBean bean) {
        return replace(urls,
                "__DOWN_X__", num(bean.window_down_x), "__DOWN_Y__", num(bean.window_down_y),
                "__UP_X__", num(bean.window_up_x), "__UP_Y__", num(bean.window_up_y),
                "__VDOWN_X__", num(bean.view_down_x), "__VDOWN_Y__", num(bean.view_down_y),
                "__VUP_X__", num(bean.view_up_x), "__VUP_Y__", num(bean.view_up_y),
                "__WIDTH__", String.valueOf(bean.view_width), "__HEIGHT__", String.valueOf(bean.view_height),
                "__DOWN_TIME__", String.valueOf(bean.touchPressTime), "__UP_TIME__", String.valueOf(bean.touchUpTime),
                "__TS__", String.valueOf(System.currentTimeMillis()));
    }

    private static String[] videoParams(String[] urls, BaseBean bean, String duration) {
        return replace(urls,
                "__VIDEO_TIME__", duration,
                "__BEGIN_TIME__", String.valueOf(bean.my_video_begin_time),
                "__END_TIME__", bean.my_video_end_time,
                "__PLAY_FIRST__", String.valueOf(bean.my_video_play_first),
                "__PLAY_LAST__", String.valueOf(bean.my_video_play_last),
                "__TYPE__", String.valueOf(bean.my_video_type),
                "__BEHAVIOR__", String.valueOf(bean.playType),
                "__SCENE__", "1",
                "__TS__", String.valueOf(System.currentTimeMillis()));
    }

    public static String[] applyFlashParams(String[] urls, FlashBean bean) {
        return bean == null ? urls : touchParams(urls, bean);
    }

    /**
     * Landing-page beacons carry only the time.
     */
    public static String[] applyFlashNameParams(String[] urls, FlashBean bean) {
        return replace(urls, "__TS__", String.valueOf(System.currentTimeMillis()));
    }

    public static String[] applyFlashValueParams(String[] urls, FlashBean bean) {
        return bean == null ? urls : videoParams(urls, bean, String.valueOf(bean.videoDuration));
    }

    /**
     * Video end and pause beacons carry the play data and the last touch.
     */
    public static String[] applyFlashLabelParams(String[] urls, FlashBean bean) {
        return bean == null ? urls : touchParams(videoParams(urls, bean, String.valueOf(bean.videoDuration)), bean);
    }

    public static String[] applyVideoParams(String[] urls, VideoBean bean) {
        return bean == null ? urls : touchParams(urls, bean);
    }

    public static String[] applyVideoExtraParams(String[] urls, VideoBean bean) {
        return bean == null ? urls : videoParams(urls, bean, bean.videoDuration);
    }

    public static String[] fillClickId(String[] urls, int actionId, String clickId) {
        return replace(urls, "__CLICK_ID__", clickId == null ? "" : clickId,
                "__ACTION_ID__", String.valueOf(actionId));
    }

    public static String buildClickUrl(String url, FlashBean bean) {
        return url == null ? null : applyFlashParams(new String[]{url}, bean)[0];
    }

    public static String buildClickUrl(String url, VideoBean bean) {
        return url == null ? null : applyVideoParams(new String[]{url}, bean)[0];
    }
}
