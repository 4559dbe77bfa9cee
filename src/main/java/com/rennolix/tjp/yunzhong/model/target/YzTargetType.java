/*
 * Describes where a tap or link should lead, as a set of optional parameters. These are a search
 * keyword, a web page URL and title, an app route, a mini-program route and id, brand and
 * brand-goods ids, an other-platform number, activity parameters, and list and album ids and
 * types. The class holds no logic, and each field is set and read through plain accessors. String
 * fields stay null and int fields stay 0 until set.
 */
package com.rennolix.tjp.yunzhong.model.target;

import java.io.Serializable;

/**
 * It is Serializable with no declared serialVersionUID, so its version id is derived from the
 * class shape; adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
public class YzTargetType implements Serializable {

    private String keyword;// 搜索关键字
    private String web_url;// webview类型的地址
    private String web_title;// webview标题
    private String app_route;// app路由
    private String mini_route;// 小程序跳转链接
    private String mini_id;// 小程序id
    /**
     * Unlike the string fields, these two int ids cannot be null, so a missing id reads as 0.
     */
    private int brand_id;// 品牌id
    private int brand_goods_id;// 品牌商品id
    private int another_plat;// 其他平台
    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    private String activity_info;// 活动参数
    private String list_id;// 榜单id
    private String list_type;// 榜单类型
    private String album_type;// 相册类型
    private String album_id;// 相册id

    /**
     * No accessor here validates or transforms its value.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getWeb_title() {
        return web_title;
    }

    public void setWeb_title(String web_title) {
        this.web_title = web_title;
    }

    public String getApp_route() {
        return app_route;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public String getMini_route() {
        return mini_route;
    }

    public void setMini_route(String mini_route) {
        this.mini_route = mini_route;
    }

    public String getMini_id() {
        return mini_id;
    }

    public void setMini_id(String mini_id) {
        this.mini_id = mini_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getBrand_goods_id() {
        return brand_goods_id;
    }

    public void setBrand_goods_id(int brand_goods_id) {
        this.brand_goods_id = brand_goods_id;
    }

    public int getAnother_plat() {
        return another_plat;
    }

    public void setAnother_plat(int another_plat) {
        this.another_plat = another_plat;
    }

    public String getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(String activity_info) {
        this.activity_info = activity_info;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getAlbum_type() {
        return album_type;
    }

    public void setAlbum_type(String album_type) {
        this.album_type = album_type;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null keyword prints as keyword='null'.
        // another_plat is quoted too although it is an int, so a value of 3 prints as
        // another_plat='3'.
        return "YzTargetType{" +
                "keyword='" + keyword + '\'' +
                ", web_url='" + web_url + '\'' +
                ", web_title='" + web_title + '\'' +
                ", app_route='" + app_route + '\'' +
                ", mini_route='" + mini_route + '\'' +
                ", mini_id='" + mini_id + '\'' +
                ", brand_id=" + brand_id +
                ", brand_goods_id=" + brand_goods_id +
                ", another_plat='" + another_plat + '\'' +
                ", activity_info='" + activity_info + '\'' +
                ", list_id='" + list_id + '\'' +
                ", list_type='" + list_type + '\'' +
                ", album_type='" + album_type + '\'' +
                ", album_id='" + album_id + '\'' +
                '}';
    }
}
