package com.ab.ads.ks;

import com.ab.ads.abadinterface.AdapterMakerInterface;

/**
 * 快手 adapter 创建器; it makes no KS ad adapters.
 */
public class AdapterMaker implements AdapterMakerInterface {
}
