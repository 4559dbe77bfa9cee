package com.calsator.libs.report;

import java.io.Serializable;

/**
 * Install and download hooks, and the show, click, close, complete and open reports that
 * AdvertEventHelper sends; AdReporter casts every bean to FlashBean, VideoReporter to VideoBean.
 */
public interface ReportEvent2<T> extends Serializable {


    void onAppStart(T bean);


    void onInstallSuccess(T bean);


    void onInstallStart(T bean);

    void onDownloadSuccess(T bean);

    void onDownloadStart(T bean);

    void reportShow(T bean);

    void reportClick(T bean);

    void reportClose(T bean);

    void reportComplete(T bean);

    void reportOpen(T bean);
}
