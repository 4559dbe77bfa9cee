package com.bellalor.commonlib.utils;

import com.StringDecoder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ABDateUtils {


    public static String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, ""));
        Date now = new Date(System.currentTimeMillis());//获取当前时间
        return sdf.format(now);
    }


    /**
     * @return whole days between the two times, or 0 if they cannot be parsed
     */
    public static long getTimeDef(String startTime, String endTime) {
        long day = 0;
        try {
            DateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, ""));
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            long expireTime = endDate.getTime() - startDate.getTime();
            day = expireTime / (24 * 60 * 60 * 1000);
            long rest = expireTime - day * (24 * 60 * 60 * 1000);
            long hour = rest / (60 * 60 * 1000);
            rest = rest - hour * (60 * 60 * 1000);
            long minute = rest / (60 * 1000);
        } catch (Exception e) {
            day = 0;
        }
        return day;
    }

    /**
     * 先前过滤的时间
     *
     * @param cacheTime
     * @param now
     * @return true if more than one hour lies between cacheTime and now
     */
    public static boolean getTimeMinDef(long cacheTime, long now) {
        long min = 0;
        min = now - cacheTime;
        if (min > (60 * 60000))  //过滤规则 大于1小时
            return true;
        else
            return false;
    }
}
