/*
 * Routes each report event two ways: it schedules an IO task that copies the entity into the
 * matching BaseReport subclass and sends it, and it forwards the event to registered listeners
 * when the control switch for the event's report type is on. In the IO task a CommonInfo is built
 * from the entity's shared fields with the content service name as source, and ad events replace
 * that source with the ad service name. Each fill method casts the entity body to the type its
 * event carries and copies the fields one by one onto the report.
 */
package cn.jiguang.junion.event;

import android.text.TextUtils;

import cn.jiguang.junion.adclick.AdClickReport;
import cn.jiguang.junion.adclick.AdEventReport;
import cn.jiguang.junion.adclick.AdLandReport;
import cn.jiguang.junion.adclick.AdRequestReport;
import cn.jiguang.junion.adclick.AdResponseReport;
import cn.jiguang.junion.adclick.AdShowReport;
import cn.jiguang.junion.apistatus.ApiStatusEvent;
import cn.jiguang.junion.common.JUnionCore;
import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.control.ControlManager;
import cn.jiguang.junion.controldata.ControlData;
import cn.jiguang.junion.scheduler.CoroutineScheduler;
import cn.jiguang.junion.data.net.Urls;
import cn.jiguang.junion.playback.VideoBufferLog;
import cn.jiguang.junion.playback.VideoClickReport;
import cn.jiguang.junion.playback.VideoFeedReport;
import cn.jiguang.junion.playback.VideoShowReport;
import cn.jiguang.junion.playback.VideoStuckReport;
import cn.jiguang.junion.playback.VideoTickReport;
import cn.jiguang.junion.reprotlib.ReportEvent;
import cn.jiguang.junion.reprotlib.ReportListener;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.ApiBody;
import cn.jiguang.junion.reprotlib.body.ReportEntity;
import cn.jiguang.junion.reprotlib.body.UserReportBody;
import cn.jiguang.junion.reprotlib.body.VideoClickReportBody;
import cn.jiguang.junion.reprotlib.body.VideoFeedBody;
import cn.jiguang.junion.reprotlib.body.VideoShowReportBody;
import cn.jiguang.junion.reprotlib.body.WebAdReportBody;
import cn.jiguang.junion.reprotlib.body.ad.AdReportBody;
import cn.jiguang.junion.reprotlib.body.player.BufferReportBody;
import cn.jiguang.junion.reprotlib.body.player.StuckReport;
import cn.jiguang.junion.reprotlib.body.player.TickReportBody;
import cn.jiguang.junion.userevent.UserEventLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class ReportDispatcher {

    /**
     * The scheduled send runs whatever the control check below decides; only the listener fan-out
     * is gated by it.
     */
    public static void dispatch(ReportEvent event, ReportEntity entity, CopyOnWriteArrayList<ReportListener> reportListeners) {

        CoroutineScheduler.scheduler.launch(Dispatcher.IO, new Runnable() {
            @Override
            public void run() {

                reportByType(event, entity);
            }
        });

        // Events with no mapped report type reach no listener, though their report was still
        // scheduled above.
        String reportType = ControlData.Supplier.getReportType(event);
        if (reportType == null) {
            return;
        }
        //判断控制
        boolean enable = ControlManager.isEnabled(reportType);
        if (!enable) {
            return;
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed on
        // another thread during the loop do not affect this pass and no
        // ConcurrentModificationException is thrown.
        for (ReportListener reportListener : reportListeners) {
            reportListener.send(event, entity);
        }
    }


    /**
     * Runs inside the IO task; an event matching none of the branches builds a CommonInfo but
     * sends nothing, and each branch needs the entity body type that its fill method casts to.
     */
    private static void reportByType(ReportEvent event, ReportEntity entity) {
        // One CommonInfo per event; several branches below change its source in place before
        // sending.
        BaseReport.CommonInfo info = buildCommonInfo(entity, ControlManager.getContentServiceName());
        if (ReportEvent.VIDEO_BUFFER == event) {
            VideoBufferLog log = new VideoBufferLog();
            log.setCommonInfo(info);
            fillVideoBuffer(log, entity);
            log.send(JUnionCore.application);
        } else if (ReportEvent.VIDEO_FEED == event) {
            VideoFeedReport report = new VideoFeedReport();
            report.setCommonInfo(info);
            fillVideoFeed(report, entity);

            report.send(JUnionCore.application);
        } else if (ReportEvent.VIDEO_PLAY == event) {
            VideoClickReport report = new VideoClickReport();
            report.setCommonInfo(info);
            fillVideoClick(report, entity);

            report.send(JUnionCore.application);
        } else if (ReportEvent.VIDEO_PLAY_TM == event) {
            VideoTickReport report = new VideoTickReport();
            report.setCommonInfo(info);
            fillVideoTick(report, entity);

            report.send(JUnionCore.application);
        } else if (ReportEvent.VIDEO_SHOW == event) {
            VideoShowReport report = new VideoShowReport();
            report.setCommonInfo(info);
            fillVideoShow(report, entity);

            report.send(JUnionCore.application);
        } else if (ReportEvent.VIDEO_STUCK == event) {
            VideoStuckReport report = new VideoStuckReport();
            report.setCommonInfo(info);
            fillVideoStuck(report, entity);

            report.send(JUnionCore.application);
        } else if (ReportEvent.USER_EVENT == event) {
            UserEventLog report = new UserEventLog();
            report.setCommonInfo(info);
            fillUserEvent(report, entity);

            report.send(JUnionCore.application);
        } else if (ReportEvent.AD_REQUEST == event) {
            // Ad request, click, response and show reports are tagged with the ad service name
            // instead of the content service name.
            info.setSource(ControlManager.getAdServiceName());
            AdRequestReport report = new AdRequestReport();
            report.setCommonInfo(info);
            fillAdEvent(report, entity);

            report.send(JUnionCore.application);
        } else if (ReportEvent.AD_CLICK == event) {
            info.setSource(ControlManager.getAdServiceName());
            AdClickReport report = new AdClickReport();
            report.setCommonInfo(info);
            fillAdEvent(report, entity);
            // The click report only gets an endpoint override when ReportManager holds a non-empty
            // one; otherwise setEndpoint is not called.
            String endpoint = ReportManager.getInstance().getEndpoint();
            if (!TextUtils.isEmpty(endpoint)) {
                report.setEndpoint(endpoint);
            }
            report.send(JUnionCore.application);
        } else if (ReportEvent.AD_RESPONSE == event) {
            info.setSource(ControlManager.getAdServiceName());
            AdResponseReport report = new AdResponseReport();
            report.setCommonInfo(info);
            fillAdEvent(report, entity);

            report.send(JUnionCore.application);
        } else if (ReportEvent.AD_SHOW == event) {
            info.setSource(ControlManager.getAdServiceName());
            AdShowReport report = new AdShowReport();
            report.setCommonInfo(info);
            fillAdEvent(report, entity);

            report.send(JUnionCore.application);
        } else if (ReportEvent.AD_LAND == event) {
            //落地页上报 默认放在广告里
            AdLandReport landReport = new AdLandReport();
            // Setting the source before or after setCommonInfo gives the same output, because the
            // report keeps a reference to info and reads it only when send builds the JSON.
            info.setSource(ControlManager.getAdServiceName());
            landReport.setCommonInfo(info);
            fillAdLand(landReport, entity);
            landReport.send(JUnionCore.application);
        } else if (ReportEvent.API_STATE == event) {
            ApiStatusEvent report = new ApiStatusEvent();
            report.setCommonInfo(info);
            fillApiState(report, entity);

            // The api is known only after fillApiState, so the source is chosen after filling, and
            // changing info still affects the report since it holds the same CommonInfo object.
            // E.g. an api starting with Urls.getAdUrl("/s?") is sent under the ad service, while
            // any other or null api stays under the content service.
            String api = report.getApi();
            //默认放在广告里
            if (api != null && api.startsWith(Urls.getAdUrl("/s?"))) {
                info.setSource(ControlManager.getAdServiceName());
            }

            report.send(JUnionCore.application);
        }
    }

    private static void fillAdLand(AdLandReport report, ReportEntity entity) {
        // The cast assumes AD_LAND entities carry a WebAdReportBody; any other body type throws
        // ClassCastException inside the IO task.
        WebAdReportBody body = (WebAdReportBody) entity.getBody();
        report.setPage(body.getPage());
        report.setEvent(body.getEvent());
        report.setTaskId(body.getTaskid());
        report.setLandUrl(body.getLand_url());
        report.setJumpUrl(body.getJump_url());
        report.setPosition(body.getPosition());
    }

    private static void fillApiState(ApiStatusEvent report, ReportEntity entity) {
        ApiBody body = (ApiBody) entity.getBody();
        report.setApi(body.getApi());
        report.setLogId(body.getLogid());
        // The body's timestamp goes to setTimestamp2, not BaseReport.setTimestamp, so the report's
        // own time field keeps its creation time.
        report.setTimestamp2(body.getTimestamp());
        report.setStatus(body.getStatus());
        report.setHttpCode(body.getHttpcode());
        report.setRespCode(body.getRespcode());
        report.setServerIp(body.getServerIP());
    }

    private static void fillAdEvent(AdEventReport report, ReportEntity entity) {
        // Shared by the four ad event reports, so every AD_REQUEST, AD_CLICK, AD_RESPONSE and
        // AD_SHOW entity must carry an AdReportBody.
        AdReportBody body = (AdReportBody) entity.getBody();
        report.setAdId(body.getAd_id());
        report.setAdSource(body.getAd_source());
        report.setAdType(body.getAd_type());
        report.setReqId(body.getReq_id());
        report.setMsg(body.getMsg());
        report.setPos(body.getPos());
        report.setBuffer(body.getBuffer());
    }

    private static void fillUserEvent(UserEventLog report, ReportEntity entity) {
        // USER_EVENT entities must carry a UserReportBody for this cast to succeed.
        UserReportBody body = (UserReportBody) entity.getBody();
        report.setAction(body.getAction());
        report.setEvent(body.getEvent());
        report.setCpid(body.getCpid());
        report.setVideoId(body.getVideoid());
    }

    private static void fillVideoStuck(VideoStuckReport report, ReportEntity entity) {
        // VIDEO_STUCK entities must carry a StuckReport body; its six fields are copied unchanged.
        StuckReport body = (StuckReport) entity.getBody();
        report.setVideoId(body.getVideoid());
        report.setTaskId(body.getTaskid());
        report.setAction(body.getAction());
        report.setBuffer(body.getBuffer());
        report.setBtm(body.getBtm());
        report.setSpos(body.getSpos());
    }

    private static void fillVideoShow(VideoShowReport report, ReportEntity entity) {
        // VIDEO_SHOW entities must carry a VideoShowReportBody for this cast.
        VideoShowReportBody body = (VideoShowReportBody) entity.getBody();
        report.setVideoId(body.getVideoid());
        report.setReferPage(body.getReferpage());
        report.setLogId(body.getLogid());
        report.setPos(body.getPos());
    }

    private static void fillVideoTick(VideoTickReport report, ReportEntity entity) {
        // VIDEO_PLAY_TM events produce tick reports, so their body must be a TickReportBody.
        TickReportBody body = (TickReportBody) entity.getBody();
        report.setVideoId(body.getVideoid());
        report.setTaskId(body.getTaskid());
        report.setBt(body.getBt());
        report.setEt(body.getEt());
        report.setRt(body.getRt());
    }

    private static void fillVideoClick(VideoClickReport report, ReportEntity entity) {
        // VIDEO_PLAY events produce click reports, so their body must be a VideoClickReportBody.
        VideoClickReportBody body = (VideoClickReportBody) entity.getBody();
        report.setVideoId(body.getVideoid());
        report.setReferPage(body.getReferpage());
        report.setLogId(body.getLogid());
        report.setTaskId(body.getTaskid());
        report.setRn(body.getRn());
    }

    private static void fillVideoFeed(VideoFeedReport report, ReportEntity entity) {
        // VIDEO_FEED entities must carry a VideoFeedBody; api, size and status are copied
        // unchanged.
        VideoFeedBody body = (VideoFeedBody) entity.getBody();
        report.setApi(body.getApi());
        report.setSize(body.getSize());
        report.setStatus(body.getStatus());
    }

    private static void fillVideoBuffer(VideoBufferLog report, ReportEntity entity) {
        BufferReportBody body = (BufferReportBody) entity.getBody();
        // The body's btm value is stored as the report's elapsed field, while the other getters
        // map to setters of matching names.
        report.setElapsed(body.getBtm());
        report.setBuffer(body.getBuffer());
        report.setTaskid(body.getTaskid());
        report.setLogId(body.getLogid());
        report.setPlayurl(body.getPlayUrl());
        report.setReason(body.getResaon());
        report.setVideoId(body.getVideoid());
    }


    /**
     * source is the service name chosen by the caller, while the entity's own getSource value goes
     * into channel, not into source.
     */
    private static BaseReport.CommonInfo buildCommonInfo(ReportEntity entity, String source) {
        BaseReport.CommonInfo info = new BaseReport.CommonInfo();
        info.setMessage(entity.getM());
        info.setNetworkType(entity.getNt());
        info.setSource(source);
        info.setSerialNumber(entity.getSn());
        info.setChannel(entity.getSource());
        info.setTelecom(entity.getTelecom());
        info.setUdid(entity.getUdid());
        return info;

    }


}
