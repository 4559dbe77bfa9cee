package com.alibaba.baichuan.trade.biz.core.taoke;

/**
 * Stand-in for the Baichuan trade SDK's affiliate parameters; it keeps what it is given.
 */
public class AlibcTaokeParams {

    private String pid;
    private String unionId;
    private String subPid;
    private String adzoneid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }
}
