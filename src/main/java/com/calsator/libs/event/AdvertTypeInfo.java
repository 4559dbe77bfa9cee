/*
 * Serializable pair of an ad type index and a total count, with plain accessors and no check that
 * index stays below total.
 */
package com.calsator.libs.event;

import java.io.Serializable;

/**
 * 广告类型，类型编号，总数
 */
public class AdvertTypeInfo implements Serializable {
    private int index;//类型
    private int total;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
