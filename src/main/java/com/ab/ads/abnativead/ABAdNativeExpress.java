package com.ab.ads.abnativead;

/**
 * 原生模板广告数据: the same ad as ABAdNative, rendered by the SDK.
 */
public class ABAdNativeExpress extends ABAdNative {
}
