package com.ab.ads.report;

import com.ab.ads.abadinterface.ReportDataInterface;

/**
 * GDT 模块的上报处理器
 */
public class ReportHandler implements ReportDataInterface {
}
