package com.rennolix.tjp.rennolix.model;

import java.util.List;

/**
 * One page of a list answer: {"data": [...]}.
 */
public class PageData<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
