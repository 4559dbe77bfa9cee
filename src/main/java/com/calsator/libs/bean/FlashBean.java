/*
 * Splash-screen ad record built from a JSON response. parseJson turns a JSON array string into one
 * FlashBean per object, copying display data, app metadata, video settings and many tracking-URL
 * arrays through the BaseBean parsing helpers. The other methods read those parsed fields:
 * getImageUrl picks the picture to show, getUiType maps the ctype value to a layout style code,
 * and getAiScanAdModel packs the bean into an AdvertModel together with a reporter. Tracking
 * fields hold null when the response lacks the key or gives an empty array, so readers must check
 * for null before iterating.
 */
package com.calsator.libs.bean;

import com.calsator.libs.report.AdReporter;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开屏广告
 */

public class FlashBean extends BaseBean {

    /**
     * 视频创意类型
     */
    public static final int CREATIVE_TYPE_VALUE_VIDEO = 8;

    public String tags;
    /**
     * 渠道权重
     */
    public String channelWeight;

    /**
     * 渠道
     */
    public String channel;
    /**
     * 应用名称
     */
    public String appName;
    /**
     * 广告包名
     */
    public String appPackageName;
    /**
     * 下载地址
     */
    public String downUrl;
    /**
     * 图片地址
     */
    public String imgUrl;
    /**
     * Fallback image list; getImageUrl uses its first entry only when imgUrl is judged invalid.
     */
    public List<String> imgUrlList;
    /**
     * 应用图标
     */
    public String iconUrl;

    /**
     * 广告标题
     */
    public String title;
    /**
     * 广告副标题
     */
    public String tagline;

    /**
     * 广告描述
     */
    public String intro;
    /**
     * 应用大小
     */
    public int appSize;
    /**
     * 应用下载人数
     */
    public String downloadCount;
    public int clickPosition;

    /**
     * HTML字符串
     */
    public String htmStr;

    /**
     * Raw ctype value from the response, read by getUiType; it is 0 when the key is absent.
     */
    public int cType;

    /**
     * 广告类型标签
     */
    public String adType;

    /**
     * 创意类型
     */
    public int creativeType;

    /**
     * 应用类型
     */
    public String appType;

    /**
     * 应用描述信息
     */
    public String description;
    public int versionCode;
    public String versionName;

    public String ldp;
    public int width;
    public int height;
    public String logo;
    /**
     * 上报：开始下载
     */
    public String[] reportDownStart;
    /**
     * 上报：下载成功
     */
    public String[] reportDownSuccess;
    /**
     * 上报：开始安装
     */
    public String[] reportInstallStart;
    /**
     * 上报：安装成功
     */
    public String[] reportInstallSuccess;
    /**
     * 上报：应用打开
     */
    public String[] reportAppStart;
    /**
     * 上报：deeplink成功
     */
    public String[] reportDeeplinkSuccess;
    /**
     * 上报：deeplink失败
     */
    public String[] reportDeeplinkFail;
    /**
     * 是否自动跳转落地页
     */
    public boolean isAutoLanding;
    /**
     * 是否可重复上报
     */
    public boolean isReportRepeatAble;
    /**
     * deeplink链接
     */
    public String deepLink;
    public int showDuration; //开屏展示时长
    public int videoDuration; //视频时长
    public String videoUrl;
    public String videoConverUrl;
    public String[] reportExposure; //曝光上报
    public String[] reportClick; //点击上报

    /**
     * 部分视频上报地址
     */
    public String[] reportVideoStart;//视频开始播放
    public String[] reportVideoEnd;//视频播放完毕
    public String[] reportVideoLoadError;//视频下载失败
    public List<VideoPlayProgressBean> reportVideoCheckPointList;//播放进度上报
    public String[] reportVideoRepeat;//视频重播上报
    public String[] reportVideoSkip;//视频跳过上报
    public String[] reportVideoUnMute;//解除静音
    public String[] reportVideoMute;//静音上报
    public String[] reportVideoFullScreen;//点击全屏
    public String[] reportVideoPause;//点击暂停视频
    public String[] reportVideoContinue;//点击继续播放视频
    public String[] reportVideoInterrupt; //视频播放中断

