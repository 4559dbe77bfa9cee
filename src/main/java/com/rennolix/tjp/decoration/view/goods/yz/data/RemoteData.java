package com.rennolix.tjp.decoration.view.goods.yz.data;

import java.util.List;

/**
 * The Yz goods module: sort_style.choose_icon "2" two columns, "4" three, "5" a row; corners
 * item_radius dp round; the name shows when content_list holds "name", the price when
 * show_price_text.
 */
public class RemoteData {

    private String preview_color;
    private SortStyle sort_style;
    private GoodsList list;
    private int item_radius;
    private List<String> content_list;
    private String disable_good;
    private boolean show_price_text;

    public String getPreview_color() {
        return preview_color;
    }

    public SortStyle getSort_style() {
        return sort_style;
    }

    public GoodsList getList() {
        return list;
    }

    public int getItem_radius() {
        return item_radius;
    }

    public List<String> getContent_list() {
        return content_list;
    }

    public String getDisable_good() {
        return disable_good;
    }

    public boolean isShow_price_text() {
        return show_price_text;
    }

    /**
     * The layout of the goods.
     */
    public static class SortStyle {

        private String choose_icon;

        public String getChoose_icon() {
            return choose_icon;
        }
    }

    /**
     * The goods.
     */
    public static class GoodsList {

        private List<GoodsDataModel> data;

        public List<GoodsDataModel> getData() {
            return data;
        }
    }
}
