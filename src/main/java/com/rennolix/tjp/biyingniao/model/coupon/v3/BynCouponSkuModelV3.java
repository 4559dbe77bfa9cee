package com.rennolix.tjp.biyingniao.model.coupon.v3;

/**
 * One SKU of a coupon. status 2 is sold out; type 1 is a direct recharge to an account, type 2 a
 * card with codes.
 */
public class BynCouponSkuModelV3 {

    private int id;
    private String name;
    private String logo;
    private String sale_price;
    private String face_price;
    private String cost_price;
    private String instruction;
    private String use_notice;
    private int status;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getFace_price() {
        return face_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getUse_notice() {
        return use_notice;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
