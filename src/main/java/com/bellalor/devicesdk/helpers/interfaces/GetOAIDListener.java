package com.bellalor.devicesdk.helpers.interfaces;

/**
 * OAID 回调
 */
public interface GetOAIDListener {
    void onOAIDCallback(String oaid);
}
