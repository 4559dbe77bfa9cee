package com.alibaba.baichuan.trade.biz.applink.adapter;

/**
 * Stand-in for the Baichuan trade SDK's fallbacks when the shop app fails to open; the app
 * names only the jump to the H5 page.
 */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
