package com.calsator.libs.report;

import java.io.Serializable;

/**
 * Install and download hooks; AdReporter casts every bean to FlashBean.
 */
public interface ReportEvent2<T> extends Serializable {


    void onAppStart(T bean);


    void onInstallSuccess(T bean);


    void onInstallStart(T bean);

    void onDownloadSuccess(T bean);

    void onDownloadStart(T bean);
}
