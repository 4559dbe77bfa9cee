package com.ab.ads.gdt;

import com.ab.ads.abadinterface.AdapterMakerInterface;

/**
 * GDT adapter 创建器; it makes no GDT ad adapters.
 */
public class AdapterMaker implements AdapterMakerInterface {
}
