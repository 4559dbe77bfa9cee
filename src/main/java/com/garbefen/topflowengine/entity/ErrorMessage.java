package com.garbefen.topflowengine.entity;

import androidx.annotation.NonNull;

/**
 * Code and text handed to listeners. The engine's codes carry their own text; the mappers use
 * the code as a retry flag (0 retry, 1 not).
 */
public class ErrorMessage {

    public int errorCode;
    public String errorMessage;

    public ErrorMessage(int errorCode) {
        this(errorCode, text(errorCode));
    }

    public ErrorMessage(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    private static String text(int code) {
        switch (code) {
            case 1002:
                return "服务器数据为空";
            case 1003:
                return "接口数据为空";
            case 9000:
                return "媒体不存在或已停用";
            case 12345:
                return "请联系技术支持";
            case 18001:
                return "SDK未初始化";
            case 18002:
                return "Activity为空或已销毁";
            case 18003:
                return "没有可用的广告平台";
            case 18005:
                return "该平台不支持此广告类型";
            case 18006:
                return "广告类型未开启";
            case 18007:
                return "广告位ID为空";
            case 18008:
                return "数据解析错误";
            case 19002:
                return "配置解析失败";
            case 19003:
                return "网络请求失败";
            case 19004:
                return "与服务端的包名不匹配";
            case 19005:
                return "Application为空";
            case 19006:
                return "未配置广告平台";
            case 19007:
                return "广告平台配置为空";
            case 19009:
                return "缺少广告平台配置";
            case 19010:
                return "广告平台AppId为空";
            case 19011:
                return "配置数据格式错误";
            case 19012:
                return "广告平台AppKey为空";
            default:
                return "未知错误";
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "ErrorMessage{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
