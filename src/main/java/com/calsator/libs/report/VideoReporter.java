/*
 * Sends ad-tracking requests for a video ad's lifecycle events, from exposure and clicks through
 * playback, downloads, installs, deep links and the landing page. Each typed event method reads
 * that event's URL list from the VideoBean and passes it through a VideoFilterHelper method. It
 * then logs and hands the result to the AdLoader singleton's reportUrls. When the bean's
 * isReportRepeatAble is false, a per-event boolean on this reporter lets only the first call of
 * each event pass its URLs on, and later calls pass null. Progress check points keep their
 * once-only mark on each VideoPlayProgressBean instead, and the two load-fail methods build a
 * single query URL from an InitItemInfo with no once-only check.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.bean.VideoPlayProgressBean;
import com.calsator.libs.config.ApiUrls;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.net.AdLoader;
import com.calsator.libs.utils.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * The flags belong to the instance, not to a bean, so a reporter reused for a second
 * non-repeatable bean sends nothing for events it already sent for the first. As plain
 * Serializable fields, the flags are kept when the reporter is serialized.
 */
public class VideoReporter implements ReportEvent2, Serializable {
    /**
     * Each flag records that its event was sent once. The flags only gate sending when the bean's
     * isReportRepeatAble is false, and markEventReported can set the download, install and
     * activation ones without sending anything.
     */
    private boolean appActivationReported = false;
    private boolean clickReported = false;
    private boolean countdownEndReported = false;
    private boolean deeplinkFailReported = false;
    private boolean deeplinkSuccessReported = false;
    private boolean downloadBeginReported = false;
    private boolean downloadCompleteReported = false;
    private boolean exposureReported = false;
    private boolean extraReported = false;
    private boolean installBeginReported = false;
    private boolean installCompleteReported = false;
    private boolean landingPageClickReported = false;
    private boolean landingPageCloseReported = false;
    private boolean landingPageExposureReported = false;
    private boolean loadFailReported = false;
    /**
     * Prepended to every log message this class writes.
     */
    private String logPrefix = "视频广告-";
    private boolean muteReported = false;
    private boolean videoCloseReported = false;
    private boolean videoContinueReported = false;
    private boolean videoEndReported = false;
    private boolean videoLoadErrorReported = false;
    private boolean videoLoadSuccessReported = false;
    private boolean videoPauseReported = false;
    private boolean videoStartReported = false;
    private boolean unmuteReported = false;


    /**
     * Returns the URLs of the first check point matching checkPoint. It returns null when there is
     * no list, the list is empty, the request is 1, nothing matches, or the match was already
     * reported on a non-repeatable bean.
     */
    private String[] findProgressUrls(VideoBean videoBean, int checkPoint) {

        List<VideoPlayProgressBean> points = videoBean.reportVideoCheckPointList;
        // A request of 1 returns null before the list is searched, so it reports nothing even if a
        // point stores 1.
        if (points == null || points.isEmpty() || checkPoint == 1) {
            return null;
        }

        // A check point may be given either as a percentage or as a fraction of 1
        for (VideoPlayProgressBean point : points) {
            // Worked example: a request of 100 matches a stored value of 100 directly, or a stored
            // value of 1 because 1 * 100 == 100. Only the first matching point in list order is
            // considered.
            if (point.checkPoint == checkPoint || point.checkPoint * 100 == checkPoint) {
                Logger.logInfo("MyHTTP:", logPrefix + "视频播放进度:" + checkPoint + "%上报");
                // Repeatable beans return the URLs every time and never read or set
                // isReportRepeat.
                if (videoBean.isReportRepeatAble) {
                    return point.urls;
                }
                // The once-only mark lives on the point inside the bean, not on this reporter, so
                // it is shared by anyone holding the same VideoBean. It is set here, before the
                // URLs are sent.
                if (!point.isReportRepeat) {
                    point.isReportRepeat = true;
                    return point.urls;
                }
                // A matched point that was already reported ends the search, so later points with
                // the same value are not tried.
                return null;
            }
        }
        return null;
    }

