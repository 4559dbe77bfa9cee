package cn.jiguang.junion.http;

import cn.jiguang.junion.jgad.entity.AdReportParams;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one ad tracking URL: its macros are replaced by the gathered values, then it is fetched
 * with a GET. Throws when the request fails or answers with an error status.
 */
public class HttpReporter {

    public static final Gson GSON = new Gson();

    public static void report(String url, AdReportParams params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(fill(url, params)).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("report failed: " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Replaces the tracking macros (__DOWN_X__, __UP_X__, __TS__, __WIDTH__, __VIDEO_TIME__, ...)
     * with the values in params.
     */
    public static String fill(String url, AdReportParams p) {
        if (p == null) {
            return url;
        }
        return url.replace("__DOWN_X__", String.valueOf(p.dScreenX))
                .replace("__DOWN_Y__", String.valueOf(p.dScreenY))
                .replace("__DOWN_VX__", String.valueOf(p.dViewX))
                .replace("__DOWN_VY__", String.valueOf(p.dViewY))
                .replace("__UP_X__", String.valueOf(p.uScreenX))
                .replace("__UP_Y__", String.valueOf(p.uScreenY))
                .replace("__UP_VX__", String.valueOf(p.uViewX))
                .replace("__UP_VY__", String.valueOf(p.uViewY))
                .replace("__DOWN_TIME__", String.valueOf(p.downTime))
                .replace("__UP_TIME__", String.valueOf(p.upTime))
                .replace("__TS__", String.valueOf(p.timeStamp))
                .replace("__WIDTH__", String.valueOf(p.with))
                .replace("__HEIGHT__", String.valueOf(p.height))
                .replace("__REQ_WIDTH__", String.valueOf(p.reqWith))
                .replace("__REQ_HEIGHT__", String.valueOf(p.reqHeight))
                .replace("__VIDEO_TIME__", String.valueOf(p.videoTime))
                .replace("__BEGIN_TIME__", String.valueOf(p.beginTimeMill))
                .replace("__END_TIME__", String.valueOf(p.endTimeMill))
                .replace("__PLAY_TIME__", String.valueOf(p.currentMill))
                .replace("__PLAY_TYPE__", String.valueOf(p.playType));
    }
}
