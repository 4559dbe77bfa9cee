package com.rennolix.tjp.rennolix.model;

/**
 * An order of the user's (or, promoted, a fan's) shopping: channel is its index in the channel
 * list (yz_order_channel), amounts in yuan.
 */
public class OrderModel {

    private String order_sn;
    private int channel;
    private String title;
    private String amount;
    private String commission;
    private String status_name;
    private String created_at;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCommission() {
        return commission;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getCreated_at() {
        return created_at;
    }
}
