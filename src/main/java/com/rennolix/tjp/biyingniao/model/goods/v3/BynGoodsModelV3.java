/*
 * Serializable goods bean with a getter and setter for each field, plus a constructor that
 * converts a v2 goods model. The conversion copies strings as they are, parses the coupon amount
 * as an int and three price strings into Numbers with a US-locale NumberFormat, and maps the mall
 * id onto platform_id and is_tmall. All copying runs in one try block, so the first parse failure
 * leaves every later field at its default.
 */
package com.rennolix.tjp.biyingniao.model.goods.v3;

import androidx.annotation.Nullable;

import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsModel;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class BynGoodsModelV3 implements Serializable {

    private String item_id;//id
    private String title;//标题
    /**
     * Holds whole units only; the converting constructor fills it from an integer string.
     */
    private int coupon_money;//优惠券大小
    private String coupon_money_text;//优惠券文案
    /**
     * Holds what NumberFormat.parse returns: a Long when the text has no fraction (such as "12.00"
     * giving 12), otherwise a Double (such as "12.50" giving 12.5). Read it with doubleValue() or
     * intValue(), because casting to one boxed type fails for the other.
     */
    private Number coupon_explain_money;//商品券后价格
    private String activity_id;//优惠券id
    private String cover_image;//图片
    private String month_sales;//月销量
    /**
     * price and discount_price are parsed the same way, so each one holds either a Long or a
     * Double.
     */
    private Number price;//原价
    private Number discount_price;//折后价
    private Number tk_rate;
    private String fl_commission;
    private int fl_commission_amount;
    private String shop_name;//店铺名
    private String platform_icon;//平台图标
    /**
     * The converting constructor sets this to 1 for mall ids 1 and 2; any other id leaves it at 0.
     */
    private int platform_id;
    /**
     * The converting constructor does not set this, so it stays 0 there.
     */
    private int type;
    private boolean is_tmall;//true.天猫，false.淘宝
    private String icon;//商品标签
    private boolean ios_lock;
    private int stock;//库存

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(int coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getCoupon_money_text() {
        return coupon_money_text;
    }

    public void setCoupon_money_text(String coupon_money_text) {
        this.coupon_money_text = coupon_money_text;
    }

    public Number getCoupon_explain_money() {
        return coupon_explain_money;
    }

    public void setCoupon_explain_money(Number coupon_explain_money) {
        this.coupon_explain_money = coupon_explain_money;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getMonth_sales() {
        return month_sales;
    }

    public void setMonth_sales(String month_sales) {
        this.month_sales = month_sales;
    }

    public Number getPrice() {
        return price;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public Number getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(Number discount_price) {
        this.discount_price = discount_price;
    }

    public Number getTk_rate() {
        return tk_rate;
    }

    public void setTk_rate(Number tk_rate) {
        this.tk_rate = tk_rate;
    }

    public String getFl_commission() {
        return fl_commission;
    }

    public void setFl_commission(String fl_commission) {
        this.fl_commission = fl_commission;
    }

    public int getFl_commission_amount() {
        return fl_commission_amount;
    }

    public void setFl_commission_amount(int fl_commission_amount) {
        this.fl_commission_amount = fl_commission_amount;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPlatform_icon() {
        return platform_icon;
    }

    public void setPlatform_icon(String platform_icon) {
        this.platform_icon = platform_icon;
    }

    public int getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(int platform_id) {
        this.platform_id = platform_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIs_tmall() {
        return is_tmall;
    }

    public void setIs_tmall(boolean is_tmall) {
        this.is_tmall = is_tmall;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isIos_lock() {
        return ios_lock;
    }

    public void setIos_lock(boolean ios_lock) {
        this.ios_lock = ios_lock;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "BynGoodsModelV3{" +
                "item_id='" + item_id + '\'' +
                ", title='" + title + '\'' +
                ", coupon_money=" + coupon_money +
                ", coupon_money_text='" + coupon_money_text + '\'' +
                ", coupon_explain_money=" + coupon_explain_money +
                ", activity_id='" + activity_id + '\'' +
                ", cover_image='" + cover_image + '\'' +
                ", month_sales='" + month_sales + '\'' +
                ", price=" + price +
                ", discount_price=" + discount_price +
                ", tk_rate=" + tk_rate +
                ", fl_commission='" + fl_commission + '\'' +
                ", fl_commission_amount=" + fl_commission_amount +
                ", shop_name='" + shop_name + '\'' +
                ", platform_icon='" + platform_icon + '\'' +
                ", platform_id=" + platform_id +
                ", type=" + type +
                ", is_tmall=" + is_tmall +
                ", icon='" + icon + '\'' +
                ", ios_lock=" + ios_lock +
                ", stock=" + stock +
                '}';
    }

    /**
     * For the JSON readers (Jackson needs a no-argument constructor).
     */
    public BynGoodsModelV3() {
    }

    /**
     * Null input leaves every field at its default: null for objects, 0 for numbers and false for
     * flags.
     */
    public BynGoodsModelV3(@Nullable BynGoodsModel goods) {

        if (goods == null) {
            return;
        }
        // Setters run in order, so a failure keeps the fields already copied and skips the rest.
        // For example, an unparsable price keeps item_id through month_sales and leaves
        // discount_price, tk_rate, the commissions, the shop name and the platform fields unset.
        // Integer.parseInt(null) also throws NumberFormatException and is handled in the same way.
        try {
            setItem_id(goods.getItem_id());
            setTitle(goods.getTitle());
            // coupon_money must be an integer string. Values like "5.5" or "" throw
            // NumberFormatException, which stops copying in the same way as a ParseException.
            setCoupon_money(Integer.parseInt(goods.getCoupon_money()));
            setCoupon_money_text(goods.getCoupon_money_text());
            // A US-locale NumberFormat reads the dot as the decimal separator, so "12.50"
            // parses the same on every device locale. Parsing stops at the first unparsable
            // character and throws only when none parse.
            setCoupon_explain_money(NumberFormat.getInstance(Locale.US).parse(goods.getCoupon_explain_money()));
            setActivity_id(goods.getActivity_id());
            setCover_image(goods.getCover_image());
            setMonth_sales(goods.getMonth_sales());
            // Each parse uses a new NumberFormat instance: "99.9" gives 99.9 as a Double, and "99"
            // gives 99 as a Long.
            setPrice(NumberFormat.getInstance(Locale.US).parse(goods.getPrice()));
            setDiscount_price(NumberFormat.getInstance(Locale.US).parse(goods.getDiscount_price()));
            // tk_rate and the two commission fields are copied without conversion.
            setTk_rate(goods.getTk_rate());
            setFl_commission(goods.getFl_commission());
            setFl_commission_amount(goods.getFl_commission_amount());
            setShop_name(goods.getShop_name());
            // The platform icon is taken from the v2 mall icon.
            setPlatform_icon(goods.getMall_icon());
            // Mall id 1 maps to platform 1 with is_tmall false, and mall id 2 maps to platform 1
            // with is_tmall true. Any other id leaves platform_id at 0 and is_tmall false.
            if (goods.getMall_id() == 1) {
                setPlatform_id(1);
                setIs_tmall(false);
            } else if (goods.getMall_id() == 2) {
                setPlatform_id(1);
                setIs_tmall(true);
            }

        } catch (ParseException | NumberFormatException e) {
            e.printStackTrace();
        }


    }
}
