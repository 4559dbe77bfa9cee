/*
 * Pairs a numeric error code with its message text. SDKError builds these, the init and status
 * listeners receive them, and toString formats both values for logging.
 */
package com.prineto.taskcentersdk.open.error;

import androidx.annotation.NonNull;

public class ErrorMessage {
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message;

    public ErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    @Override
    public String toString() {
        return "ErrorMessage{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
