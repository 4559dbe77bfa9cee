package cn.jiguang.api;

/**
 * Stand-in for the JiGuang JCore SDK's product types (not served by any registry).
 */
public enum SdkType {
    JUNION
}
