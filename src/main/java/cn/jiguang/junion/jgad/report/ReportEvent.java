/*
 * Holds one ad's report records, one per lifecycle event plus the buffer points, together with a
 * listener that chains them. AdReporter reads and updates these records; when an event reaches 4
 * it calls the matching listener method. If an entity has been set, that method re-invokes the
 * dependent AdReporter methods with force so that reports parked in state 2 are sent. setEntity
 * must therefore be called before reporting, or parked events are never released.
 */
package cn.jiguang.junion.jgad.report;

import cn.jiguang.junion.jgad.entity.JGAdEntity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ReportEvent implements Serializable {
    private ReportData show;  //广告出现上报
    private ReportData click;//点击事件上报
    private ReportData videoBegin;//视频播放开始
    private ReportData videoFinish;//视频播放完成
    private ReportData videoFail;//视频播放失败
    private ReportData VideoResume;//视频继续播放
    private ReportData VideoPause;//视频暂停播放
    private BufferData buffer;//缓存\卡顿
    private ReportData dpBegin;//下载开始
    private ReportData dpFinish;// 下载完成
    private ReportData dpError;// 下载失败
    private ReportData skip;// 跳过上报
    private ReportData close;// 关闭上报
    /**
     * Target of the listener's forced calls; every hook does nothing while this is null.
     */
    private JGAdEntity entity;

    // 某项上报完成(状态 4)后，触发依赖它的上报
    @Expose
    private transient ReportStateListener onEventState = new ReportStateListener() {
        // Show at 4 releases every report that waits on show: video begin, click, video fail, skip
        // and close. Each forced call sends only a report parked in 2.
        @Override
        public void onShow(int state) {
            if (state == 4 && entity != null) {
                AdReporter.getInstance().reportVideoBegin(entity, true);
                AdReporter.getInstance().reportClick(entity, true);
                AdReporter.getInstance().reportVideoFail(entity, true);
                AdReporter.getInstance().reportSkip(entity, true);
                AdReporter.getInstance().reportClose(entity, true);
            }
        }

        @Override
        public void onClick(int state) {
            // Click at 4 releases a parked download-begin report.
            if (state == 4 && entity != null) {
                AdReporter.getInstance().reportDpBegin(entity, true);
            }
        }

        @Override
        public void onVideoBegin(int state) {
            // Video begin at 4 releases parked buffer items and the video-finish report.
            if (state == 4 && entity != null) {
                AdReporter.getInstance().reportBuffer(entity, true);
                AdReporter.getInstance().reportVideoFinish(entity, true);
            }
        }

        // The video fail, video finish, download finish and download error hooks are empty and
        // trigger nothing further.
        @Override
        public void onVideoFail(int state) {
        }

        @Override
        public void onVideoFinish(int state) {

        }

        @Override
        public void onDpBegin(int state) {
            // Download begin at 4 releases download finish and download error; whichever of them
            // is parked in 2 is sent.
            if (state == 4 && entity != null) {
                AdReporter.getInstance().reportDpFinish(entity, true);
                AdReporter.getInstance().reportDpError(entity, true);
            }
        }

        @Override
        public void onDpFinish(int state) {

        }

        @Override
        public void onDpError(int state) {

        }
    };

    public ReportData getDpError() {
        return dpError;
    }

    public void setDpError(ReportData dpError) {
        this.dpError = dpError;
    }

    public ReportData getShow() {
        return show;
    }

    public void setShow(ReportData show) {
        this.show = show;
    }

    public ReportData getClick() {
        return click;
    }

    public void setClick(ReportData click) {
        this.click = click;
    }

    public ReportData getSkip() {
        return skip;
    }

    public void setSkip(ReportData skip) {
        this.skip = skip;
    }

    public ReportData getVideoBegin() {
        return videoBegin;
    }

    public void setVideoBegin(ReportData videoBegin) {
        this.videoBegin = videoBegin;
    }

    public ReportData getVideoFinish() {
        return videoFinish;
    }

    public void setVideoFinish(ReportData videoFinish) {
        this.videoFinish = videoFinish;
    }

    public ReportData getVideoFail() {
        return videoFail;
    }

    public ReportData getVideoResume() {
        return VideoResume;
    }

    public void setVideoResume(ReportData videoResume) {
        VideoResume = videoResume;
    }

    public ReportData getVideoPause() {
        return VideoPause;
    }

    public void setVideoPause(ReportData videoPause) {
        VideoPause = videoPause;
    }


    public void setVideoFail(ReportData videoFail) {
        this.videoFail = videoFail;
    }

    public ReportData getClose() {
        return close;
    }

    public void setClose(ReportData close) {
        this.close = close;
    }

    public ReportData getDpBegin() {
        return dpBegin;
    }

    public void setDpBegin(ReportData dpBegin) {
        this.dpBegin = dpBegin;
    }

    public ReportData getDpFinish() {
        return dpFinish;
    }

    public void setDpFinish(ReportData dpFinish) {
        this.dpFinish = dpFinish;
    }

    public BufferData getBuffer() {
        return buffer;
    }

    public void setBuffer(BufferData buffer) {
        this.buffer = buffer;
    }

    /**
     * AdReporter calls this on each completion that has a hook. The listener field is transient,
     * so Java serialization leaves it out.
     */
    public ReportStateListener getOnEventState() {
        return onEventState;
    }

    public void setEntity(JGAdEntity entity) {
        this.entity = entity;
    }
}
