/*
 * Returns an ErrorMessage built with 0 and 支持重试 for every code, because the 10000 case and the
 * default give the same result.
 */
package com.garbefen.topflowengine.entity;

/**
 * 服务器返回码
 */

public class ServerCodeMapper {

    public static ErrorMessage fromServerCode(int code) {

        switch(code) {
            case 10000: return new ErrorMessage(0, "支持重试");

            default:            return new ErrorMessage(0, "支持重试");
        }
    }

}
