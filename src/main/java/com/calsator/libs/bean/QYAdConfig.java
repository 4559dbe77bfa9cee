/*
 * Holds the ad SDK settings: a media id, a multiprocess flag, a timeout and a logging flag.
 * Outside code can only get an instance from the nested Builder. Its build() passes each builder
 * field through the public setters, so a timeout set on either path ends up in the same clamped
 * range.
 */
package com.calsator.libs.bean;

/**
 * 广告配置类
 */

public class QYAdConfig {
    private String appId;//媒体id
    private boolean supportMultiprocess;//是否支持多进程
    /**
     * Starts at 5000, which is also the upper bound of the clamp below.
     */
    private int timeout = 5000;//设置超时时间
    private boolean debug = false;//是否开启日志

    private QYAdConfig(){}

    public String getAppId() {
        return appId;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSupportMultiprocess() {
        return supportMultiprocess;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setSupportMultiprocess(boolean supportMultiprocess) {
        this.supportMultiprocess = supportMultiprocess;
    }

    public void setTimeout(int timeout) {
        // Clamps the value into 300..5000 inclusive: 100 becomes 300, 8000 becomes 5000, and 1200
        // is kept.
        this.timeout = Math.min(Math.max(timeout, 300), 5000);
    }

    public static class Builder{
        private int timeout = 5000;//设置超时时间
        private boolean debug = false;//是否开启日志
        private boolean supportMultiprocess;//是否支持多进程
        private String appId;

        public Builder(){}

        public Builder appId(String appId){
            this.appId = appId;
            return this;
        }

        /**
         * timeout() has already clamped the builder's value, so setTimeout leaves it unchanged
         * here. appId stays null if appId() was never called.
         */
        public QYAdConfig build(){
            QYAdConfig config = new QYAdConfig();
            config.setAppId(appId);
            config.setSupportMultiprocess(supportMultiprocess);
            config.setDebug(debug);
            config.setTimeout(timeout);
            return config;
        }

        public Builder debug(boolean debug){
            this.debug = debug;
            return this;
        }

        public Builder supportMultiprocess(boolean supportMultiprocess){
            this.supportMultiprocess = supportMultiprocess;
            return this;
        }

        public Builder timeout(int timeout){
            this.timeout = Math.min(Math.max(timeout, 300), 5000);
            return this;
        }
    }
}
