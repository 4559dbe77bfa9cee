/*
 * Limits daily-active reports to one accepted report per local calendar day. reportOncePerDay
 * reads the time of the last accepted report from PreferenceHelper under keyDauTime, and calls
 * reportDau when there is none or it falls on another day. reportDau stores the current time only
 * when the server answers with code 2000. Failed or rejected uploads leave the stored time
 * unchanged, so the next call tries again.
 */
package com.garbefen.topflowengine.report;

import android.text.TextUtils;

import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.impl.OnHttpListener;
import com.garbefen.topflowengine.network.AdApiService;
import com.garbefen.topflowengine.utils.L;
import com.garbefen.topflowengine.utils.PreferenceHelper;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DauReporter {

    private DauReporter() {
    }

    private static volatile DauReporter instance;

    public static DauReporter getInstance() {

        if (instance == null) {
            synchronized (DauReporter.class) {
                if (instance == null) {
                    instance = new DauReporter();
                }
            }
        }

        return instance;
    }

    /**
     * 上报
     *
     * @param imei 每日一次
     */
    public void reportOncePerDay(String imei) {
        long lastTime = PreferenceHelper.getInstance().getLong("keyDauTime");
        L.i("dauJson:" + lastTime);
        // A stored time of 0 counts as never reported.
        if (lastTime == 0) {
            //上报
            reportDau(imei);
        } else {
            //是否是同一天
            boolean isToday = isSameDay(System.currentTimeMillis(), lastTime);
            L.i("isToday:" + isToday);
            // The comparison is by calendar day, not 24 hours: a report at 23:50 and a call at
            // 00:10 the next day are different days, so it reports again after twenty minutes.
            // isSameDay is symmetric, so the order of its arguments does not matter.
            if (!isToday) {
                reportDau(imei);
            }
        }
    }

    /**
     * 上报 DAU
     */
    private void reportDau(String imei) {

        AdApiService.getInstance().uploadDailyLife(imei, new OnHttpListener() {
            @Override
            public void onSuccess(String data) {

                // Empty replies save nothing, so the next call reports again.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        int code = dataJson.optInt("code");
                        // Only code 2000 saves the time; other codes and parse errors leave it as
                        // it was.
                        if (code == 2000) {
                            //保存
                            PreferenceHelper.getInstance().putLong("keyDauTime", System.currentTimeMillis());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored; with no time saved, the next call retries.
            @Override
            public void onFail(ErrorMessage errorMessage) {
            }
        });

    }

    /**
     * 判断是否是同一天
     */
    private boolean isSameDay(long oldTime, long newTime) {
        // Calendar.getInstance uses the default time zone, so the day is the device's local day.
        // Year and day-of-year must both match; for example, day 365 of one year and day 1 of the
        // next differ by year.
        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTimeInMillis(oldTime);
        int oldYear = oldCalendar.get(Calendar.YEAR);
        int oldDayOfYear = oldCalendar.get(Calendar.DAY_OF_YEAR);

        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeInMillis(newTime);
        int newYear = newCalendar.get(Calendar.YEAR);
        int newDayOfYear = newCalendar.get(Calendar.DAY_OF_YEAR);

        return oldYear == newYear && oldDayOfYear == newDayOfYear;
    }
}
