/*
 * Maps an app or ad slot registration code to an ErrorMessage in one switch with no fall-through.
 * 40004 and any unlisted code give 0 with 支持重试. Every other listed code gives 1 with a reason,
 * such as service unavailable, a parse failure, empty ad data, or an appId, posId or account that
 * is unregistered, invalid, banned or mismatched.
 */
package com.garbefen.topflowengine.entity;

/**
 * App 相关
 */

public class AppErrorMapper {

    /**
     * 40004 returns the same 0 and 支持重试 as the default, so removing that case would not change any
     * output.
     */
    public static ErrorMessage fromAppCode(int code) {
        switch (code) {
            case 40004:
                return new ErrorMessage(0, "支持重试");
            case 100004:
                return new ErrorMessage(1, "服务不可⽤");
            case 100003:
                return new ErrorMessage(1, "不允许的操作");
            case 100002:
                return new ErrorMessage(1, "服务器错误");
            case 100001:
                return new ErrorMessage(1, "参数有误");
            // These 4000x codes share a prefix with 40004 but return 1: no network, data parse
            // failure and empty ad data.
            case 40001:
                return new ErrorMessage(1, "没有⽹络");
            case 40002:
                return new ErrorMessage(1, "数据解析失败");
            case 40003:
                return new ErrorMessage(1, "⼴告数据为空");
            // 310001–310005 concern the appId, package name and OS registration, 320002–320003 the
            // account behind the appId, and 330001–330004 the posId. All of them return 1.
            case 310005:
                return new ErrorMessage(1, "操作系统与注册的不⼀致");
            case 310004:
                return new ErrorMessage(1, "包名不一致");
            case 310003:
                return new ErrorMessage(1, "appId已封禁");
            case 310002:
                return new ErrorMessage(1, "appId⽆效");
            case 310001:
                return new ErrorMessage(1, "appId未注册");
            case 330001:
                return new ErrorMessage(1, "posId未注册");
            case 330002:
                return new ErrorMessage(1, "posId⽆效");
            case 330003:
                return new ErrorMessage(1, "posId已封禁");
            case 330004:
                return new ErrorMessage(1, "posId与注册的appId信息不⼀致");
            case 320002:
                return new ErrorMessage(1, "appId对应账号⽆效");
            case 320003:
                return new ErrorMessage(1, "appId对应账号已封禁");
            default:
                return new ErrorMessage(0, "支持重试");
        }
    }

}