    public String[] reportCountdownEnd;//倒计时结束
    public String[] reportLoadSuccess;//展示成功上报地址
    public String[] reportLandingPageClick;// 点击打开广告详情页
    public String[] reportLandingPageExposure;// 展示广告详情页
    public String[] reportLandingPageClose;// 关闭广告详情页
    public String[] reportVideoUnFullScreen;//退出全屏上报
    public String[] reportCloseNew;//关闭（跳过）按钮点击上报

    @Deprecated
    public String[] reportClose; //关闭上报

    /**
     * Builds a new AdvertModel on each call, with this bean as reportBean so reporting code can
     * reach every tracking array through it. downUrl becomes the model's url, and appDownPath is
     * left unset.
     */
    public AdvertModel getAiScanAdModel(AdReporter reporter) {
        AdvertModel advertModel = new AdvertModel();
        advertModel.advertType = advertType;
        advertModel.reportBean = this;
        advertModel.appName = appName;
        advertModel.appPackageName = appPackageName;
        advertModel.url = downUrl;
        advertModel.channel = channel;
        advertModel.reportEvent = reporter;

        return advertModel;
    }

    /**
     * 获取图片链接
     */
    public String getImageUrl() {
        // Prefers imgUrl unless StringUtils.isInvalid rejects it, then falls back to the first
        // element of imgUrlList, and returns null when neither gives a value. When imgUrl passes
        // the check, the list is not consulted at all.
        String imgLink = null;
        if (!StringUtils.isInvalid(imgUrl)) {
            imgLink = imgUrl;
        } else if (imgUrlList != null && imgUrlList.size() > 0) {
            imgLink = imgUrlList.get(0);
        }

        return imgLink;
    }