    // Marks download/install/activation events as already reported
    public void markEventReported(int eventType) {
        switch (eventType) {
            case 3:
                downloadBeginReported = true;
                return;
            case 4:
                downloadCompleteReported = true;
                return;
            case 5:
                installCompleteReported = true;
                return;
            case 6:
                installBeginReported = true;
                return;
            case 7:
                appActivationReported = true;
                return;
            default:
                return;
        }
    }

    /**
     * Reports exposure through filterVideoUrls. Every typed event method below repeats this
     * filter, gate, log and send shape with its own URL list, filter method and flag.
     */
    public void reportExposure(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoUrls(videoItem, videoItem.reportVideoExposure);
        // On a non-repeatable bean the first call sets the flag and sends. Each later call still
        // runs the filter, then discards its result.
        if (!videoItem.isReportRepeatAble) {
            if (exposureReported) {
                filteredUrls = null;
            } else {
                exposureReported = true;
            }
        }
        // The log line is written even when the URLs were replaced by null.
        Logger.logInfo("MyHTTP:", logPrefix + "展示上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * No reporter flag is used here; the once-only rule comes from the point matched in
     * findProgressUrls.
     */
    public void reportProgress(VideoBean videoItem, int checkPoint) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = findProgressUrls(videoItem, checkPoint);
        
        // The filter receives the result of findProgressUrls, which is null whenever nothing is
        // due to be reported.
        filteredUrls = VideoFilterHelper.filterVideoTitlesChained(videoItem, filteredUrls);
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Builds one URL from ApiUrls.JL_REPORT_ALT_URL with the item's dsp, its itemId as ssp, and
     * type 50, and sends it on every call; loadFailReported is not consulted.
     */
    public void reportLoadFail(InitItemInfo videoItem) {
        if (videoItem == null) {
            return;
        }
        // The parameters are appended directly after the base string, with no separator added
        // here.
        StringBuilder urlBuilder = new StringBuilder(ApiUrls.JL_REPORT_ALT_URL);
        urlBuilder.append("dsp=");
        urlBuilder.append(videoItem.dsp);
        urlBuilder.append("&ssp=");
        urlBuilder.append(videoItem.itemId);
        urlBuilder.append("&type=50");
        Logger.logInfo("MyHTTP:", logPrefix + "加载失败上报:" + urlBuilder.toString());
        AdLoader.getInstance().reportUrl(urlBuilder.toString());
    }

    /**
     * These ReportEvent2 callbacks cast without a check, so an argument that is not a VideoBean
     * throws ClassCastException. A null passes the cast and stops at the typed method's null
     * check.
     */
    @Override 
    public void onAppStart(Object videoItem) {
        reportAppActivation((VideoBean) videoItem);
    }

    @Override
    public void reportShow(Object videoItem) {
        reportExposure((VideoBean) videoItem);
    }

    @Override
    public void reportClick(Object videoItem) {
        // The cast gives the argument the static type VideoBean, so this resolves to the typed
        // overload rather than calling itself.
        reportClick((VideoBean) videoItem);
    }

    @Override
    public void reportClose(Object videoItem) {
        reportVideoClose((VideoBean) videoItem);
    }

    @Override
    public void reportComplete(Object videoItem) {
        reportVideoEnd((VideoBean) videoItem);
    }

    @Override
    public void reportOpen(Object videoItem) {
        reportLandingPageExposure((VideoBean) videoItem);
    }

    /**
     * The gate works the same way as in reportExposure, using filterVideoTexts and clickReported.
     */
    public void reportClick(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoTexts(videoItem, videoItem.reportVideoClick);
        if (!videoItem.isReportRepeatAble) {
            if (clickReported) {
                filteredUrls = null;
            } else {
                clickReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "点击上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Sends the same request as reportLoadFail except that the type parameter is 51.
     */
    public void reportLoadFailAlt(InitItemInfo videoItem) {
        if (videoItem == null) {
            return;
        }
        StringBuilder urlBuilder = new StringBuilder(ApiUrls.JL_REPORT_ALT_URL);
        urlBuilder.append("dsp=");
        urlBuilder.append(videoItem.dsp);
        urlBuilder.append("&ssp=");
        urlBuilder.append(videoItem.itemId);
        // This is the only difference from reportLoadFail.
        urlBuilder.append("&type=51");
        Logger.logInfo("MyHTTP:", logPrefix + "加载失败上报:" + urlBuilder.toString());
        AdLoader.getInstance().reportUrl(urlBuilder.toString());
    }

    @Override 
    public void onInstallSuccess(Object videoItem) {
        reportInstallComplete((VideoBean) videoItem);
    }

    /**
     * markEventReported(3) can preset downloadBeginReported, after which even the first call here
     * on a non-repeatable bean sends null.
     */
    public void reportDownloadBegin(VideoBean videoItem) {
        if (videoItem == null) {

            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoHosts(videoItem, videoItem.reportDownBeginLoad);
        if (!videoItem.isReportRepeatAble) {
            if (downloadBeginReported) {
                filteredUrls = null;
            } else {
                downloadBeginReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "开始下载上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    @Override 
    public void onInstallStart(Object videoItem) {
        reportInstallBegin((VideoBean) videoItem);
    }

    /**
     * Reached from onDownloadSuccess; markEventReported(4) presets its flag.
     */
    public void reportDownloadComplete(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoPaths(videoItem, videoItem.reportDownloadComplete);
        if (!videoItem.isReportRepeatAble) {
            if (downloadCompleteReported) {
                filteredUrls = null;
            } else {
                downloadCompleteReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "下载完成上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    @Override 
    public void onDownloadSuccess(Object videoItem) {
        reportDownloadComplete((VideoBean) videoItem);
    }

    /**
     * Reached from onInstallStart; markEventReported(6) presets installBeginReported, while 5 is
     * the code for install complete.
     */
    public void reportInstallBegin(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoTokens(videoItem, videoItem.reportInstallBeginLoad);
        if (!videoItem.isReportRepeatAble) {
            if (installBeginReported) {
                filteredUrls = null;
            } else {
                installBeginReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "开始安装上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    @Override 
    public void onDownloadStart(Object videoItem) {
        reportDownloadBegin((VideoBean) videoItem);
    }

    /**
     * Reached from onInstallSuccess; markEventReported(5) presets installCompleteReported.
     */
    public void reportInstallComplete(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoQueries(videoItem, videoItem.reportInstallComplete);
        if (!videoItem.isReportRepeatAble) {
            if (installCompleteReported) {
                filteredUrls = null;
            } else {
                installCompleteReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "安装完成上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Reached from onAppStart; markEventReported(7) presets appActivationReported.
     */
    public void reportAppActivation(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoHeaders(videoItem, videoItem.reportAppActivation);
        if (!videoItem.isReportRepeatAble) {
            if (appActivationReported) {
                filteredUrls = null;
            } else {
                appActivationReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "app打开上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Deep-link success and failure keep separate flags, so a non-repeatable bean can send one of
     * each.
     */
    public void reportDeeplinkSuccess(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoCookies(videoItem, videoItem.reportDeeplinkSuccess);
        if (!videoItem.isReportRepeatAble) {
            if (deeplinkSuccessReported) {
                filteredUrls = null;
            } else {
                deeplinkSuccessReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "deepLink成功上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    public void reportDeeplinkFail(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoScripts(videoItem, videoItem.reportDeeplinkFail);
        if (!videoItem.isReportRepeatAble) {
            if (deeplinkFailReported) {
                filteredUrls = null;
            } else {
                deeplinkFailReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "deepLink失败上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Load success and load error, in reportVideoLoadError, each keep their own flag, so both can
     * be sent once.
     */
    public void reportVideoLoadSuccess(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoImages(videoItem, videoItem.reportVideoLoadSuccess);
        if (!videoItem.isReportRepeatAble) {
            if (videoLoadSuccessReported) {
                filteredUrls = null;
            } else {
                videoLoadSuccessReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频加载成功上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * On a non-repeatable bean only the first start is sent. Playback restarts go through
     * reportVideoContinue, which has its own list and flag.
     */
    public void reportVideoStart(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoLinksChained(videoItem, videoItem.reportVideoStart);
        if (!videoItem.isReportRepeatAble) {
            if (videoStartReported) {
                filteredUrls = null;
            } else {
                videoStartReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频播放开始上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Reached from the reportComplete callback.
     */
    public void reportVideoEnd(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoMediaChained(videoItem, videoItem.reportVideoEnd);
        if (!videoItem.isReportRepeatAble) {
            if (videoEndReported) {
                filteredUrls = null;
            } else {
                videoEndReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频播放结束上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * On a non-repeatable bean only the first pause is sent, however many times playback is
     * paused.
     */
    public void reportVideoPause(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoLabelsChained(videoItem, videoItem.reportVideoPause);
        if (!videoItem.isReportRepeatAble) {
            if (videoPauseReported) {
                filteredUrls = null;
            } else {
                videoPauseReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频播放暂停上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    public void reportVideoLoadError(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoNames(videoItem, videoItem.reportVideoLoadError);
        if (!videoItem.isReportRepeatAble) {
            if (videoLoadErrorReported) {
                filteredUrls = null;
            } else {
                videoLoadErrorReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频播放出错上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Reached from the reportClose callback.
     */
    public void reportVideoClose(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoValuesChained(videoItem, videoItem.reportVideoClose);
        if (!videoItem.isReportRepeatAble) {
            if (videoCloseReported) {
                filteredUrls = null;
            } else {
                videoCloseReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频关闭上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Uses filterVideoCodecs and countdownEndReported, and is gated once-only like the other
     * events.
     */
    public void reportCountdownEnd(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoCodecs(videoItem, videoItem.reportCountdownEnd);
        if (!videoItem.isReportRepeatAble) {
            if (countdownEndReported) {
                filteredUrls = null;
            } else {
                countdownEndReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "倒计时结束上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Continue is gated independently of start, so one start and one continue can both go out on a
     * non-repeatable bean.
     */
    public void reportVideoContinue(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoIdsChained(videoItem, videoItem.reportVideoContinue);
        if (!videoItem.isReportRepeatAble) {
            if (videoContinueReported) {
                filteredUrls = null;
            } else {
                videoContinueReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频重复开始播放上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Unmute and mute use separate flags, so toggling sound on a non-repeatable bean sends at most
     * one of each.
     */
    public void reportVideoUnmute(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoKeys(videoItem, videoItem.reportVideoUnMute);
        if (!videoItem.isReportRepeatAble) {
            if (unmuteReported) {
                filteredUrls = null;
            } else {
                unmuteReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频声音打开上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    public void reportVideoMute(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoSizes(videoItem, videoItem.reportVideoMute);
        if (!videoItem.isReportRepeatAble) {
            if (muteReported) {
                filteredUrls = null;
            } else {
                muteReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频声音关闭上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Reached from the reportOpen callback.
     */
    public void reportLandingPageExposure(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoSources(videoItem, videoItem.reportLandingPageExposure);
        if (!videoItem.isReportRepeatAble) {
            if (landingPageExposureReported) {
                filteredUrls = null;
            } else {
                landingPageExposureReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "落地页展示上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Landing-page exposure, click and close each keep their own flag.
     */
    public void reportLandingPageClick(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoFormats(videoItem, videoItem.reportLandingPageClick);
        if (!videoItem.isReportRepeatAble) {
            if (landingPageClickReported) {
                filteredUrls = null;
            } else {
                landingPageClickReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "落地页点击上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }

    /**
     * Shares filterVideoFormats with reportLandingPageClick but reads the reportLandingPageClose
     * list and keeps its own flag.
     */
    public void reportLandingPageClose(VideoBean videoItem) {
        if (videoItem == null) {
            return;
        }
        String[] filteredUrls = VideoFilterHelper.filterVideoFormats(videoItem, videoItem.reportLandingPageClose);
        if (!videoItem.isReportRepeatAble) {
            if (landingPageCloseReported) {
                filteredUrls = null;
            } else {
                landingPageCloseReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "落地页关闭上报");
        AdLoader.getInstance().reportUrls(filteredUrls);
    }
}
