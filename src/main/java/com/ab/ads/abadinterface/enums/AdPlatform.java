package com.ab.ads.abadinterface.enums;

/**
 * 广告平台; the ordinal is the platform id the ad server uses in its sort lists.
 */
public enum AdPlatform {
    kABPlatform, kGDTPlatform, kTTPlatform, kBDPlatform, kInMobiPlatform, kKSPlatform
}
