/*
 * Holds one parsed control config: the SDK on/off flag, ad and content priority lists that name
 * suppliers, and suppliers that each carry a domain URL map and a report flag map. ControlManager
 * builds it from JSON and looks suppliers up by name through getSupplier. Supplier also holds
 * static tables that map ReportEvent values to report keys.
 */
package cn.jiguang.junion.controldata;

import cn.jiguang.junion.reprotlib.ReportEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置数据
 */
public class ControlData {
    /**
     * Defaults to 1, but ControlManager's parser always overwrites it with the parsed value, which
     * may be any integer other than -1.
     */
    private int enabled = 1;

    /**
     * 获取sdk开关:0关闭，1开启
     */
    public int getEnabled() {
        return enabled;
    }

    /**
     * 设置sdk开关:0关闭，1开启
     */
    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    /**
     * 广告服务序列
     */
    private List<Priority> adList;

    public List<Priority> getAdList() {
        return adList;
    }

    public void setAdList(List<Priority> adList) {
        this.adList = adList;
    }

    /**
     * 内容服务序列
     */
    private List<Priority> contentList;

    public List<Priority> getContentList() {
        return contentList;
    }

    public void setContentList(List<Priority> contentList) {
        this.contentList = contentList;
    }

    public void setSuppliers(List<Supplier> suppliers) {
        this.supplierList = suppliers;
    }

    /**
     * 服务商数据列表
     */
    private List<Supplier> supplierList;

    /**
     * 带权重的地址
     */
    public static class Priority {
        /**
         * 权重
         */
        private int priority;
        /**
         * 地址名
         */
        private String name;

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Priority{" +
                    "no=" + priority +
                    ", name='" + name + '\'' +
                    '}';
        }

    }

    @Override
    public String toString() {
        return "ControlData{" +
                "enabled=" + enabled +
                ", ad=" + adList +
                ", content=" + contentList +
                ", dataMap=" + supplierList +
                '}';
    }

    /**
     * 数据
     */
    public static class Supplier {
        /**
         * API地址域名
         */
        public static final String DOMAIN_URL_API = "api";
        /**
         * 错误及上报地址域名
         */
        public static final String DOMAIN_URL_REPORT = "report";
        /**
         * 广告地址
         */
        public static final String DOMAIN_URL_AD = "ad";
        /**
         * 配置信息的地址域名
         */
        public static final String DOMAIN_URL_CONF = "conf";
        /**
         * 动态api地址域名
         */
        public static final String DOMAIN_URL_APIDY = "apidy";

        public static final String REPORT_TYPE_PLAY = "play";
        public static final String REPORT_TYPE_ACTION = "action";

        public static final String REPORT_TYPE_ADOPT  = "adopt";

        public static final String REPORT_TYPE_APIERR  = "apierr";

        /**
         * Each listed event maps to one report key; the five AD_ events appear in both tables,
         * with the same key.
         */
        private static final Map<ReportEvent, String> reportTypeMap= new HashMap<>();
        private static final Map<ReportEvent, String> adReportTypeMap= new HashMap<>();
        static {
            reportTypeMap.put(ReportEvent.VIDEO_BUFFER, REPORT_TYPE_PLAY);
            reportTypeMap.put(ReportEvent.VIDEO_FEED, REPORT_TYPE_PLAY);
            reportTypeMap.put(ReportEvent.VIDEO_PLAY, REPORT_TYPE_PLAY);
            reportTypeMap.put(ReportEvent.VIDEO_PLAY_TM, REPORT_TYPE_PLAY);
            reportTypeMap.put(ReportEvent.VIDEO_SHOW, REPORT_TYPE_PLAY);
            reportTypeMap.put(ReportEvent.VIDEO_STUCK, REPORT_TYPE_PLAY);

            reportTypeMap.put(ReportEvent.USER_EVENT, REPORT_TYPE_ACTION);

            reportTypeMap.put(ReportEvent.AD_REQUEST, REPORT_TYPE_ADOPT);
            reportTypeMap.put(ReportEvent.AD_CLICK, REPORT_TYPE_ADOPT);
            reportTypeMap.put(ReportEvent.AD_RESPONSE, REPORT_TYPE_ADOPT);
            reportTypeMap.put(ReportEvent.AD_SHOW, REPORT_TYPE_ADOPT);
            reportTypeMap.put(ReportEvent.AD_LAND, REPORT_TYPE_ADOPT);

            reportTypeMap.put(ReportEvent.API_STATE, REPORT_TYPE_APIERR);

            adReportTypeMap.put(ReportEvent.AD_REQUEST, REPORT_TYPE_ADOPT);
            adReportTypeMap.put(ReportEvent.AD_CLICK, REPORT_TYPE_ADOPT);
            adReportTypeMap.put(ReportEvent.AD_RESPONSE, REPORT_TYPE_ADOPT);
            adReportTypeMap.put(ReportEvent.AD_SHOW, REPORT_TYPE_ADOPT);
            adReportTypeMap.put(ReportEvent.AD_LAND, REPORT_TYPE_ADOPT);
        }

        /**
         * Returns null for events not listed in reportTypeMap.
         */
        public static String getReportType(ReportEvent reportEvent) {
            return reportTypeMap.get(reportEvent);
        }

        /**
         * True only for the five AD_ events put into adReportTypeMap.
         */
        public static boolean hasAdReportType(ReportEvent reportEvent) {
            return adReportTypeMap.get(reportEvent)!=null;
        }

        /**
         * 服务名称
         */
        String name;

        public void setName(String name) {
            this.name = name;
        }

        /**
         * 地址集合
         */
        Map<String, String> domain;

        /**
         * Null when no map was set or the key is absent; ControlManager treats null as a missing
         * URL.
         */
        public String getDomainUrl(String key) {
            if (domain == null) {
                return null;
            }
            return domain.get(key);
        }

        public void setDomain(Map<String, String> domain) {
            this.domain = domain;
        }

        /**
         * 统计类型和启用配置集合
         */
        Map<String, Integer> report;

        /**
         * Null means no flag was configured for that key, which ControlManager.isEnabled treats as
         * enabled.
         */
        public Integer getReportCount(String key) {
            if (report == null) {
                return null;
            }
            return report.get(key);
        }

        public void setReport(Map<String, Integer> report) {
            this.report = report;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "name='" + name + '\'' +
                    ", domain=" + domain +
                    ", report=" + report +
                    '}';
        }
    }

    /**
     * Linear search that returns the first supplier with this exact name, or null when there is no
     * list or no match. The argument must not be null because equals is called on it. Reads the
     * package-private name field directly, since Supplier has no getter for it.
     */
    public Supplier getSupplier(String contentServiceName) {
        if (supplierList == null) {
            return null;
        }
        for (int i = 0; i < supplierList.size(); i++) {
            if (contentServiceName.equals(supplierList.get(i).name)) {
                return supplierList.get(i);
            }
        }
        return null;
    }





}
