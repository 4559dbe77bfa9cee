package com.prineto.taskcentersdk.http.model;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailResponse {

    public int code;

    public String message;

    public Data data;

    public static class Data {
        public List<String> imageList;
        public String price;
        public String name;
        public List<String> detailImages;
    }
}
