/*
 * Data model for the index page's flash-sale block. It extends the flash-sale time model and adds
 * an activity flag and the list of goods shown in that block.
 */
package com.rennolix.tjp.biyingniao.model.index;

import android.os.Parcel;

import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesTimeModel;

import java.util.List;

public class IndexFlashSalesModel extends BynFlashSalesTimeModel {

    private int is_active;
    private List<BynFlashSalesGoodsModel> data;

    /**
     * Only the parent's constructor reads from the parcel, so is_active and data keep their
     * defaults (0 and null) until the setters fill them.
     */
    protected IndexFlashSalesModel(Parcel in) {
        super(in);
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public List<BynFlashSalesGoodsModel> getData() {
        return data;
    }

    public void setData(List<BynFlashSalesGoodsModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IndexFlashSalesModel{" +
                "is_active=" + is_active +
                ", data=" + data +
                '}';
    }
}
