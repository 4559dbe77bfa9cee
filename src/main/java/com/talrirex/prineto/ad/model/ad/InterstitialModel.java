package com.talrirex.prineto.ad.model.ad;

/**
 * 插屏广告数据
 */
public class InterstitialModel {

    public DataModel data;

    public static class DataModel extends FullModel.DataModel {
        /**
         * 0:开启跳转 1:屏蔽跳转
         */
        public int isCloseGuide;
    }
}
