/*
 * Ad error value pairing a numeric code with a Chinese message, plus helpers that build such
 * codes. fromCode maps known codes to fixed messages. extractNumber pulls a run of digits out of
 * free text, and formatCode uses it to append that number to a base code. The value -510 is the
 * no-number sentinel shared by extractNumber and formatCode.
 */
package com.calsator.libs.config;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdError2 {
    private int code;
    private String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * @param str       原字符串
     * @param numberLen 长度
     * @return 数字
     */
    public static int extractNumber(String str, int numberLen) {
        // Tries exactly numberLen digits first, with an optional leading minus, then shorter runs
        // down to one digit. For example, "err 40413" with length 3 yields 404, and "code 7" with
        // length 3 fails at 3 and 2, then yields 7. Empty text, numberLen 0 or less, or no digits
        // give -510. A length of 10 or more can match beyond int range, where Integer.parseInt
        // throws NumberFormatException.
        if (TextUtils.isEmpty(str)) {
            return -510;
        }
        Matcher matcher = null;
        while (numberLen > 0) {
            matcher = Pattern.compile("-?[0-9]{" + numberLen + "}").matcher(str);
            if (matcher.find() && !TextUtils.isEmpty(matcher.group())) {
                return Integer.parseInt(matcher.group());
            }
            numberLen--;
        }
        return -510;
    }

    /**
     * 获取错误对象
     *
     * @param code error code
     * @return AdError对象
     */
    public static AdError2 fromCode(int code, String... msg) {
        // Never returns null. Codes 9001 to 9009 use the first extra message verbatim when one is
        // given, and 99999 appends it to the unknown-error text. Any unlisted code is replaced by
        // 99999, so getCode may differ from the argument.
        AdError2 data = null;
        switch (code) {
            case -506:
                data = new AdError2(code, "当前广告展示的容器不可见");
                break;
            case -500:
                data = new AdError2(code, "未初始化对象");
                break;
            case -502:
            case -501:
            case -505:
            case -504:
                data = new AdError2(code, "未加载到有效广告");
                break;
            case 2001:
                data = new AdError2(code, "初始化失败");
                break;
            case 2002:
                data = new AdError2(code, "未加载到有效广告");
                break;
            case 9001:
            case 9002:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
            case 9008:
            case 9009:
                if (msg != null && msg.length > 0) {
                    data = new AdError2(code, msg[0]);
                } else {
                    data = new AdError2(code, "未知错误");
                }
                break;
            case 200101:
                data = new AdError2(code, "包名校验错误");
                break;
            case 200102:
                data = new AdError2(code, "广告位无效");
                break;
            case 200103:
                data = new AdError2(code, "网络异常");
                break;
            case 200104:
                data = new AdError2(code, "请求超时");
                break;
            case 200202:
                data = new AdError2(code, "服务端数据错误");
                break;
            case 200203:
                data = new AdError2(code, "展示次数达到上限");
                break;
            case 300104:
                data = new AdError2(code, "视频播放错误");
                break;
            case 300101:
                data = new AdError2(code, "广告物料下载错误");
                break;
            case 3001:
                data = new AdError2(code, "广告展示异常");
                break;
            case 99999:
                if (msg != null && msg.length > 0) {
                    data = new AdError2(code, "未知错误：" + msg[0]);
                } else {
                    data = new AdError2(code, "未知错误");
                }
                break;
            default:
                data = new AdError2(99999, "未知错误");
                break;
        }
        return data;

    }

    /**
     * 将broken与msg中提取的数字拼接成错误码
     */
    public static String formatCode(int broken, String msg, int len) {
        // A literal -510 in the text is treated the same as no match. For example, broken 2002
        // with msg "http 500" and len 3 gives "2002_500", and a digit-free msg gives "2002".
        int code = extractNumber(msg, len);
        if (code == -510) {
            return String.valueOf(broken);
        } else {
            return broken + "_" + code;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
