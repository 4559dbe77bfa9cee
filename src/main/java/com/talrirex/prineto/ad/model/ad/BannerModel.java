package com.talrirex.prineto.ad.model.ad;

/**
 * Banner广告数据
 */
public class BannerModel {

    public FullModel.DataModel data;
}
