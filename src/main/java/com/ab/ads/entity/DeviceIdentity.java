package com.ab.ads.entity;

/**
 * 设备标识 (IMEI, OAID) kept for the ad requests.
 */
public class DeviceIdentity {
    private static final DeviceIdentity INSTANCE = new DeviceIdentity();

    private String imei;
    private String oaid;

    public static DeviceIdentity getInstance() {
        return INSTANCE;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
