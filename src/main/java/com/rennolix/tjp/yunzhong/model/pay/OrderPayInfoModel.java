package com.rennolix.tjp.yunzhong.model.pay;

/**
 * The order a page asks to pay by WeChat.
 */
public class OrderPayInfoModel {

    private String order_pay_id;

    public String getOrder_pay_id() {
        return order_pay_id;
    }
}
