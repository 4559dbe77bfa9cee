package com.ab.ads.report;

import com.ab.ads.abadinterface.ReportDataInterface;

/**
 * 快手模块的上报处理器
 */
public class KsReportHandler implements ReportDataInterface {
}
