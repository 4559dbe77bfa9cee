package cn.jiguang.junion.jgad.entity;

import cn.jiguang.junion.common.net.BaseEntity;

import java.util.List;

/**
 * The ad config answer: data is the AES-encrypted, Base64 config; realData the decrypted one.
 */
public class JGAdConfigEntity extends BaseEntity {
    private String data;
    private Data realData;

    public String getData() {
        return data;
    }

    public Data getRealData() {
        return realData;
    }

    public void setRealData(Data realData) {
        this.realData = realData;
    }

    public static class Data {
        private List<AdPageConfig> ad_list;
        private int feed_play;
        private AdClickConfig click;
        private AdShowConfig show;
        private String trade_code;
        private List<AppConfigEntity> apps;

        public List<AdPageConfig> getAd_list() {
            return ad_list;
        }

        public int getFeed_play() {
            return feed_play;
        }

        public AdClickConfig getAdClickConfig() {
            return click;
        }

        public AdShowConfig getAdShowConfig() {
            return show;
        }

        public String getTradeCode() {
            return trade_code;
        }

        public List<AppConfigEntity> getAppConfigs() {
            return apps;
        }
    }
}
