package com.talrirex.prineto.ad.model.ad;

import java.util.List;

/**
 * 开屏广告数据
 */
public class FullModel {

    public DataModel data;

    public static class DataModel {
        public List<String> pictureUrls;
        /**
         * 倒计时秒数，0 时按 5 秒
         */
        public float countdownTime;
        public String flyerLOGO;
        /**
         * 0:无跳转 1:下载 2:第三方链接 3:打开第三方链接 4:领红包
         */
        public int actionType;
        public DownloadAppsModel downloadApps;
        public int type;
        public String uuid;
        public String deepLink;
        /**
         * 1: open h5Url after the deeplink
         */
        public int isOpenDpH5;
        public String h5Url;
    }

    public static class DownloadAppsModel {
        public String appPackName;
        public String appName;
        public String appBrief;
    }
}
