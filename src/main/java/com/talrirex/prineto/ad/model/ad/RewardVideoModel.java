package com.talrirex.prineto.ad.model.ad;

/**
 * 激励视频广告数据
 */
public class RewardVideoModel {

    public DataModel data;

    public static class DataModel extends FullModel.DataModel {
        public String videoUrl;
    }
}
