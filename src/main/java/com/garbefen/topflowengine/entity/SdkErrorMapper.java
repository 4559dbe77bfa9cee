/*
 * Maps an SDK initialization code to an ErrorMessage with one switch.
 */
package com.garbefen.topflowengine.entity;

/**
 *  初始化相关错误
 */

public class SdkErrorMapper {

    /**
     * The 0 group (10001, 10002, 10006, 10007, 10009, 10010, 10012, 10013, 10015) returns exactly
     * what the default returns, so listing those codes does not change any result. Only the 1
     * cases alter the outcome: illegal access, configuration, signature, required parameters,
     * parsing, package name, and ad slot id or key.
     */
    public static ErrorMessage fromSdkCode(int code) {
        switch (code) {
            case 10001:
            case 10002:
            case 10006:
            case 10007:
            case 10009:
            case 10010:
            case 10012:
            case 10013:
            case 10015:
                return new ErrorMessage(0, "支持重试");
            case 10003:
                return new ErrorMessage(1, "非法访问");
            case 10004:
                return new ErrorMessage(1, "配置错误");
            case 10005:
                return new ErrorMessage(1, "签名错误");
            case 10008:
                return new ErrorMessage(1, "必填参数不能为空");
            case 10011:
                return new ErrorMessage(1, "解析异常");
            case 10014:
                return new ErrorMessage(1, "包名校验失败");
            case 10016:
                return new ErrorMessage(1, "广告位id或key为空");
            case 10017:
                return new ErrorMessage(1, "广告位id或key错误");
            default:
                return new ErrorMessage(0, "支持重试");

        }
    }
}
