package com.ab.ads.constans;

import com.ModuleStrings;

/**
 * abad全局常量
 */
public class ABAdConstans {
    /**
     * 记录异常信息的日志文件名
     */
    public static final String CRASH_LOG_NAME = ModuleStrings.decode(new byte[]{}, "");
    /**
     * 垂直
     */
    public static final int VERTICAL = 1;
    /**
     * 水平
     */
    public static final int HORIZONTAL = 2;

}
