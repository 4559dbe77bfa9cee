package com.ab.ads;

/**
 * 平台加载错误码
 */
public class AdapterMakerRegistry {
    public static final int CONTEXT_NULL_CODE = 20001;
    public static final String CONTEXT_NULL_MESSAGE = "context is null";
    public static final int PARAM_ERROR_CODE = 20002;
    public static final String PARAM_ERROR_MESSAGE = "ad slot parameter error";
    public static final int NO_AD_CODE = 20003;
    public static final String NO_AD_MESSAGE = "no ad";
}
