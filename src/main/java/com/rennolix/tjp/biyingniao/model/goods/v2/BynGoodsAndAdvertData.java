package com.rennolix.tjp.biyingniao.model.goods.v2;

import java.util.List;

/**
 * One page of the home grid: goods (with an item_id) and adverts (IndexGoodsAdvertModel) mixed,
 * as parsed maps.
 */
public class BynGoodsAndAdvertData {

    private List<Object> items;

    public List<Object> getItems() {
        return items;
    }
}
