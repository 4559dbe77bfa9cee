/*
 * Maps a request stage code to an ErrorMessage through nested switches. The outer switch handles
 * -12 to -1 and 20001. Its default walks four more switches for other codes, and the first and
 * third of these return only on a match, otherwise falling out to the next. The last inner switch
 * has a default, so every code ends in a return.
 */
package com.garbefen.topflowengine.entity;

/**
 * 请求广告时相关错误
 */

public class RequestErrorMapper {
    /**
     * For example, -9 is not an outer label, so it misses 101–103, the 107/40001 group and the
     * 40004 group, then reaches the last default and gives 0 with 支持重试.
     */
    public static ErrorMessage fromRequestCode(int code) {
        switch (code) {
            case -12:
            case -11:
            case -10:
                return new ErrorMessage(0, "支持重试");
            // -1, -2 (check the network connection or proxy setting) and -8 (request rate too
            // high) are the only negative codes that return 1.
            case -1:
                return new ErrorMessage(1, "不支持重试");
            case -2:
                return new ErrorMessage(1, "检查网络连接或者查看是否设置了代理");
            case -3:
            case -4:
            case -5:
            case -6:
            case -7:
            case 20001:
                return new ErrorMessage(0, "支持重试");
            case -8:
                return new ErrorMessage(1, "请求频率太高");
            default:
                // This switch has no default, so any code other than 101–103 continues to the next
                // switch instead of returning.
                switch (code) {
                    case 101:
                    case 102:
                    case 103:
                        return new ErrorMessage(1, "不支持重试");

                }
                switch (code) {
                    case 107:
                    case 108:
                    case 109:
                    case 40001:
                    case 40018:
                    case 40019:
                    case 40020:
                    case 40021:
                    case 40022:
                    case 50001:
                    case 60007:
                        return new ErrorMessage(1, "不支持重试");
                    // 40026 is the one positive code with its own text, saying an overseas IP
                    // requested the China server.
                    case 40026:
                        return new ErrorMessage(1, "海外ip请求中国服务器导致");
                    default:
                        // Like the switch for 101–103, this one returns only for its eight codes,
                        // and anything else falls through to the final switch.
                        switch (code) {
                            case 40004:
                            case 40005:
                            case 40006:
                            case 40007:
                            case 40008:
                            case 40009:
                            case 40024:
                            case 40025:
                                return new ErrorMessage(1, "不支持重试");
                        }
                        switch (code) {
                            case 40013:
                            case 40016:
                            case 40029:
                                return new ErrorMessage(1, "不支持重试");
                            // This final default gives 0 with 支持重试 to every code that no earlier
                            // switch matched.
                            default:
                                return new ErrorMessage(0, "支持重试");
                        }

                }
        }
    }
}
