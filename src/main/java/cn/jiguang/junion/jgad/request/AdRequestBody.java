package cn.jiguang.junion.jgad.request;

import java.util.UUID;

/**
 * One ad request: the ad id, an optional goods id and the request id created with it.
 */
public class AdRequestBody {
    private String adID;
    private String goodID;
    private String reqID = UUID.randomUUID().toString().replace("-", "");

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getGoodID() {
        return goodID;
    }

    public void setGoodID(String goodID) {
        this.goodID = goodID;
    }

    public String getReqID() {
        return reqID;
    }

    public void setReqID(String reqID) {
        this.reqID = reqID;
    }
}
