/*
 * Collects the SDK's error codes and their matching message strings, with one factory per code
 * that builds a new ErrorMessage from the pair. HTTP_SUCCESS is not an error code: it is the
 * response code that marks a successful server reply, as in the goods detail check in
 * ShoppingDetailsActivity.
 */
package com.prineto.taskcentersdk.open.error;

public class SDKError {

    /**
     * Compared against the code field of parsed server responses. Any other value leaves the goods
     * detail screen without its data.
     */
    public static final int HTTP_SUCCESS = 0;

    /**
     * 错误码(10000-10006):接入方错误
     * 20000:服务端错误
     */

    /**
     * appId为空
     */
    public static final int ERROR_APP_ID_NULL = 10000;

    /**
     * Activity为空
     */
    public static final int ERROR_ACTIVITY_NULL = 10001;

    /**
     * 用户ID为空
     */
    public static final int ERROR_USER_ID_NULL = 10002;
    /**
     * config为空
     */
    public static final int ERROR_CONFIG_NULL = 10003;

    /**
     * 请勿重复初始化，如需更改配置，请先调用unInit
     */
    public static final int ERROR_REPEAT_INIT = 10004;

    /**
     * 请传入AppCompatActivity
     */
    public static final int ERROR_APP_COMPAT = 10005;

    /**
     * 不支持单独启动
     */
    public static final int ERROR_NOT_MODEL = 10006;

    /**
     * 服务端错误
     */
    public static final int ERROR_SERVER_ERROR = 20000;

    /**
     * appId为空
     */
    public static final String ERROR_APP_ID_NULL_TEXT = "AppID为空";

    /**
     * Activity为空
     */
    public static final String ERROR_ACTIVITY_NULL_TEXT = "Activity为空";

    /**
     * 用户ID为空
     */
    public static final String ERROR_USER_ID_NULL_TEXT = "用户ID为空";
    /**
     * config为空
     */
    public static final String ERROR_CONFIG_NULL_TEXT = "Config为空";

    /**
     * 请勿重复初始化，如需更改配置，请先调用unInit
     */
    public static final String ERROR_REPEAT_INIT_TEXT = "请勿重复初始化,如需更改配置，请先调用unInit";

    /**
     * 请传入AppCompatActivity
     */
    public static final String ERROR_APP_COMPAT_TEXT = "请传入AppCompatActivity";

    /**
     * 不支持单独启动
     */
    public static final String ERROR_NOT_MODEL_TEXT = "不支持单独启动";
    /**
     * 服务端错误
     */
    public static final String ERROR_SERVER_ERROR_TEXT = "服务端错误";

    /**
     * Each factory allocates a fresh ErrorMessage per call. Callers may therefore change code or
     * message on the returned object without affecting errors created later.
     */
    public static ErrorMessage errorAppIdNull() {
        return new ErrorMessage(ERROR_APP_ID_NULL, ERROR_APP_ID_NULL_TEXT);
    }

    public static ErrorMessage errorActivityNull() {
        return new ErrorMessage(ERROR_ACTIVITY_NULL, ERROR_ACTIVITY_NULL_TEXT);
    }

    public static ErrorMessage errorUserIdNull() {
        return new ErrorMessage(ERROR_USER_ID_NULL, ERROR_USER_ID_NULL_TEXT);
    }

    public static ErrorMessage errorConfigNull() {
        return new ErrorMessage(ERROR_CONFIG_NULL, ERROR_CONFIG_NULL_TEXT);
    }

    public static ErrorMessage errorRepeatInit() {
        return new ErrorMessage(ERROR_REPEAT_INIT, ERROR_REPEAT_INIT_TEXT);
    }

    public static ErrorMessage errorAppCompat() {
        return new ErrorMessage(ERROR_APP_COMPAT, ERROR_APP_COMPAT_TEXT);
    }

    public static ErrorMessage errorNotModel() {
        return new ErrorMessage(ERROR_NOT_MODEL, ERROR_NOT_MODEL_TEXT);
    }

    public static ErrorMessage errorServer() {
        return new ErrorMessage(ERROR_SERVER_ERROR, ERROR_SERVER_ERROR_TEXT);
    }
}
