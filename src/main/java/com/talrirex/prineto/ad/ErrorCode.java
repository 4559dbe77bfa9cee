package com.talrirex.prineto.ad;

/**
 * 状态码
 */

public class ErrorCode {
    //成功
    public static final int OK = 200;
    //错误
    public static final int ERROR = 201;
    //需要登录
    public static final int LOGINERROR = 202;
    //请求接口错误
    public static final int ACCESSERROR = 203;
    //远程服务错误
    public static final int REMOTEERROR = 204;
    //重复请求
    public static final int REPERROR = 205;
    //未初始化
    public static final int INITIALIZE = 206;
    //参数错误
    public static final int PARAMETERISWRONG = 207;
    //是否为空
    public static final int ISNULL = 207;
    //连续请求
    public static final int CONTINUOUSREQUEST = 208;

    /**
     * 服务器错误
     */
    public static final int ERROR_SERVER_ERROR = 1000;

    /**
     * Context为空
     */
    public static final int ERROR_CONTEXT_NULL = 1001;

    /**
     * Activity为空
     */
    public static final int ERROR_ACTIVITY_NULL = 1002;

    /**
     * FrameLayout为空
     */
    public static final int ERROR_LAYOUT_NULL = 1003;

    /**
     * AppId为空
     */
    public static final int ERROR_APP_ID_NULL = 1004;
    /**
     * 广告（应用）Model数据为空
     */
    public static final int ERROR_MODEL_NULL = 1005;

    /**
     * 需要初始化
     */
    public static final int ERROR_NOT_INIT = 1006;

    /**
     * JSON解析错误
     */
    public static final int ERROR_JSON_ERROR = 1007;

    /**
     * 数量错误
     */
    public static final int ERROR_COUNT_ERROR = 1008;

    /**
     * 数量大于返回的数据
     */
    public static final int ERROR_REQUEST_MORE = 1009;

    /**
     * 参数错误
     */
    public static final int ERROR_HTTP_PARAMS_ERROR = 2000;
    /**
     * 数据错误
     */
    public static final int ERROR_HTTP_DATA_ERROR = 2001;

    /**
     * 未开通广告位
     */
    public static final int ERROR_NOT_OPEN_AD = 3000;

    /**
     * 广告参数错误
     */
    public static final int ERROR_AD_PARAMS_NULL = 3001;


    /**
     * 广告视频播放错误
     */
    public static final int ERROR_AD_VIDEO_ERROR = 3002;


}
