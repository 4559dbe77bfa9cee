package cn.jiguang.api;

/**
 * Stand-in for the JCore library's product types (not served by any registry).
 */
public enum SdkType {
    JUNION
}
