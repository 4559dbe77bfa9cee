package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Baichuan trade SDK's ways to open a page; the app names only Native.
 */
public enum OpenType {
    Native
}
