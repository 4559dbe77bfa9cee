package cn.jiguang.junion.data.entity;

/**
 * Service addresses named by the boot call.
 */
public class DomainEntity {
    private String service_domain;
    private String report_domain;
    private String ad_domain;
    private String init_domain;

    public void setService_domain(String service_domain) {
        this.service_domain = service_domain;
    }

    public void setReport_domain(String report_domain) {
        this.report_domain = report_domain;
    }

    public void setAd_domain(String ad_domain) {
        this.ad_domain = ad_domain;
    }

    public void setInit_domain(String init_domain) {
        this.init_domain = init_domain;
    }
}
