/*
 * Turns advert actions into notifications: each static method takes an AdvertModel, calls the
 * matching method on the model's reportEvent callback with its reportBean when a callback is set,
 * then posts an AdvertEvent on the default EventBus. That event carries the model's advertType,
 * its url as the event id and a report type code fixed per method. A null model makes every method
 * return without doing anything.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.event.AdvertEvent;

import org.greenrobot.eventbus.EventBus;

public class AdvertEventHelper {

    /**
     * 点击类事件发送
     *
     * @param model 数据实体
     */
    public static void sendClickEvent(AdvertModel model) {
        if (model == null) {
            return;
        }
        // The model's own callback is invoked before the bus post; a model without a callback
        // still produces the bus event.
        if (model.reportEvent != null) {
            model.reportEvent.reportClick(model.reportBean);
        }
        AdvertEvent event = new AdvertEvent();
        event.setAdvertType(model.advertType);
        event.setEventId(model.url);
        // Each method posts its own code: close 4, complete 5, show 6, click 7, progress 8, open
        // 3, so subscribers can tell actions apart by this value.
        event.setReportType(7);
        // Any subscriber registered on EventBus.getDefault() receives this event.
        EventBus.getDefault().post(event);
    }

    /**
     * 完成类事件发送
     *
     * @param model 数据实体
     */
    public static void sendCompleteEvent(AdvertModel model) {
        if (model == null) {
            return;
        }
        if (model.reportEvent != null) {
            model.reportEvent.reportComplete(model.reportBean);
        }
        AdvertEvent event = new AdvertEvent();
        event.setAdvertType(model.advertType);
        event.setEventId(model.url);
        event.setReportType(5);
        EventBus.getDefault().post(event);
    }

    /**
     * 展示类事件发送
     *
     * @param model 数据实体
     */
    public static void sendShowEvent(AdvertModel model) {
        if (model == null) {
            return;
        }
        if (model.reportEvent != null) {
            model.reportEvent.reportShow(model.reportBean);
        }
        AdvertEvent event = new AdvertEvent();
        event.setAdvertType(model.advertType);
        event.setEventId(model.url);
        event.setReportType(6);
        EventBus.getDefault().post(event);
    }

    /**
     * 关闭类事件发送
     *
     * @param model 数据实体
     */
    public static void sendCloseEvent(AdvertModel model) {
        if (model == null) {
            return;
        }
        if (model.reportEvent != null) {
            model.reportEvent.reportClose(model.reportBean);
        }
        AdvertEvent event = new AdvertEvent();
        event.setAdvertType(model.advertType);
        event.setEventId(model.url);
        event.setReportType(4);
        EventBus.getDefault().post(event);
    }

    /**
     * 进度类事件发送
     *
     * @param model    数据实体
     * @param progress 进度
     */
    public static void sendProgressEvent(AdvertModel model, int progress) {
        if (model == null) {
            return;
        }
        // Unlike the other methods, progress has no reportEvent callback step and only reaches bus
        // subscribers.
        AdvertEvent event = new AdvertEvent();
        event.setAdvertType(model.advertType);
        event.setReportType(8);
        // The progress value is passed through as given, with no range check here.
        event.setProgress(progress);
        event.setEventId(model.url);
        EventBus.getDefault().post(event);
    }

    /**
     * 打开类事件发送
     *
     * @param model 数据实体
     */
    public static void sendOpenEvent(AdvertModel model) {
        if (model == null) {
            return;
        }
        if (model.reportEvent != null) {
            model.reportEvent.reportOpen(model.reportBean);
        }
        AdvertEvent event = new AdvertEvent();
        event.setAdvertType(model.advertType);
        event.setEventId(model.url);
        event.setReportType(3);
        EventBus.getDefault().post(event);
    }
}
