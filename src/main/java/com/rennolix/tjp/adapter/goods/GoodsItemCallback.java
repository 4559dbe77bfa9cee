package com.rennolix.tjp.adapter.goods;

/**
 * One goods tap callback that both the grid and the list adapters take.
 */
public interface GoodsItemCallback extends GoodsGridAdapter.ConnectCallback, GoodsListAdapter.ConnectCallback {
}
