/*
 * Holds the SDK's server endpoint strings. The report addresses are compile-time constants, while
 * the config, detail and list endpoints are assigned once in the static initializer when the class
 * loads.
 */
package com.calsator.libs.config;

/**
 * @Description: api
 */

public class ApiUrls {


    /**
     * 配置信息接口
     */
    public static String CONFIG_URL;
    /**
     * CONFIG_URL and DETAIL_URL are not final, so other code can reassign them after class
     * loading. JL_LIST_URL is final and must be assigned on every branch of the static block.
     */
    public static String DETAIL_URL;
    public static final String JL_LIST_URL;

    public static final String BASE_URL = "http://adx.sdkhost.example/api/spread/";

    //广告上报
    public static final String AD_REPORT_URL = "http://adx.sdkhost.example/api/spread/v2/report?";

    //广告上报
    public static final String AD_REPORT_ALT_URL = "http://adx.sdkhost.example/api/spread/v2/report?";

    //激励上报
    public static final String JL_REPORT_URL = "http://jl.sdkhost.example/pull/v2/report?";

    //激励上报
    public static final String JL_REPORT_ALT_URL = "http://jl.sdkhost.example/pull/v2/report?";


    static {
        // 按构建渠道选择接口地址，当前渠道为 release
        if ("debug".equals("release") || "dev".equals("release") || !"acceptance_pkg".equals("release")) {
            CONFIG_URL = "http://adx.sdkhost.example/api/spread/sdk/config";
            DETAIL_URL = "http://adx.sdkhost.example/api/spread/detail";
            JL_LIST_URL = "http://jl.sdkhost.example/pull/list";
        } else {
            CONFIG_URL = "http://adx.sdkhost.example/api/spread/sdk/config";
            DETAIL_URL = "http://dsp.sdkhost.example/api/spread/detail";
            JL_LIST_URL = "http://dsp.sdkhost.example/api/jl/detail";
        }
    }

}
