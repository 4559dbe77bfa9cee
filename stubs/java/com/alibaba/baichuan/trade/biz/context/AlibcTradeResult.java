package com.alibaba.baichuan.trade.biz.context;

/**
 * Stand-in for the Baichuan trade SDK's result; the app reads nothing from it.
 */
public class AlibcTradeResult {
}
