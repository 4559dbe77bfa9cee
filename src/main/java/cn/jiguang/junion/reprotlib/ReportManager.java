/*
 * Turns app events into report bodies and hands them to listeners off the calling thread. Each
 * report method fills one ReportBody subclass and calls report. On a background task, report wraps
 * the body in a ReportEntity carrying device, network, app-version and signature fields, then
 * passes it with the listener list to ReportDispatcher. The singleton starts with an
 * HttpReportSender as its only listener, and more listeners can be added at any time.
 */
package cn.jiguang.junion.reprotlib;

import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.common.util.Md5Util;
import cn.jiguang.junion.event.ReportDispatcher;
import cn.jiguang.junion.reprotlib.body.AlbumReportBody;
import cn.jiguang.junion.reprotlib.body.ApiBody;
import cn.jiguang.junion.reprotlib.body.RelateReportBody;
import cn.jiguang.junion.reprotlib.body.ReportBody;
import cn.jiguang.junion.reprotlib.body.ReportEntity;
import cn.jiguang.junion.reprotlib.body.TopicReportBody;
import cn.jiguang.junion.reprotlib.body.UserEvent;
import cn.jiguang.junion.reprotlib.body.UserReportBody;
import cn.jiguang.junion.reprotlib.body.VideoFeedBody;
import cn.jiguang.junion.reprotlib.body.VideoShowReportBody;
import cn.jiguang.junion.reprotlib.body.WebAdReportBody;
import cn.jiguang.junion.reprotlib.body.ad.AdReportBody;
import cn.jiguang.junion.scheduler.CoroutineScheduler;

import java.util.concurrent.CopyOnWriteArrayList;

public class ReportManager {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static ReportManager instance;
    private String appId;
    private String endpoint;

    /**
     * A copy-on-write list lets addListener run on any thread while background report tasks hand
     * the same list to the dispatcher, without locking.
     */
    private CopyOnWriteArrayList<ReportListener> listeners = new CopyOnWriteArrayList<>();

    private ReportManager() {

    }


    private final static String EMPTY = "";


