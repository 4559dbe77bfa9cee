package com.ab.ads.abadinterface;

/**
 * 平台上报处理器, registered by a platform module.
 */
public interface ReportDataInterface {
}
