/*
 * Maps an SDK ad load code to an ErrorMessage. Unlike the sibling mappers, its default returns 1
 * with 未知错误 (unknown error), so 70204 is the only code that yields 0.
 */
package com.garbefen.topflowengine.entity;

/**
 * SDK 广告加载错误
 */

public class LoadErrorMapper {

    /**
     * Every case returns directly. 70204 alone gives 0 with 支持重试, while 70500 through 71009 each
     * give 1 with their own reason.
     */
    public static ErrorMessage fromLoadCode(int code) {
        switch (code) {
            case 70204: return new ErrorMessage(0, "支持重试");
            case 70500: return new ErrorMessage(1, "服务错误");
            case 70400: return new ErrorMessage(1, "无效ID");
            case 70403: return new ErrorMessage(1, "无请求次数");
            case 71001: return new ErrorMessage(1, "位置错误");
            case 71002: return new ErrorMessage(1, "请求过快");
            case 71003: return new ErrorMessage(1, "网络错误");
            case 71004: return new ErrorMessage(1, "权限未获取");
            case 71005: return new ErrorMessage(1, "ID为空");
            case 71006: return new ErrorMessage(1, "加载超时");
            case 71007: return new ErrorMessage(1, "加载异常");
            case 71008: return new ErrorMessage(1, "缓存异常");
            case 71009: return new ErrorMessage(1, "销毁异常");
            // An unlisted code such as 99999 returns 1 with 未知错误, so a new code gets flag 1 until
            // it is given its own case.
            default:    return new ErrorMessage(1, "未知错误");
        }
    }


}
