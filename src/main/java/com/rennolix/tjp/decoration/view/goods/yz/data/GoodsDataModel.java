package com.rennolix.tjp.decoration.view.goods.yz.data;

/**
 * A goods item of the Yz shop; a tap opens its page by id.
 */
public class GoodsDataModel {

    private int id;
    private String name;
    private String thumb;
    private String price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }
}
