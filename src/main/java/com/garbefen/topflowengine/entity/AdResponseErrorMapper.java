/*
 * Maps an ad response code to an ErrorMessage by exact match in one switch with no fall-through.
 * The codes fall into bands: 6001xx and 6009xx cover network, download, storage, parsing and setup
 * failures. 610002–610006 cover reward video and file checks, 200000 and 5004xx/5007xx cover fill,
 * app and ad slot results, and 620xxx covers splash ads. Every listed code returns 1 with its own
 * text, except 600101. Unlisted codes return 0 with 支持重试.
 */
package com.garbefen.topflowengine.entity;

/**
 * 广告响应相关
 */

public class AdResponseErrorMapper {

    /**
     * Each label returns at once, so a code's result depends only on its own line. Codes not
     * listed, whatever their sign, reach the default.
     */
    public static ErrorMessage fromAdResponseCode(int code) {
        switch (code) {
            case 600100:
                return new ErrorMessage(1, "网络出错");
            // 600101 (请求出错, request error) is the one listed code that returns 0, the same flag as
            // the default, while its neighbours in the 6001xx band return 1.
            case 600101:
                return new ErrorMessage(0, "请求出错");
            case 600102:
                return new ErrorMessage(1, "未找到该渠道的适配器");
            case 600103:
                return new ErrorMessage(1, "配置的策略为空");
            case 600104:
                return new ErrorMessage(1, "文件下载错误");
            case 600105:
                return new ErrorMessage(1, "下载广告超时");
            // 600106, 500424 and 500700 carry the generic 不支持重试 text rather than a specific
            // reason.
            case 600106:
                return new ErrorMessage(1, "不支持重试");
            case 600107:
                return new ErrorMessage(1, "插入数据库失败");
            case 600108:
                return new ErrorMessage(1, "协议解析出错");
            case 600900:
                return new ErrorMessage(1, "SDK未初始化");
            case 600901:
                return new ErrorMessage(1, "广告位为空");
            case 600902:
                return new ErrorMessage(1, "策略请求失败");
            case 600903:
                return new ErrorMessage(1, "安装失败");
            // The 610xxx codes report failures in reward video playback, readiness and interface
            // checks, plus missing ad fields and an md5 mismatch on a downloaded file.
            case 610002:
                return new ErrorMessage(1, "激励视频播放出错");
            case 610003:
                return new ErrorMessage(1, "激励视频广告未准备好");
            case 610004:
                return new ErrorMessage(1, "广告信息缺失关键信息");
            case 610005:
                return new ErrorMessage(1, "下载的文件校验md5出错");
            case 610006:
                return new ErrorMessage(1, "激励视频播接口检查出错");

            // 200000 (no ad fill) returns 1, the same flag as the region, app and ad slot codes
            // that follow.
            case 200000:
                return new ErrorMessage(1, "无广告填充");
            case 500402:
                return new ErrorMessage(1, "该地区无广告渠道服务");
            case 500473:
                return new ErrorMessage(1, "请求的app不存在");
            case 500420:
                return new ErrorMessage(1, "已经关闭广告服务");
            case 500422:
                return new ErrorMessage(1, "请求参数缺少设备信息");
            case 500424:
                return new ErrorMessage(1, "不支持重试");
            case 500428:
                return new ErrorMessage(1, "缺少广告信息");
            case 500430:
                return new ErrorMessage(1, "错误的广告位信息");
            case 500432:
                return new ErrorMessage(1, "广告位不存在");
            case 500433:
                return new ErrorMessage(1, "广告位不存在或是已关闭");
            case 500435:
                return new ErrorMessage(1, "设备的操作系统类型，与请求的app的系统类型不匹配");
            case 500436:
                return new ErrorMessage(1, "广告单元id与请求的广告类型不匹配");
            case 500700:
                return new ErrorMessage(1, "不支持重试");
            case 500701:
                return new ErrorMessage(1, "App未开通任何广告渠道");

            //开屏广告
            case 620001:
                // All three splash ad codes return 1: 620001 is a load timeout, 620002 an
                // unsupported orientation and 620900 a blocked ad.
                return new ErrorMessage(1, "开屏广告加载超时");
            case 620002:
                return new ErrorMessage(1, "开屏广告不支持当前方向");
            case 620900:
                return new ErrorMessage(1, "开屏广告被阻拦");

            // Unlisted codes return 0 with 支持重试, so adding a case here is what changes a code's
            // flag to 1.
            default:
                return new ErrorMessage(0, "支持重试");
        }
    }

}
