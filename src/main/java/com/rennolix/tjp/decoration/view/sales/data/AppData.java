package com.rennolix.tjp.decoration.view.sales.data;

import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;

import java.util.List;

/**
 * A flash-sale session: show_time, desc, status 1 on sale now, and its goods.
 */
public class AppData {

    private int status;
    private String show_time;
    private String desc;
    private List<BynFlashSalesGoodsModel> data;

    public int getStatus() {
        return status;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getDesc() {
        return desc;
    }

    public List<BynFlashSalesGoodsModel> getData() {
        return data;
    }
}
