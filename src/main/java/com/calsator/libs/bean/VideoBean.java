/*
 * Turns an ad server response, a JSON array of ad objects, into VideoBean instances. Each bean
 * carries display content (app name and package, title, images, video details, button text),
 * targets (landing page, file URL, deep link), behavior flags, and arrays of tracking URLs for
 * playback, mute, full-screen, landing-page, deep link, download, install and activation events.
 * parseJson fills the fields by JSON key and passes the report arrays and the checkpoint list to
 * inherited helpers. getAiScanAdModel then wraps one bean and a VideoReporter into an AdvertModel.
 */
package com.calsator.libs.bean;

import com.calsator.libs.report.VideoReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频广告
 */

public class VideoBean extends BaseBean {

    /**
     * parseJson fills each String field with optString, so an absent key gives an empty string,
     * while a bean built with new keeps null.
     */
    public String appName;
    public String appPackageName;
    public String image;
    public String icon;
    public String title;
    public String description;
    public String videoUrl;
    public String buttonText;
    /**
     * Duration, width, height and size are kept as the raw text of the JSON value; only the
     * orientation flag further down reads width and height as integers.
     */
    public String videoDuration;
    public String videoWidth;
    public String videoHeight;
    public String videoSize;
    public String renderHtml;//渲染html
    public String fileUrl;
    public String landingPageUrl;
    public String expirationTime;
    public String appSize;
    public String channel;
    public String sequence;
    public String deepLink;
    /**
     * Each report array comes from a JSON key ending in Url, and the names differ in places:
     * exposure reads reportVideoShowUrl and landing-page exposure reads reportLandingPageShowUrl.
     */
    public String[] reportVideoExposure;
    public String[] reportVideoClick;
    public String[] reportVideoStart;
    public String[] reportVideoClose;
    public String[] reportVideoEnd;
    public String[] reportLandingPageExposure;
    public String[] reportLandingPageClick;
    public String[] reportVideoPause;
    public String[] reportVideoInterrupt;
    public String[] reportVideoContinue;
    public String[] reportDeeplinkSuccess;
    public String[] reportDeeplinkFail;

    public int minDuration;
    /**
     * parseJson reads this with a default of 0 when the key is absent, and stores
     * videoEndShowValue beside it as plain text.
     */
    public int videoEndShowType;//0,webview 1,图片 2，媒体编码结束页
    public String videoEndShowValue;
    /**
     * parseJson never assigns this field, so every parsed bean keeps 1.
     */
    public int clickable = 1;//设置额整个视频点击区域 1 全屏，2只有icon和appName区域
    public boolean isDownLoadType;
    public boolean isAutoLanding;
    /**
     * Only parseJson applies the default of true, and it reads the key isClickable; a bean built
     * directly starts false.
     */
    public boolean isVideoClickable;//视频流的话，是否开启全屏点击，默认开启
    /**
     * parseJson also defaults this to true when the key is missing, unlike isDownLoadType and
     * isAutoLanding, which fall back to false.
     */
    public boolean isReportRepeatAble;
    /**
     * Filled from the videoCheckPointList key, which, unlike the report keys, does not end in Url.
     */
    public List<VideoPlayProgressBean> reportVideoCheckPointList;
    public String[] reportVideoUnMute;
    public String[] reportVideoMute;
    public String[] reportVideoLoadError;
    public String[] reportDownBeginLoad;
    public String[] reportDownloadComplete;
    public String[] reportInstallBeginLoad;
    public String[] reportInstallComplete;
    public String[] reportAppActivation;

    public String[] reportVideoSkip;
    public String[] reportLandingPageClose;
    public String[] reportVideoLoadSuccess;
    public String[] reportVideoFullScreen;
    public String[] reportVideoUnFullScreen;
    public String[] reportCountdownEnd;

    /**
     * Read with optInt, so a missing or non-numeric value becomes 0.
     */
    public int clickPosition;//点击区域

    /**
     * 1920*1080   1080*1920
     */
    @Deprecated
    public boolean isVerticalOrientation;

