/*
 * Sends an ad's tracking URLs for each lifecycle event and keeps a state from 0 to 4 for every
 * event on the entity's ReportEvent. Each event method checks that state with shouldReport and
 * parks itself in state 2 when its prerequisite report exists but is below 4; otherwise it marks 3
 * and hands its URLs to sendUrls. On completion the event is marked 4, and events with a listener
 * hook notify the ReportEvent listener, which re-invokes dependent methods with force set so that
 * parked reports go out. The singleton holds no per-ad state; all of it lives on the entities.
 */
package cn.jiguang.junion.jgad.report;

import cn.jiguang.junion.http.HttpReporter;
import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.scheduler.ScheduledTask;
import cn.jiguang.junion.scheduler.CoroutineScheduler;
import cn.jiguang.junion.jgad.entity.AdReportParams;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * 上报状态: 0-初始, 1-等待, 2-等待依赖上报, 3-正在上报, 4-上报完成
 */
public class AdReporter {
    /**
     * Prefix for every log line written here; each message appends the entity's pid.
     */
    private String TAG = "AD_REPORT";

    private AdReporter() {
    }

    private static volatile AdReporter instance;

    /**
     * Double-checked locking creates the single instance lazily; the volatile field keeps another
     * thread from seeing a half-built object.
     */
    public static AdReporter getInstance() {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    /*
     * 广告展示
     * */
    public void reportShow(final JGAdEntity entity) {
        if (entity == null) return;

        // entity.getReportEvent() is dereferenced without a check here and in every other event
        // method, so the entity must carry a ReportEvent.
        final ReportData report = entity.getReportEvent().getShow();
        if (report == null) return;
        /*状态检查*/
        if (!shouldReport(report.getState(), false)) return;

        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        // Show has no prerequisite, so it goes straight to 3 without passing through 1 or 2; with
        // force fixed to false, only a report still in 0 or parked in 2 reaches this line.
        report.setState(3);
        Logger.log(TAG, "SHOW-START:" + entity.getPid());
        // A base of 50 staggers the show URLs: three URLs are sent at 0, 50 and 100 ms. Every
        // other event passes 0, so all its URLs are scheduled at once.
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                report.setState(4);
                Logger.log(TAG, "SHOW-COMPLETE:" + entity.getPid());
                // onShow receives 4 and, if the ReportEvent has an entity set, retries click,
                // video begin, video fail, skip and close with force, releasing any of them parked
                // in 2.
                entity.getReportEvent().getOnEventState().onShow(report.getState());
            }
        }, 50, entity.getHeader());
    }

    /*
     *广告点击
     * */
    public void reportClick(final JGAdEntity entity, boolean force) {
        if (entity == null) return;

        final ReportData report = entity.getReportEvent().getClick();
        if (report == null) return;
        /*状态检查*/
        if (!shouldReport(report.getState(), force)) return;

        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        // State 1 is replaced at once by 2 or 3 below; because shouldReport rejects 1, no other
        // call can restart the report in between.
        report.setState(1);
        // 依赖上报
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // Show exists but is below 4, so the click is parked in 2. onShow later calls
            // reportClick(entity, true), which shouldReport accepts for state 2. A null show
            // report does not block the click.
            report.setState(2);
            return;
        }
        report.setState(3);
        Logger.log(TAG, "CLICK-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                report.setState(4);
                Logger.log(TAG, "CLICK-COMPLETE:" + entity.getPid());
                // onClick receiving 4 forces the download-begin report, which waits on this one.
                entity.getReportEvent().getOnEventState().onClick(report.getState());
            }
        }, 0, entity.getHeader());
    }

    /*
     *视频播放开始
     * */
    public void reportVideoBegin(final JGAdEntity entity, boolean force) {
        if (entity == null) return;

        final ReportData report = entity.getReportEvent().getVideoBegin();
        if (report == null) return;
        /*状态检查*/
        if (!shouldReport(report.getState(), force)) return;
        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        report.setState(1);
        // 依赖上报
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // Parked like the click until show reaches 4; onShow re-invokes this with force.
            report.setState(2);
            return;
        }
        report.setState(3);
        Logger.log(TAG, "VIDEO-BEGIN-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                report.setState(4);
                Logger.log(TAG, "VIDEO-BEGIN-COMPLETE:" + entity.getPid());
                // onVideoBegin receiving 4 forces the buffer items and the video-finish report,
                // both of which wait on video begin.
                entity.getReportEvent().getOnEventState().onVideoBegin(report.getState());
            }
        }, 0, entity.getHeader());
    }

    /*
     *视频播放失败
     * */
    public void reportVideoFail(final JGAdEntity entity, boolean force) {
        if (entity == null) return;

        final ReportData report = entity.getReportEvent().getVideoFail();
        if (report == null) return;
        /*状态检查*/
        if (!shouldReport(report.getState(), force)) return;
        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        report.setState(1);
        // 未上报显示
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // Deferred until show reaches 4 and then released by onShow.
            report.setState(2);
            return;
        }
        report.setState(3);
        Logger.log(TAG, "VIDEO-FAIL-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                report.setState(4);
                Logger.log(TAG, "VIDEO-FAIL-COMPLETE:" + entity.getPid());
                // The onVideoFail hook is empty, so this completion triggers no further report.
                entity.getReportEvent().getOnEventState().onVideoFail(report.getState());
            }
        }, 0, entity.getHeader());
    }

    /*
     *视频播放完毕
     * 若视频开始未上报完成则先不上报
     * */
    public void reportVideoFinish(final JGAdEntity entity, boolean force) {
        if (entity == null) return;
        final ReportData report = entity.getReportEvent().getVideoFinish();
        // With no finish report configured, a placeholder is stored and marked 4. Resume and pause
        // check for a finish state of 2 or more, so they stop sending from this point.
        if (report == null) {
            // 没有数据时直接标记为已完成
            entity.getReportEvent().setVideoFinish(new ReportData());
            entity.getReportEvent().getVideoFinish().setState(4);
            return;
        }
        /*状态检查*/
        if (!shouldReport(report.getState(), force)) return;
        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        report.setState(1);
        // 未开始播放
        if (entity.getReportEvent().getVideoBegin() != null && entity.getReportEvent().getVideoBegin().getState() < 4) {
            // Finish waits on video begin rather than on show; onVideoBegin re-invokes this with
            // force once begin reaches 4. A null video-begin report does not block it.
            report.setState(2);
            return;
        }
        report.setState(3);
        Logger.log(TAG, "VIDEO-FINISH-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                report.setState(4);
                Logger.log(TAG, "VIDEO-FINISH-COMPLETE:" + entity.getPid());
                entity.getReportEvent().getOnEventState().onVideoFinish(report.getState());
            }
        }, 0, entity.getHeader());
    }

    /*
     *下载开始
     * 只能上报一次,相当于一个触发事件
     * */
    public void reportDpBegin(final JGAdEntity entity, boolean force) {
        if (entity == null) return;
        final ReportData report = entity.getReportEvent().getDpBegin();
        if (report == null) return;
        /*状态检查*/
        if (!shouldReport(report.getState(), force)) return;
        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        report.setState(1);
        // 是否点击
        if (entity.getReportEvent().getClick() != null && entity.getReportEvent().getClick().getState() < 4) {
            // Download begin waits for the click report to reach 4, and onClick then forces it.
            // Its own completion makes onDpBegin force the finish and error reports.
            report.setState(2);
            return;
        }
        report.setState(3);
        Logger.log(TAG, "DP-BEGIN-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                report.setState(4);
                Logger.log(TAG, "DP-BEGIN-COMPLETE:" + entity.getPid());
                entity.getReportEvent().getOnEventState().onDpBegin(report.getState());
            }
        }, 0, entity.getHeader());
    }

    /*
     *广告跳过
     * */
    public void reportSkip(final JGAdEntity entity, boolean force) {
        if (entity == null) return;
        final ReportData report = entity.getReportEvent().getSkip();
        if (report == null) return;
        /*状态检查*/
        if (!shouldReport(report.getState(), force)) return;
        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        report.setState(1);
        // 是否显示
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // Deferred until show reaches 4 and then released by onShow.
            report.setState(2);
            return;
        }
        report.setState(3);
        Logger.log(TAG, "SKIP-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                // Skip completion only updates the state; no listener method is called for it.
                report.setState(4);
                Logger.log(TAG, "SKIP-COMPLETE:" + entity.getPid());
            }
        }, 0, entity.getHeader());
    }

    /*
     * 广告关闭
     * */
    public void reportClose(final JGAdEntity entity, boolean force) {
        if (entity == null) return;
        final ReportData report = entity.getReportEvent().getClose();
        if (report == null) return;
        /*状态检查*/
        if (!shouldReport(report.getState(), force)) return;
        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        report.setState(1);
        // 是否显示
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4) {
            // Same deferral as skip: parked in 2 until show is at 4.
            report.setState(2);
            return;
        }
        report.setState(3);
        Logger.log(TAG, "CLOSE-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                // Close completion only updates the state; no listener method is called for it.
                report.setState(4);
                Logger.log(TAG, "CLOSE-COMPLETE:" + entity.getPid());
            }
        }, 0, entity.getHeader());
    }

    /*
     *视频播放继续
     * */
    public void reportVideoResume(final JGAdEntity entity) {
        if (entity == null) return;
        final ReportData report = entity.getReportEvent().getVideoResume();
        if (report == null) return;

        /*视频播放结束后不再上报*/
        final ReportData fReport = entity.getReportEvent().getVideoFinish();
        // Resume keeps no state of its own, so every call can send again. It stops once the finish
        // report is parked, sending or done (state 2 or higher). While show is below 4 it is
        // dropped rather than parked.
        if (fReport != null && fReport.getState() >= 2) return;

        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        // 未上报展示
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4)
            return;
        Logger.log(TAG, "VIDEO-RESUME-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                Logger.log(TAG, "VIDEO-RESUME-COMPLETE:" + entity.getPid());
            }
        }, 0, entity.getHeader());
    }

    /*
     *视频播放暂停
     *
     * */
    public void reportVideoPause(final JGAdEntity entity) {
        if (entity == null) return;
        final ReportData report = entity.getReportEvent().getVideoPause();
        if (report == null) return;

        /*视频播放结束后不再上报*/
        final ReportData fReport = entity.getReportEvent().getVideoFinish();
        // Same gating as resume: no per-call state; skipped once finish is at 2 or more, and
        // dropped while show is below 4.
        if (fReport != null && fReport.getState() >= 2) return;

        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        // 未上报展示
        if (entity.getReportEvent().getShow() != null && entity.getReportEvent().getShow().getState() < 4)
            return;
        Logger.log(TAG, "VIDEO-PAUSE-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                Logger.log(TAG, "VIDEO-PAUSE-COMPLETE:" + entity.getPid());
            }
        }, 0, entity.getHeader());
    }

    /*
     *视频卡顿
     *
     * */
    public void reportBuffer(final JGAdEntity entity, boolean force) {
        if (entity == null) return;
        BufferData bufferData = entity.getReportEvent().getBuffer();
        if (bufferData == null || bufferData.getBuffers().isEmpty()) return;
        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        // Item times are multiplied by 1000 before comparison with this millisecond position. For
        // an item at 5, a position of 4200 skips it and leaves it eligible for a later call, while
        // 6000 sends it.
        long videoTime = params.currentMill;
        // Each item carries its own state and URLs, so one call can send several items, and items
        // become due independently as playback advances.
        for (final BufferData.BufferItem item : bufferData.getBuffers()) {
            /*状态检查*/
            if (!shouldReport(item.getState(), force)) continue;
            // 未播放到卡顿点
            if (item.getTime() * 1000 >= videoTime) continue;
            //视频开始是否上报完成
            item.setState(1);
            // While video begin is below 4 the item is parked in 2. onVideoBegin's forced call
            // then picks up only parked items, because a forced call rejects state 0.
            if (entity.getReportEvent().getVideoBegin() != null && entity.getReportEvent().getVideoBegin().getState() < 4) {
                item.setState(2);
                continue;
            }
            item.setState(3);
            Logger.log(TAG, "BUFFER-START:" + entity.getPid() + " -TIME:" + item.getTime());
            sendUrls(item.getUrls(), params, new CompleteCallback() {
                @Override
                public void onComplete() {
                    // Only this item's state changes; buffer completion notifies no listener.
                    item.setState(4);
                    Logger.log(TAG, "BUFFER-COMPLETE:" + entity.getPid() + " -TIME:" + item.getTime());
                }
            }, 0, entity.getHeader());
        }
    }

    /*
     *下载完毕
     * */
    public void reportDpFinish(final JGAdEntity entity, boolean force) {
        if (entity == null) return;
        final ReportData report = entity.getReportEvent().getDpFinish();
        if (report == null) return;
        /*状态检查*/
        if (!shouldReport(report.getState(), force)) return;
        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        report.setState(1);
        // 下载开始
        if (entity.getReportEvent().getDpBegin() != null && entity.getReportEvent().getDpBegin().getState() < 4) {
            // Finish and error both wait for download begin. onDpBegin forces both of them, and
            // each is sent only if it is parked in 2.
            report.setState(2);
            return;
        }
        report.setState(3);
        Logger.log(TAG, "DP-FINISH-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                report.setState(4);
                Logger.log(TAG, "DP-FINISH-COMPLETE:" + entity.getPid());
                entity.getReportEvent().getOnEventState().onDpFinish(report.getState());
            }
        }, 0, entity.getHeader());
    }

    /*
     *下载失败
     * */
    public void reportDpError(final JGAdEntity entity, boolean force) {
        if (entity == null) return;
        final ReportData report = entity.getReportEvent().getDpError();
        if (report == null) return;
        /*状态检查*/
        if (!shouldReport(report.getState(), force)) return;
        /*请求数据*/
        final AdReportParams params = entity.getAdReportParams();
        report.setState(1);
        //下载开始
        if (entity.getReportEvent().getDpBegin() != null && entity.getReportEvent().getDpBegin().getState() < 4) {
            // Deferred behind download begin exactly like download finish.
            report.setState(2);
            return;
        }
        report.setState(3);
        Logger.log(TAG, "DP-ERROR-START:" + entity.getPid());
        sendUrls(report.getUrls(), params, new CompleteCallback() {
            @Override
            public void onComplete() {
                report.setState(4);
                Logger.log(TAG, "DP-ERROR-COMPLETE:" + entity.getPid());
                entity.getReportEvent().getOnEventState().onDpError(report.getState());
            }
        }, 0, entity.getHeader());
    }

    /*
     * 第 i 个链接延迟 base * i 毫秒上报
     * 全部上报完成或超时 2s 后回调
     * */
    public void sendUrls(final List<String> urls, final AdReportParams params, final CompleteCallback callback, final long base, final Map<String, String> header) {
        // With no URLs the callback runs at once on the caller's thread, so the event still
        // reaches 4 and triggers its dependents.
        if (urls == null || urls.isEmpty()) {
            if (callback != null) callback.onComplete();
            return;
        }
        // Ensures the callback runs at most once across the timeout, the all-reported path and the
        // last-URL failure path.
        final AtomicBoolean done = new AtomicBoolean(false);
        // Fallback on the main dispatcher after 2000 ms. It completes the event even if some URLs
        // never report successfully.
        final ScheduledTask timeout = CoroutineScheduler.scheduler.schedule(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                Logger.log(TAG, "超时2s：");
                if (callback != null && done.compareAndSet(false, true)) callback.onComplete();
            }
        }, 2000);
        final CountingCallback counter = new CountingCallback() {
            @Override
            public void onReported() {
                // Runs after each successful send. Once count() equals urls.size(), the timeout is
                // cancelled and the callback runs on the IO thread that sent the final URL.
                if (count() == urls.size()) {
                    if (timeout != null) timeout.cancel();
                    if (callback != null && done.compareAndSet(false, true)) callback.onComplete();
                }
            }
        };
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            // URL i is scheduled on the IO dispatcher after base * i milliseconds.
            CoroutineScheduler.scheduler.schedule(Dispatcher.IO, new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpReporter.report(urls.get(index), params);
                        counter.onReported();
                    } catch (Exception e) {
                        Logger.log(TAG, "上报失败·····");
                        // A failure does not call onReported. Only a failure of the last URL
                        // completes the event here; other failures leave completion to the count
                        // check or the 2 s timeout.
                        if (index == urls.size() - 1) {
                            timeout.cancel();
                            if (callback != null && done.compareAndSet(false, true)) callback.onComplete();
                        }
                    }
                }
            }, base * index);
        }
    }

    /**
     * Gate for every state-tracked event. State 0 passes only when not forced (the first direct
     * call), and 2 passes either way (a parked report being released). States 1, 3, 4 and any
     * other value are refused, so a forced listener call never starts a report that was not
     * parked, and an in-flight or finished report is never resent.
     */
    private boolean shouldReport(int state, boolean force) {
        /*状态检查*/
        switch (state) {
            case 0:
                if (force) return false;
                break;
            case 2:
                break;
            case 3:
            case 4:
                return false;
            default://其他状态不上报
                return false;
        }
        return true;
    }
}
