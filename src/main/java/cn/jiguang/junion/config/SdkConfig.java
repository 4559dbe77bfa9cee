package cn.jiguang.junion.config;

import android.app.Application;

import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.FSDevice;

/**
 * The SDK's identity for the content service: the app id and the secret derived from it
 * (encodedId), which signs the requests.
 */
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    private String appId;
    private String encodedId;
    private Application application;

    public static SdkConfig getInstance() {
        return instance;
    }

    public SdkConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SdkConfig setEncodedId(String encodedId) {
        this.encodedId = encodedId;
        return this;
    }

    public SdkConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public void init() {
        if (application != null && AppContext.getContext() == null) {
            AppContext.init(application);
        }
        if (encodedId != null) {
            FSDevice.AppCache.setCachedPrimary(encodedId);
        }
    }
}
