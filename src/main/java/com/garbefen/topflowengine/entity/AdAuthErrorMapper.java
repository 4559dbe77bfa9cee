/*
 * Translates an ad authorization code into an ErrorMessage by exact match in one static switch.
 * Every code listed explicitly yields 1, with text saying retry is not supported, retry is
 * forbidden, the device is invalid, or when to resend. Any other code yields 0 with 支持重试.
 */
package com.garbefen.topflowengine.entity;

/**
 * 广告授权错误
 */

public class AdAuthErrorMapper {
    /**
     * Each call builds a new ErrorMessage. Java rejects duplicate case labels, so a code can sit
     * in only one group here, and moving it means deleting it from its current group first.
     */
    public static ErrorMessage fromAdAuthCode(int code) {
        switch(code) {
            case 100001: return new ErrorMessage(1, "不支持重试");
            case 106001: return new ErrorMessage(1, "不支持重试");
            case 100034: return new ErrorMessage(1, "不支持重试");
            case 100012: return new ErrorMessage(1, "不支持重试");
            case 100303: return new ErrorMessage(1, "不支持重试");
            case 100125: return new ErrorMessage(1, "不支持重试");
            // Stacked labels fall through to the next return, so 100031 through 107002 all share
            // the result on the line below them. A return inserted between them would split the
            // group.
            case 100031:
            case 100028:
            case 107000:
            case 100351:
            case 100032:
            case 100016:
            case 100017:
            case 100159:
            case 107002:
                return new ErrorMessage(1, "不支持重试");
            // Only these three codes carry 禁止重试 (retry forbidden) instead of 不支持重试, though the
            // flag is still 1.
            case 102006:
            case 6000:
            case 112001:
                return new ErrorMessage(1, "禁止重试");
            case 107011:
            case 107012:
            case 107009:
            case 107006:
            case 107005:
            case 107008:
            // 100019 ends the group that starts at 107011, so all seven codes get this result.
            case 100019: return new ErrorMessage(1, "不支持重试");
            case 107022: return new ErrorMessage(1, "不支持重试");
            case 107023: return new ErrorMessage(1, "不支持重试");
            case 100014: return new ErrorMessage(1, "不支持重试");
            case 100007: return new ErrorMessage(1, "不支持重试");
            case 107031: return new ErrorMessage(1, "不支持重试");
            case 100135: return new ErrorMessage(1, "不支持重试");
            case 100133: return new ErrorMessage(1, "不支持重试");
            case 100023: return new ErrorMessage(1, "不支持重试");
            case 107017:
            case 107014:
            case 107015:
            case 107029:
            case 107016:
            case 107033:
            case 107018:
            case 107019:
            case 107020:
            case 107021:
            case 107024:
            case 107025:
            case 112004:
            case 112003:
                return new ErrorMessage(1, "不支持重试");
            // All five codes in this group report 非法设备 (invalid device) with flag 1.
            case 104014:
            case 104015:
            case 104017:
            case 104018:
            case 107007:
                return new ErrorMessage(1, "非法设备");
            // These three codes put a wait into the text: 109507 asks for a resend after one hour,
            // while 109506 and 109511 ask for one after 00:30 the next day. The flag stays 1, so
            // the wait exists only in the message.
            case 109507: return new ErrorMessage(1, "测试广告已上线，请一小时后再发送请求");
            case 109506: return new ErrorMessage(1, "测试广告已上线，请明日00:30后再发送请求");
            case 109511: return new ErrorMessage(1, "测试广告已上线，请明日00:30后再发送请求");
            case 107041:
            case 107035:
            case 107030:
            case 107032:
            case 107036:
            case 107034:
            case 107027:
            case 107026:
            case 107042:
            case 107040:
                return new ErrorMessage(1, "不支持重试");
            case 107045:
            case 107044:
            case 107050:
            case 107049:
            case 107046:
                return new ErrorMessage(1, "不支持重试");
            // 107048 and 107047 fall through to 107028's return, so fromAdAuthCode(107047) gives 1
            // with 不支持重试.
            case 107048:
            case 107047:
            case 107028: return new ErrorMessage(1, "不支持重试");
            // Any code not listed, including 0 and negatives, returns 0 with 支持重试, so a code
            // missing from this list reports that retry is supported.
            default:
                return new ErrorMessage(0, "支持重试");
        }
    }
}