    /**
     * 解析json
     */
    public static List<FlashBean> parseJson(String jsonString) {
        // Returns null for an empty array and for any failure, including malformed JSON or a
        // non-object element. On failure, beans parsed so far are discarded and only the exception
        // message is logged. optString returns an empty string for an absent key and optInt
        // returns 0, so a missing field cannot be told apart from an explicit empty or zero value.
        try {
            JSONArray rspArray = new JSONArray(jsonString);
            if (rspArray.length() < 1) {
                return null;
            }
            List<FlashBean> list = new ArrayList<>();
            for (int i = 0; i < rspArray.length(); i++) {
                JSONObject jsonObject = rspArray.getJSONObject(i);
                FlashBean bean = new FlashBean();
                // Several JSON keys differ from the field names: pkgName fills appPackageName, and
                // ctype fills cType.
                bean.appName = jsonObject.optString("appName");
                bean.appPackageName = jsonObject.optString("pkgName");
                bean.downUrl = jsonObject.optString("downUrl");
                bean.imgUrl = jsonObject.optString("imgUrl");
                bean.ldp = jsonObject.optString("ldp");
                bean.width = jsonObject.optInt("width");
                bean.height = jsonObject.optInt("height");
                bean.channel = jsonObject.optString("channel");
                bean.tags = jsonObject.optString("tags");
                bean.channelWeight = jsonObject.optString("channelWeight");
                bean.iconUrl = jsonObject.optString("iconUrl");
                bean.title = jsonObject.optString("title");
                bean.appSize = jsonObject.optInt("appSize");
                bean.tagline = jsonObject.optString("tagline");
                bean.intro = jsonObject.optString("intro");
                bean.downloadCount = jsonObject.optString("downloadCount");
                bean.cType = jsonObject.optInt("ctype");
                bean.adType = jsonObject.optString("adType");
                bean.htmStr = jsonObject.optString("htmStr");
                bean.creativeType = jsonObject.optInt("creativeType");
                bean.appType = jsonObject.optString("appType");
                bean.description = jsonObject.optString("description");
                // versionCode is read as a string and passed through StringUtils.parseIntSafe, so
                // both a quoted and a plain numeric JSON value reach the same parser.
                bean.versionCode = StringUtils.parseIntSafe(jsonObject.optString("versionCode"));
                bean.versionName = jsonObject.optString("versionName");
                bean.clickPosition = jsonObject.optInt("clickPosition");
                bean.logo = jsonObject.optString("logo");
                bean.deepLink = jsonObject.optString("deepLink");
                // An absent isReportRepeatAble defaults to true, unlike autoLanding below, which
                // defaults to false.
                bean.isReportRepeatAble = jsonObject.optBoolean("isReportRepeatAble", true);
                bean.imgUrlList = parseReportList(jsonObject.optJSONArray("imgUrlList"));


                bean.showDuration = jsonObject.optInt("showDuration");
                // The video address comes from materialUrl and the cover from videoCoverUrl.
                bean.videoUrl = jsonObject.optString("materialUrl");
                bean.videoConverUrl = jsonObject.optString("videoCoverUrl");
                bean.videoDuration = jsonObject.optInt("videoDuration");

                //点击自动跳转
                bean.isAutoLanding = jsonObject.optBoolean("autoLanding", false);

                // Each tracking array is null when its key is absent or the array is empty, per
                // parseReportArray; impTracking and clkTracking feed the exposure and click
                // reports.
                bean.reportExposure = parseReportArray(jsonObject.optJSONArray("impTracking"));
                bean.reportClick = parseReportArray(jsonObject.optJSONArray("clkTracking"));
                bean.reportDownStart = parseReportArray(jsonObject.optJSONArray("downStart"));
                bean.reportDownSuccess = parseReportArray(jsonObject.optJSONArray("downSuccess"));
                bean.reportInstallStart = parseReportArray(jsonObject.optJSONArray("installStart"));
                bean.reportInstallSuccess = parseReportArray(jsonObject.optJSONArray("installSuccess"));
                bean.reportAppStart = parseReportArray(jsonObject.optJSONArray("appStart"));
                bean.reportDeeplinkSuccess = parseReportArray(jsonObject.optJSONArray("reportDeeplinkSuccessUrl"));
                bean.reportDeeplinkFail = parseReportArray(jsonObject.optJSONArray("reportDeeplinkFailUrl"));
                bean.reportVideoStart = parseReportArray(jsonObject.optJSONArray("videoStart"));
                // The videoSuccess key feeds reportVideoEnd, the end-of-playback report.
                bean.reportVideoEnd = parseReportArray(jsonObject.optJSONArray("videoSuccess"));
                bean.reportVideoLoadError = parseReportArray(jsonObject.optJSONArray("videoLoadErrorUrl"));
                // The checkpoint list may be partial if one element is not an object, per
                // parseVideoPlayReport.
                bean.reportVideoCheckPointList = parseVideoPlayReport(jsonObject.optJSONArray("videoCheckPointList"));
                bean.reportVideoRepeat = parseReportArray(jsonObject.optJSONArray("replay"));
                bean.reportVideoSkip = parseReportArray(jsonObject.optJSONArray("skip"));
                bean.reportVideoUnMute = parseReportArray(jsonObject.optJSONArray("unmute"));
                bean.reportVideoMute = parseReportArray(jsonObject.optJSONArray("mute"));
                // The legacy close key fills the deprecated reportClose; reportCloseUrl below
                // fills reportCloseNew, and the two are set independently.
                bean.reportClose = parseReportArray(jsonObject.optJSONArray("close"));
                bean.reportVideoFullScreen = parseReportArray(jsonObject.optJSONArray("fullScreen"));
                // The exitFullScreen and resume keys map to the un-fullscreen and continue
                // reports.
                bean.reportVideoUnFullScreen = parseReportArray(jsonObject.optJSONArray("exitFullScreen"));
                bean.reportVideoPause = parseReportArray(jsonObject.optJSONArray("pause"));
                bean.reportVideoContinue = parseReportArray(jsonObject.optJSONArray("resume"));
                bean.reportCountdownEnd = parseReportArray(jsonObject.optJSONArray("reportCountdownEndUrl"));
                bean.reportLoadSuccess = parseReportArray(jsonObject.optJSONArray("reportLoadSuccessUrl"));
                bean.reportCloseNew = parseReportArray(jsonObject.optJSONArray("reportCloseUrl"));
                list.add(bean);
            }

            return list;
        } catch (Exception ex) {
            Logger.logInfo("lwl", "" + ex.getMessage());
        }

        return null;
    }

    /**
     * 根据cType获取UI样式类型
     */
    public int getUiType() {
        // Maps ctype 1 or 3 to style 3, 2 to style 2, 4 through 7 to style 1, and everything else
        // to 0. A response without ctype gives cType 0 and therefore style 0.
        int uiType;
        switch (cType) {
            case 3:
            case 1: {
                uiType = 3;
            }
            break;
            case 2: {
                uiType = 2;
            }
            break;
            case 4:
            case 5:
            case 6:
            case 7:
                uiType = 1;
                break;
            default: {
                uiType = 0;
            }
            break;
        }
        return uiType;
    }

}