    /**
     * Parses a JSON array of ad objects into beans. It returns null, not an empty list, when the
     * array is empty or when any step throws. Malformed JSON or a non-object element both count,
     * so one bad element discards the whole response.
     */
    public static List<VideoBean> parseJson(String response) {
        try {
            List<VideoBean> videoBeans = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() < 1) {
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonBean = jsonArray.getJSONObject(i);
                VideoBean videoBean = new VideoBean();
                videoBean.appName = jsonBean.optString("appName");
                // Keys do not always match field names: the package name comes from pkgName and
                // the deep link, further down, from dplnk.
                videoBean.appPackageName = jsonBean.optString("pkgName");
                videoBean.image = jsonBean.optString("image");
                videoBean.icon = jsonBean.optString("icon");
                videoBean.title = jsonBean.optString("title");
                videoBean.description = jsonBean.optString("description");
                videoBean.appSize = jsonBean.optString("appSize");
                videoBean.videoUrl = jsonBean.optString("videoUrl");
                videoBean.videoDuration = jsonBean.optString("videoDuration");
                videoBean.videoWidth = jsonBean.optString("videoWidth");
                videoBean.videoHeight = jsonBean.optString("videoHeight");
                // A missing or non-integer value reads as 0. A square video counts as vertical:
                // 1080x1080 gives true, while width 1920 with height 1080 gives false.
                videoBean.isVerticalOrientation = jsonBean.optInt("videoHeight") >= jsonBean.optInt("videoWidth");
                videoBean.videoSize = jsonBean.optString("videoSize");
                videoBean.clickPosition = jsonBean.optInt("clickPosition");
                // Both flags fall back to false when the key is absent.
                videoBean.isDownLoadType = jsonBean.optBoolean("isDownLoadType");
                videoBean.isAutoLanding = jsonBean.optBoolean("isAutoLanding");
                videoBean.isVideoClickable = jsonBean.optBoolean("isClickable", true);
                videoBean.isReportRepeatAble = jsonBean.optBoolean("isReportRepeatAble", true);
                // Becomes 0 when absent; it is read independently of the videoDuration string
                // above.
                videoBean.minDuration = jsonBean.optInt("minDuration");
                videoBean.renderHtml = jsonBean.optString("renderHtml");
                videoBean.videoEndShowType = jsonBean.optInt("videoEndShowType", 0);
                videoBean.videoEndShowValue = jsonBean.optString("videoEndShowValue");
                videoBean.fileUrl = jsonBean.optString("fileUrl");
                videoBean.landingPageUrl = jsonBean.optString("landingPageUrl");
                videoBean.expirationTime = jsonBean.optString("expirationTime");
                videoBean.channel = jsonBean.optString("channel");
                videoBean.sequence = jsonBean.optString("sequence");
                videoBean.deepLink = jsonBean.optString("dplnk");
                videoBean.buttonText = jsonBean.optString("buttonText");
                // optJSONArray hands the helpers null when a key is missing or its value is not an
                // array.
                videoBean.reportVideoCheckPointList = parseVideoPlayReport(jsonBean.optJSONArray("videoCheckPointList"));
                videoBean.reportVideoExposure = parseReportArray(jsonBean.optJSONArray("reportVideoShowUrl"));
                videoBean.reportVideoClick = parseReportArray(jsonBean.optJSONArray("reportVideoClickUrl"));
                videoBean.reportVideoStart = parseReportArray(jsonBean.optJSONArray("reportVideoStartUrl"));
                videoBean.reportVideoClose = parseReportArray(jsonBean.optJSONArray("reportVideoCloseUrl"));
                videoBean.reportVideoEnd = parseReportArray(jsonBean.optJSONArray("reportVideoEndUrl"));
                videoBean.reportLandingPageExposure = parseReportArray(jsonBean.optJSONArray("reportLandingPageShowUrl"));
                videoBean.reportLandingPageClick = parseReportArray(jsonBean.optJSONArray("reportLandingPageClickUrl"));
                videoBean.reportVideoPause = parseReportArray(jsonBean.optJSONArray("reportVideoPauseUrl"));
                videoBean.reportVideoInterrupt = parseReportArray(jsonBean.optJSONArray("reportVideoInterruptUrl"));
                videoBean.reportVideoContinue = parseReportArray(jsonBean.optJSONArray("reportVideoContinueUrl"));
                videoBean.reportDeeplinkSuccess = parseReportArray(jsonBean.optJSONArray("reportDeeplinkSuccessUrl"));
                videoBean.reportDeeplinkFail = parseReportArray(jsonBean.optJSONArray("reportDeeplinkFailUrl"));

                videoBean.reportVideoUnMute = parseReportArray(jsonBean.optJSONArray("reportVideoUnMuteUrl"));
                videoBean.reportVideoMute = parseReportArray(jsonBean.optJSONArray("reportVideoMuteUrl"));
                videoBean.reportVideoLoadError = parseReportArray(jsonBean.optJSONArray("reportVideoLoadErrorUrl"));

                videoBean.reportDownBeginLoad = parseReportArray(jsonBean.optJSONArray("reportDownBeginLoadUrl"));
                videoBean.reportDownloadComplete = parseReportArray(jsonBean.optJSONArray("reportDownloadCompleteUrl"));
                videoBean.reportInstallBeginLoad = parseReportArray(jsonBean.optJSONArray("reportInstallBeginLoadUrl"));
                videoBean.reportInstallComplete = parseReportArray(jsonBean.optJSONArray("reportInstallCompleteUrl"));
                videoBean.reportAppActivation = parseReportArray(jsonBean.optJSONArray("reportAppActivationUrl"));

                videoBean.reportVideoSkip = parseReportArray(jsonBean.optJSONArray("reportVideoSkipUrl"));
                videoBean.reportLandingPageClose = parseReportArray(jsonBean.optJSONArray("reportLandingPageCloseUrl"));

                videoBean.reportVideoLoadSuccess = parseReportArray(jsonBean.optJSONArray("reportVideoLoadSuccessUrl"));

                videoBean.reportVideoFullScreen = parseReportArray(jsonBean.optJSONArray("reportVideoFullScreenUrl"));
                videoBean.reportVideoUnFullScreen = parseReportArray(jsonBean.optJSONArray("reportVideoUnFullScreenUrl"));

                videoBean.reportCountdownEnd = parseReportArray(jsonBean.optJSONArray("reportCountdownEndUrl"));
                videoBeans.add(videoBean);
            }
            return videoBeans;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a model that refers to this bean rather than copying all of it: reportBean holds this
     * same object and reportEvent holds the given reporter, which is stored even when null. The
     * model's url comes from fileUrl, not from landingPageUrl or videoUrl, and only the app name
     * and package are copied besides.
     */
    public AdvertModel getAiScanAdModel(VideoReporter videoReporter) {
        AdvertModel advertModel = new AdvertModel();
        advertModel.advertType = 4;
        advertModel.reportBean = this;
        advertModel.reportEvent = videoReporter;
        advertModel.appName = appName;
        advertModel.appPackageName = appPackageName;
        advertModel.url = fileUrl;
        return advertModel;
    }
}
