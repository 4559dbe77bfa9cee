package cn.jiguang.junion.jgad;

import cn.jiguang.junion.jgad.service.AdConfigService;

public class ServiceHolder {
    /**
     * Every caller gets the same shared AdConfigService.AdReporter; nothing is created per call.
     */
    public static AdConfigService getService() {
        return AdConfigService.AdReporter;
    }
}
