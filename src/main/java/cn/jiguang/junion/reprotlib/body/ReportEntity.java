package cn.jiguang.junion.reprotlib.body;

/**
 * One analytics report: the app, device and network it came from, its signature (m) and its body.
 */
public class ReportEntity {
    private String access_key;
    private String os;
    private String ver;
    private int nt;
    private int telecom;
    private String udid;
    private String sdk_ver;
    private long sn;
    private String event;
    private String os_ver;
    private String m;
    private String source;
    private String loadID;
    private ReportBody body;

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getNt() {
        return nt;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

    public int getTelecom() {
        return telecom;
    }

    public void setTelecom(int telecom) {
        this.telecom = telecom;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public long getSn() {
        return sn;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLoadID(String loadID) {
        this.loadID = loadID;
    }

    public ReportBody getBody() {
        return body;
    }

    public void setBody(ReportBody body) {
        this.body = body;
    }
}
