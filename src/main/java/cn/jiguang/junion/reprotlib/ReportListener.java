package cn.jiguang.junion.reprotlib;

import cn.jiguang.junion.reprotlib.body.ReportEntity;

/**
 * Receives each analytics report the control config lets through.
 */
public interface ReportListener {
    void send(ReportEvent event, ReportEntity entity);
}
