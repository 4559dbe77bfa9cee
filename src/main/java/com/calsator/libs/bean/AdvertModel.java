/*
 * Serializable bundle describing one ad to other code: app name and package, target URL, channel,
 * download path and reporting objects.
 */
package com.calsator.libs.bean;

import com.calsator.libs.report.ReportEvent2;

import java.io.Serializable;

public class AdvertModel implements Serializable {
    public int advertType;
    public String appName;
    public String appPackageName;
    public String url;
    public String channel;
    public Object reportBean;
    public ReportEvent2 reportEvent;

    public String appDownPath;
}
