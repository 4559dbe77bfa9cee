package cn.jiguang.junion.reprotlib.body;

import java.io.Serializable;

/**
 * Base of the event-specific part of an analytics report.
 */
public class ReportBody implements Serializable {
}
