package com.ab.ads.abadinterface;

/**
 * 平台 adapter 创建器, registered by a platform module.
 */
public interface AdapterMakerInterface {
}
