package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Baichuan trade SDK's goods detail page; it keeps the item id.
 */
public class AlibcDetailPage {

    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
