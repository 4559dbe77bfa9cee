/*
 * Sends an ad's tracking URLs for each lifecycle event, from load, exposure and click through
 * video playback, download, install and app start. Each per-event method returns on a null bean,
 * filters the bean's URL list through a FlashFilterHelper method, and, when the bean is not
 * isReportRepeatAble, lets only the first call through, passing null to AdLoader.reportUrls
 * afterwards. Download, install and app-start reports also post an AdvertEvent on EventBus on that
 * first call, and markReported lets outside code set those same flags. The ReportEvent2 methods
 * cast their argument to FlashBean and delegate, while load timeout and failure build a query URL
 * from an InitItemInfo.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoPlayProgressBean;
import com.calsator.libs.config.ApiUrls;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.net.AdLoader;
import com.calsator.libs.utils.Logger;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Flags live on the reporter, not on the bean, so one reporter reused for several non-repeatable
 * beans sends each event only for the first of them.
 */
public class AdReporter implements ReportEvent2, Serializable {
    /**
     * Each flag turns true on the first send for a non-repeatable bean and stays true for the
     * reporter's life, since nothing here resets it.
     */
    private boolean exposureReported = false;
    private boolean clickReported = false;
    private boolean deeplinkSuccessReported = false;
    private boolean deeplinkFailReported = false;
    private boolean videoStartReported = false;
    private boolean videoEndReported = false;
    private boolean videoPauseReported = false;
    private boolean videoLoadErrorReported = false;
    private boolean appLaunchFailReported = false;
    private boolean downloadStartReported = false;
    private boolean downloadSuccessReported = false;
    private boolean installStartReported = false;
    private boolean installSuccessReported = false;
    private boolean appStartReported = false;
    private boolean countdownEndReported = false;
    private boolean loadTimeoutReported = false;
    private boolean videoRepeatReported = false;
    private boolean videoUnmuteReported = false;
    private boolean videoMuteReported = false;
    private boolean landingExposureReported = false;
    private boolean bannerExposureReported = false;
    private boolean interstitialShownReported = false;
    private boolean videoFullScreenReported = false;
    private boolean videoContinueReported = false;
    private boolean adCloseReported = false;
    private boolean loadSuccessReported = false;

    private String logPrefix; // 广告类型：前缀
    /**
     * Copied into every AdvertEvent this reporter posts.
     */
    private int adType;

    /**
     * An unmapped type gets an empty log prefix but is still kept as adType.
     */
    public AdReporter(int adtype) {
        logPrefix = getAdTypeName(adtype);
        adType = adtype;
    }

    // 找匹配截取的进度的列表
    private String[] findCheckPointUrls(FlashBean bean, int percent) {
        // Returns the first checkpoint whose value equals percent, either directly or after
        // multiplying by 100: percent 25 matches a checkpoint of 25 or of 0.25.
        List<VideoPlayProgressBean> videoPlayProgressBeanList = bean
                .reportVideoCheckPointList;
        // Percent 1 is excluded outright, so it never reports, even against a checkpoint of 1 or
        // 0.01.
        if (videoPlayProgressBeanList != null
                && !videoPlayProgressBeanList.isEmpty() && percent != 1) {
            for (VideoPlayProgressBean progressBean : videoPlayProgressBeanList) {
                if (progressBean.checkPoint == percent
                        || (progressBean.checkPoint * 100.0F) == percent) {
                    Logger.logInfo(
                            "MyHTTP:",
                            logPrefix + "视频播放进度:"
                                    + percent + "%上报");
                    // A repeatable bean gets the URLs on every matching call; otherwise the
                    // checkpoint's own isReportRepeat flag, held in the bean's list rather than on
                    // this reporter, lets it through once.
                    if (bean.isReportRepeatAble) {
                        return progressBean.urls;
                    } else {
                        if (progressBean.isReportRepeat) {
                            return null;
                        } else {
                            progressBean.isReportRepeat = true;
                            return progressBean.urls;
                        }
                    }
                }
            }
        }
        // Reached when no checkpoint matches, or the list is null or empty.
        return null;
    }

