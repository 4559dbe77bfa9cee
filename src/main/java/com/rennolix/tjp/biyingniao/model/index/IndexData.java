package com.rennolix.tjp.biyingniao.model.index;

import java.util.List;

/**
 * The home page's sections: banners, zones (icon grid), channels, middles (wide pictures) and the
 * flash-sale sessions.
 */
public class IndexData {

    private List<IndexGoodsAdvertModel> banners;
    private List<IndexGoodsAdvertModel> zones;
    private List<IndexGoodsAdvertModel> channels;
    private List<IndexGoodsAdvertModel> middles;
    private List<IndexFlashSalesModel> flash_sales;

    public List<IndexGoodsAdvertModel> getBanners() {
        return banners;
    }

    public List<IndexGoodsAdvertModel> getZones() {
        return zones;
    }

    public List<IndexGoodsAdvertModel> getChannels() {
        return channels;
    }

    public List<IndexGoodsAdvertModel> getMiddles() {
        return middles;
    }

    public List<IndexFlashSalesModel> getFlash_sales() {
        return flash_sales;
    }
}
