package com.calsator.libs.utils;

/**
 * 激励视频屏幕方向，按序号传给 VideoActivity
 */
public enum ScreenOrientation {
    UNDEFINED, PORTRAIT, LANDSCAPE
}