    /**
     * Codes match the report types posted with AdvertEvent below: 3 download start, 4 download
     * success, 5 install success, 6 install start, 7 app start; other codes are ignored. Only
     * non-repeatable beans are affected, because repeatable ones never read the flags.
     */
    public void markReported(int reportType) {
        switch (reportType) {
            case 3:
                downloadStartReported = true;
                break;
            case 4:
                downloadSuccessReported = true;
                break;
            case 5:
                installSuccessReported = true;
                break;
            case 6:
                installStartReported = true;
                break;
            case 7:
                appStartReported = true;
                break;
        }
    }


    /**
     * The log line is written even when the flag has turned urls into null, so logs can show more
     * exposures than were sent.
     */
    public void reportExposure(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashUrls(bean, bean.reportExposure);
        // isReportRepeatAble is read from the bean on each call, so the same reporter may send
        // repeatedly for one bean and only once for another.
        if (!bean.isReportRepeatAble) {
            if (exposureReported) {
                urls = null;
            } else {
                exposureReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "展示上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * No reporter-level flag here: deduplication is per checkpoint in findCheckPointUrls, and a
     * percent without a checkpoint sends null through filterFlashIds.
     */
    public void reportVideoProgress(FlashBean bean, int percent) {
        if (bean == null)
            return;
        final String[] urls = FlashFilterHelper.filterFlashIds(bean,
                findCheckPointUrls(bean, percent));
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Gated by neither a flag nor isReportRepeatAble, so every call sends one URL. Example: dsp
     * "a" and itemId 12 give the base URL followed by dsp=a&ssp=12&type=50, so the base must end
     * where a query parameter can start.
     */
    public void reportLoadTimeout(InitItemInfo itemInfo) {
        if (itemInfo == null) {
            return;
        }
        StringBuilder url = new StringBuilder(ApiUrls.AD_REPORT_URL);
        url.append("dsp=");
        url.append(itemInfo.dsp);
        url.append("&ssp=");
        url.append(itemInfo.itemId);
        url.append("&type=50");
        Logger.logInfo(
                "MyHTTP:", logPrefix + "加载超时上报:" + url.toString());
        AdLoader.getInstance().reportUrl(url.toString());
    }


    /**
     * The ReportEvent2 methods below cast to FlashBean, so any other argument type throws
     * ClassCastException; a null passes the cast and stops at the delegate's null check.
     */
    @Override
    public void onAppStart(Object bean) {
        reportAppStart((FlashBean) bean);
    }

    @Override
    public void reportShow(Object bean) {
        reportExposure((FlashBean) bean);
    }

    @Override
    public void reportClick(Object bean) {
        reportClick((FlashBean) bean);
    }

    @Override
    public void reportClose(Object bean) {
        reportAdClose((FlashBean) bean);
    }

    /**
     * A complete event is reported as video end.
     */
    @Override
    public void reportComplete(Object bean) {
        reportVideoEnd((FlashBean) bean);
    }

    /**
     * An open event is reported as landing-page exposure.
     */
    @Override
    public void reportOpen(Object bean) {
        reportLandingPageExposure((FlashBean) bean);
    }

    /**
     * Log prefix only: 1 splash, 2 banner, 3 interstitial, 5 feed and 6 app ads; 4 and any other
     * value give an empty string.
     */
    public String getAdTypeName(int adType) {
        String title = "";
        switch (adType) {
            case 1:
                title = "开屏广告-";
                break;
            case 2:
                title = "banner广告-";
                break;
            case 3:
                title = "插屏广告-";
                break;
            case 5:
                title = "信息流广告-";
                break;
            case 6:
                title = "应用广告-";
                break;
        }
        return title;
    }


    /**
     * Unlike the download and install reports, a click posts no AdvertEvent.
     */
    public void reportClick(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashTexts(bean, bean.reportClick);
        if (!bean.isReportRepeatAble) {
            if (clickReported) {
                urls = null;
            } else {
                clickReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "点击上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Same as reportLoadTimeout, but built on the alternate base URL and with type=51.
     */
    public void reportLoadFailed(InitItemInfo itemInfo) {
        if (itemInfo == null) {
            return;
        }
        StringBuilder url = new StringBuilder(ApiUrls.AD_REPORT_ALT_URL);
        url.append("dsp=");
        url.append(itemInfo.dsp);
        url.append("&ssp=");
        url.append(itemInfo.itemId);
        url.append("&type=51");
        Logger.logInfo(
                "MyHTTP:", logPrefix + "加载失败上报:" + url.toString());
        AdLoader.getInstance().reportUrl(url.toString());
    }

    @Override
    public void onInstallSuccess(Object bean) {
        reportInstallSuccess((FlashBean) bean);
    }

    /**
     * The first non-repeatable call also posts an AdvertEvent with report type 3 and this
     * reporter's adType; a flag preset by markReported(3) suppresses both the event and the URLs.
     */
    public void reportDownloadStart(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashHosts(bean, bean.reportDownStart);
        if (!bean.isReportRepeatAble) {
            if (downloadStartReported) {
                urls = null;
            } else {
                downloadStartReported = true;
                AdvertEvent advertEvent = new AdvertEvent();
                advertEvent.setAdvertType(adType);
                advertEvent.setReportType(3);
                EventBus.getDefault().post(advertEvent);
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "开始下载上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    @Override
    public void onInstallStart(Object bean) {
        reportInstallStart((FlashBean) bean);
    }

    /**
     * Posts report type 4 on the first non-repeatable call, matching markReported(4).
     */
    public void reportDownloadSuccess(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashPaths(bean, bean.reportDownSuccess);
        if (!bean.isReportRepeatAble) {
            if (downloadSuccessReported) {
                urls = null;
            } else {
                downloadSuccessReported = true;
                AdvertEvent advertEvent = new AdvertEvent();
                advertEvent.setAdvertType(adType);
                advertEvent.setReportType(4);
                EventBus.getDefault().post(advertEvent);
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "下载完成上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    @Override
    public void onDownloadSuccess(Object bean) {
        reportDownloadSuccess((FlashBean) bean);
    }

    /**
     * Install start posts type 6 and install success posts 5, the same pairing markReported uses.
     */
    public void reportInstallStart(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashTokens(bean, bean.reportInstallStart);
        if (!bean.isReportRepeatAble) {
            if (installStartReported) {
                urls = null;
            } else {
                installStartReported = true;
                AdvertEvent advertEvent = new AdvertEvent();
                advertEvent.setAdvertType(adType);
                advertEvent.setReportType(6);
                EventBus.getDefault().post(advertEvent);
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "开始安装上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    @Override
    public void onDownloadStart(Object bean) {
        reportDownloadStart((FlashBean) bean);
    }

    /**
     * Posts report type 5 on the first non-repeatable call.
     */
    public void reportInstallSuccess(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashQueries(bean, bean.reportInstallSuccess);
        if (!bean.isReportRepeatAble) {
            if (installSuccessReported) {
                urls = null;
            } else {
                installSuccessReported = true;
                AdvertEvent advertEvent = new AdvertEvent();
                advertEvent.setAdvertType(adType);
                advertEvent.setReportType(5);
                EventBus.getDefault().post(advertEvent);
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "安装完成上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Posts report type 7, which markReported(7) can pre-empt.
     */
    public void reportAppStart(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashHeaders(bean, bean.reportAppStart);
        if (!bean.isReportRepeatAble) {
            if (appStartReported) {
                urls = null;
            } else {
                appStartReported = true;
                AdvertEvent advertEvent = new AdvertEvent();
                advertEvent.setAdvertType(adType);
                advertEvent.setReportType(7);
                EventBus.getDefault().post(advertEvent);
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "app打开上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * No event is posted; this flag blocks only repeat success reports, independently of the
     * failure flag.
     */
    public void reportDeeplinkSuccess(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashCookies(bean, bean.reportDeeplinkSuccess);
        if (!bean.isReportRepeatAble) {
            if (deeplinkSuccessReported) {
                urls = null;
            } else {
                deeplinkSuccessReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "deepLink成功上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Failure has its own flag, so one success and one failure can both be sent by the same
     * reporter.
     */
    public void reportDeeplinkFail(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashScripts(bean, bean.reportDeeplinkFail);
        if (!bean.isReportRepeatAble) {
            if (deeplinkFailReported) {
                urls = null;
            } else {
                deeplinkFailReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "deepLink失败上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Start, end and pause keep separate flags, so sending a start does not block the end.
     */
    public void reportVideoStart(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashValues(bean, bean.reportVideoStart);
        if (!bean.isReportRepeatAble) {
            if (videoStartReported) {
                urls = null;
            } else {
                videoStartReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频播放开始上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Also reached through reportComplete.
     */
    public void reportVideoEnd(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashLabels(bean, bean.reportVideoEnd);
        if (!bean.isReportRepeatAble) {
            if (videoEndReported) {
                urls = null;
            } else {
                videoEndReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频播放结束上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Shares filterFlashLabels with reportVideoEnd but reads its own URL list and flag, so a pause
     * is still sent after the end.
     */
    public void reportVideoPause(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashLabels(bean, bean.reportVideoPause);
        if (!bean.isReportRepeatAble) {
            if (videoPauseReported) {
                urls = null;
            } else {
                videoPauseReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频播放暂停上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * For a non-repeatable bean only the first load error is sent, even if playback fails again
     * later.
     */
    public void reportVideoLoadError(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashTitles(bean, bean.reportVideoLoadError);
        if (!bean.isReportRepeatAble) {
            if (videoLoadErrorReported) {
                urls = null;
            } else {
                videoLoadErrorReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频播放出错上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    public void onVideoPrepared(FlashBean bean) {
    }

    /**
     * Sent once per reporter for a non-repeatable bean, however many countdowns finish.
     */
    public void reportCountdownEnd(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashLinks(bean, bean.reportCountdownEnd);
        if (!bean.isReportRepeatAble) {
            if (countdownEndReported) {
                urls = null;
            } else {
                countdownEndReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "倒计时结束上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Repeat, full-screen and continue share filterFlashKeys but keep separate URL lists and
     * flags.
     */
    public void reportVideoRepeat(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashKeys(bean, bean.reportVideoRepeat);
        if (!bean.isReportRepeatAble) {
            if (videoRepeatReported) {
                urls = null;
            } else {
                videoRepeatReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频重复开始播放上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Only the first switch to full screen is sent for a non-repeatable bean.
     */
    public void reportVideoFullScreen(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashKeys(bean, bean.reportVideoFullScreen);
        if (!bean.isReportRepeatAble) {
            if (videoFullScreenReported) {
                urls = null;
            } else {
                videoFullScreenReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频全屏播放上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Only the first resume is sent for a non-repeatable bean, however often playback continues.
     */
    public void reportVideoContinue(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashKeys(bean, bean.reportVideoContinue);
        if (!bean.isReportRepeatAble) {
            if (videoContinueReported) {
                urls = null;
            } else {
                videoContinueReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频继续播放上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Mute and unmute keep separate flags, so toggling sound several times sends only the first of
     * each.
     */
    public void reportVideoUnMute(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashSizes(bean, bean.reportVideoUnMute);
        if (!bean.isReportRepeatAble) {
            if (videoUnmuteReported) {
                urls = null;
            } else {
                videoUnmuteReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频声音打开上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Paired with reportVideoUnMute; the first mute is sent even after an unmute.
     */
    public void reportVideoMute(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashSources(bean, bean.reportVideoMute);
        if (!bean.isReportRepeatAble) {
            if (videoMuteReported) {
                urls = null;
            } else {
                videoMuteReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "视频声音关闭上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Also reached through reportOpen.
     */
    public void reportLandingPageExposure(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashNames(bean, bean.reportLandingPageExposure);
        if (!bean.isReportRepeatAble) {
            if (landingExposureReported) {
                urls = null;
            } else {
                landingExposureReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "落地页展示上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Reads reportCloseNew and is reached through reportClose.
     */
    public void reportAdClose(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashImages(bean, bean.reportCloseNew);
        if (!bean.isReportRepeatAble) {
            if (adCloseReported) {
                urls = null;
            } else {
                adCloseReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "广告关闭上报");
        AdLoader.getInstance().reportUrls(urls);
    }

    /**
     * Unlike load timeout and failure, load success reads URLs from the bean and honours
     * isReportRepeatAble.
     */
    public void reportLoadSuccess(FlashBean bean) {
        if (bean == null)
            return;
        String[] urls = FlashFilterHelper.filterFlashMedia(bean, bean.reportLoadSuccess);
        if (!bean.isReportRepeatAble) {
            if (loadSuccessReported) {
                urls = null;
            } else {
                loadSuccessReported = true;
            }
        }
        Logger.logInfo("MyHTTP:", logPrefix + "加载成功上报");
        AdLoader.getInstance().reportUrls(urls);
    }
}
