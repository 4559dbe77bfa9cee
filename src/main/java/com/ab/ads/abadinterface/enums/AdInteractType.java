package com.ab.ads.abadinterface.enums;

/**
 * 交互类型, indexed by the server's interactType.
 */
public enum AdInteractType {
    kLandingPage, kDownloadApp, kNone
}
