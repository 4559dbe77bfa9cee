/*
 * Serializable carrier for one ad event: an event id, an ad type code, a report event type, a
 * progress value and a free-form data string. Each field has a plain getter and setter with no
 * checks, so any combination of values can be stored.
 */
package com.calsator.libs.event;

import java.io.Serializable;

/**
 * 广告事件类
 */

public class AdvertEvent implements Serializable {
    private String eventId;//当前活动事件id
    private int advertType;//广告类型
    private int reportType;//上报的事件类型
    private int progress;//进度
    private String data;

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getEventId() {
        return eventId;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        // The output leaves out data, so a logged event shows its id, type codes and progress but
        // not its payload.
        return "AdvertEvent{" +
                "eventId='" + eventId + '\'' +
                ", advertType=" + advertType +
                ", reportType=" + reportType +
                ", progress=" + progress +
                '}';
    }
}
