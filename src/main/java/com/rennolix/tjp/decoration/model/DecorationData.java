package com.rennolix.tjp.decoration.model;

import java.util.List;

/**
 * The decoration of the home page: its modules in the order they show.
 */
public class DecorationData {

    private List<DecorationModel> datas;

    public List<DecorationModel> getDatas() {
        return datas;
    }
}
