package com.rennolix.tjp.yunzhong.model.pay.wx;

/**
 * The WeChat pay parameters of an order (config, as a PayReq takes them) and the page to open once
 * it is paid (empty: the mall page).
 */
public class WxPayParaModel {

    private Config config;
    private String redirect_url;

    public Config getConfig() {
        return config;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public static class Config {

        private String appId;
        private String partnerid;
        private String prepayId;
        private String nonceStr;
        private String timestamp;
        private String paySign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}
