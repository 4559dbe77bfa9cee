package com.talrirex.prineto.ad.model.ad;

/**
 * Feed广告数据
 */
public class FeedModel {

    public FullModel.DataModel data;
}