    public static ReportManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // racing threads from each creating one. Because the HTTP sender is added inside the lock,
        // it is registered exactly once.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                    instance.addListener(new HttpReportSender());
                }
            }
        }
        return instance;
    }

    public void addListener(ReportListener reportListener) {
        // Null listeners are ignored. Duplicates are not filtered, so adding the same listener
        // twice keeps both entries.
        if (reportListener == null) {
            return;
        }
        listeners.add(reportListener);
    }

    /**
     * Builds the envelope shared by every report: access key, device id, OS name and version, app
     * version, network and carrier ids, the event name and the load id. The same timestamp is
     * stored as sn and fed into the sign, so the two always match.
     */
    private ReportEntity buildEntity(String type, long timestamp) {
        ReportEntity reportBody = new ReportEntity();
        String cachedSecondary = FSDevice.AppCache.getCachedSecondary();
        reportBody.setAccess_key(cachedSecondary);
        reportBody.setOs("Android");
        reportBody.setVer(FSDevice.PackageUtils.getVersionName(AppContext.getContext()));
        reportBody.setNt(FSDevice.Network.getDetailedNetworkType(AppContext.getContext()).getId());
        reportBody.setTelecom(FSDevice.Network.getOperator(AppContext.getContext()).getId());
        reportBody.setUdid(DeviceIdManager.getInstance().getHudId());
        reportBody.setSdk_ver("");
        reportBody.setSn(timestamp);
        reportBody.setEvent(type);
        reportBody.setOs_ver(FSDevice.BuildInfo.getOsVersion());
        String sign = computeSign(timestamp);
        reportBody.setM(sign);
        reportBody.setSource("yilan");
        reportBody.setLoadID(AppContext.getLoadId());
        return reportBody;
    }

    // MD5 signature over the fixed prefix, timestamp, access key, device id and fixed suffix
    private String computeSign(long timestamp) {
        String cachedSecondary = FSDevice.AppCache.getCachedSecondary();
        return Md5Util.md5(new StringBuffer()
                .append("13").append("14").append("9").append("8").append("7").append("6")
                .append(timestamp)
                .append(cachedSecondary)
                .append(DeviceIdManager.getInstance().getHudId())
                .append("9").append("8").append("7").append("6").append("1").append("3").append("1").append("4")
                .toString());

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * A null event or body drops the report silently. The body is filled on the caller's thread,
     * but the envelope is built later on the background dispatcher, so its device and network
     * fields reflect the moment the task runs.
     */
    public void report(ReportEvent event, ReportBody body) {
        if (event == null || body == null) {
            return;
        }
        CoroutineScheduler.scheduler.launch(Dispatcher.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                // The timestamp is in seconds, not milliseconds: 1700000000123 ms becomes
                // 1700000000.
                long timestamp = System.currentTimeMillis() / 1000;
                ReportEntity reportEntity = buildEntity(event.getEventName(), timestamp);
                reportEntity.setBody(body);
                try {
                    ReportDispatcher.dispatch(event, reportEntity, listeners);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the show event at most once per VideoItem. The flag is set before the asynchronous
     * report is scheduled, so later calls with the same item return early.
     */
    public void reportVideoShow(VideoItem videoItem, int pos) {
        if (videoItem == null) {
            return;
        }
        if (videoItem.isReported()) {
            return;
        }
        videoItem.setReported(true);
        VideoShowReportBody body = new VideoShowReportBody();
        body.setLogid(videoItem.getLog_id());
        body.setPos(pos);
        body.setVideoid(videoItem.getVideo_id());
        body.setReferpage(videoItem.getReferpage());
        report(ReportEvent.VIDEO_SHOW, body);
    }

    /**
     * Unlike most other report methods, this takes no object that could be null, so it always
     * schedules a report.
     */
    public void reportVideoFeed(int status, int size, String api) {
        VideoFeedBody body = new VideoFeedBody();
        body.setStatus(status);
        body.setSize(size);
        body.setApi(api);
        report(ReportEvent.VIDEO_FEED, body);
    }

    /**
     * userEvent is dereferenced on the caller's thread, so a null one throws NullPointerException
     * before anything is scheduled. The same holds for every method here that takes a UserEvent.
     */
    public void reportAdLand(UserEvent userEvent, String taskId, String landUrl, String jumpUrl) {
        WebAdReportBody body = new WebAdReportBody();
        body.setEvent(userEvent.getEventName());
        body.setPage("");
        body.setJump_url(jumpUrl);
        body.setLand_url(landUrl);
        body.setTaskid(taskId);
        report(ReportEvent.AD_LAND, body);
    }

    /**
     * Same body as reportAdLand, plus the float position.
     */
    public void reportAdLandWithPosition(UserEvent userEvent, String taskId, String landUrl, String jumpUrl, float position) {
        WebAdReportBody body = new WebAdReportBody();
        body.setEvent(userEvent.getEventName());
        body.setPage("");
        body.setJump_url(jumpUrl);
        body.setLand_url(landUrl);
        body.setTaskid(taskId);
        body.setPosition(position);
        report(ReportEvent.AD_LAND, body);
    }

    public void reportAlbum(UserEvent userEvent, String referPage, String albumId, String videoId) {
        AlbumReportBody body = new AlbumReportBody();
        body.setEvent(userEvent.getEventName());
        body.setPage(referPage);
        body.setVideo_id(videoId);
        body.setAlbum_id(albumId);
        report(ReportEvent.ALBUM, body);
    }

    /**
     * taskId is sent as ad_id, num as pos and subType as req_id. The int ad source is sent as its
     * decimal string, so 3 becomes "3".
     */
    public void reportAdRequest(String taskId, int adSource, String adType, int num, String subType) {
        AdReportBody body = new AdReportBody();
        body.setAd_id(taskId);
        body.setAd_type(adType);
        body.setPos(num);
        body.setReq_id(subType);
        body.setAd_source(String.valueOf(adSource));
        report(ReportEvent.AD_REQUEST, body);
    }

    /**
     * Uses the same field mapping as reportAdRequest, adding buffer and sending reason as msg.
     */
    public void reportAdResponse(String taskId, int adSource, String adType, int position, String subType, int buffer, String reason) {
        AdReportBody body = new AdReportBody();
        body.setAd_id(taskId);
        body.setAd_type(adType);
        body.setPos(position);
        body.setReq_id(subType);
        body.setAd_source(String.valueOf(adSource));
        body.setBuffer(buffer);
        body.setMsg(reason);
        report(ReportEvent.AD_RESPONSE, body);
    }

    /**
     * buffer is fixed at 1 for ad shows, and sn is sent as req_id.
     */
    public void reportAdShow(String adId, String adType, int pos, String sn, int adSource) {
        AdReportBody body = new AdReportBody();
        body.setAd_id(adId);
        body.setAd_source(String.valueOf(adSource));
        body.setAd_type(adType);
        body.setPos(pos);
        body.setBuffer(1);
        body.setReq_id(sn);
        report(ReportEvent.AD_SHOW, body);
    }

    /**
     * No ad source is set here, unlike in the render, player, show and click reports.
     */
    public void reportAdPageShow(String adId, String adType, int pos, String reqId, int buffer) {
        AdReportBody body = new AdReportBody();
        body.setAd_id(adId);
        body.setAd_type(adType);
        body.setPos(pos);
        body.setReq_id(reqId);
        body.setBuffer(buffer);
        report(ReportEvent.AD_PAGE_SHOW, body);
    }

    /**
     * reason travels in the msg field, as in reportAdResponse.
     */
    public void reportAdRender(String adId, String adType, int pos, String reqId, int adSource, int buffer, String reason) {
        AdReportBody body = new AdReportBody();
        body.setAd_id(adId);
        body.setAd_type(adType);
        body.setPos(pos);
        body.setReq_id(reqId);
        body.setAd_source(String.valueOf(adSource));
        body.setBuffer(buffer);
        body.setMsg(reason);
        report(ReportEvent.AD_RENDER, body);
    }

    public void reportAdPlayer(String adId, String adType, int pos, String reqId, int adSource, int buffer, String msg) {
        AdReportBody body = new AdReportBody();
        body.setAd_id(adId);
        body.setAd_type(adType);
        body.setPos(pos);
        body.setReq_id(reqId);
        body.setAd_source(String.valueOf(adSource));
        body.setBuffer(buffer);
        body.setMsg(msg);
        report(ReportEvent.AD_PLAYER, body);
    }

    /**
     * Mirrors reportAdShow, with buffer also fixed at 1, but is sent under the click event.
     */
    public void reportAdClick(String adId, String adType, int pos, String sn, int adSource) {
        AdReportBody body = new AdReportBody();
        body.setAd_id(adId);
        body.setAd_source(String.valueOf(adSource));
        body.setAd_type(adType);
        body.setPos(pos);
        body.setBuffer(1);
        body.setReq_id(sn);
        report(ReportEvent.AD_CLICK, body);
    }

    /**
     * The HTTP code is sent as a string, so 404 becomes "404". The body timestamp is in
     * milliseconds, unlike the envelope's sn, which is in seconds.
     */
    public void reportApiState(int httpCode, String respCode, String url, String serverIp, String logId, String status) {
        ApiBody body = new ApiBody();
        body.setApi(url);
        body.setHttpcode(httpCode + "");
        body.setRespcode(respCode);
        body.setStatus(status);
        body.setLogid(logId);
        body.setServerIP(serverIp);
        body.setTimestamp(System.currentTimeMillis());
        report(ReportEvent.API_STATE, body);
    }

    /**
     * action is passed through as an int alongside the content id and video id.
     */
    public void reportUserEvent(UserEvent userEvent, String cpid, String videoid, int action) {
        UserReportBody body = new UserReportBody();
        body.setEvent(userEvent.getEventName());
        body.setCpid(cpid);
        body.setAction(action);
        body.setVideoid(videoid);
        report(ReportEvent.USER_EVENT, body);
    }

    /**
     * The single topicid is stored in the topicids field.
     */
    public void reportTopic(UserEvent userEvent, String referPage, String topicid) {
        TopicReportBody body = new TopicReportBody();
        body.setEvent(userEvent.getEventName());
        body.setReferpage(referPage);
        body.setTopicids(topicid);
        report(ReportEvent.TOPIC, body);
    }

    /**
     * The referring id is sent as referid next to the related video's id.
     */
    public void reportRelate(UserEvent userEvent, String videoId, String referId) {
        RelateReportBody body = new RelateReportBody();
        body.setEvent(userEvent.getEventName());
        body.setVideoid(videoId);
        body.setReferid(referId);
        report(ReportEvent.RELATE_REC, body);
    }
}
