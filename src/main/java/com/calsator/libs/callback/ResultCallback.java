/*
 * Reports one outcome as a success flag plus a string payload.
 */
package com.calsator.libs.callback;

public interface ResultCallback {
    void onResult(boolean isSuccess,String obj);
}
