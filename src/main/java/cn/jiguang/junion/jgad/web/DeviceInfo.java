/*
 * Builds a snapshot of device, network, app and screen details, which the web bridge serializes
 * with Gson and passes to pages. getInstance creates a new object on every call and fills the
 * fields in a single try block. An exception from any lookup is logged, and that field and all
 * later ones keep their defaults (null or 0). The partly filled object is still returned, so
 * callers never see the exception.
 */
package cn.jiguang.junion.jgad.web;

import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.Constants;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.Md5Util;
import cn.jiguang.junion.common.util.ScreenUtils;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceInfo implements Serializable {

    /**
     * Filled from FSDevice.AppCache's cached secondary value.
     */
    private String access_key;

    /**
     * udid
     */
    private String udid;

    /**
     * imei
     */
    private String imei;

    /**
     * imei 的 md5
     */
    private String imeimd5;

    /**
     * 硬件mac
     */
    private String mac;

    /**
     * 硬件 androidid
     */
    private String adid;

    /**
     * 手机品牌
     */
    private String brand;

    /**
     * 手机型号
     */
    private String model;

    /**
     * 网络类型
     */
    private int nt;

    /**
     * 运营商
     */
    private int telecom;

    /**
     * 系统版本号
     */
    private String os_ver;

    /**
     * 包名
     */
    private String pkg_name;

    /**
     * 版本号
     */
    private String ver;

    /**
     * 分辨率 宽
     */
    private int w;

    /**
     * 分辨率 高
     */
    private int h;

    /**
     * Filled from the values held in Constants.AppKeys.
     */
    private String oaid;
    private String vaid;
    private String aaid;

    public static DeviceInfo getInstance(){
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            deviceInfo.access_key = FSDevice.AppCache.getCachedSecondary();
            deviceInfo.udid = DeviceIdManager.getInstance().getHudId();
            deviceInfo.imei = FSDevice.PhoneIds.getDeviceId(AppContext.getContext());
            // Derived from imei, so it must be computed after imei is read.
            deviceInfo.imeimd5 = Md5Util.md5(deviceInfo.imei);
            deviceInfo.mac = FSDevice.WifiUtils.getWifiMacAddress(AppContext.getContext());
            deviceInfo.adid = FSDevice.BuildInfo.getAndroidId(AppContext.getContext());
            deviceInfo.brand = FSDevice.BuildInfo.getBrand();
            deviceInfo.model = FSDevice.BuildInfo.getModel();
            // Stores the numeric id of the detailed network type, not the type object.
            deviceInfo.nt = FSDevice.Network.getDetailedNetworkType(AppContext.getContext()).getId();
            deviceInfo.telecom = FSDevice.Network.getMobileMcc(AppContext.getContext());
            deviceInfo.os_ver = FSDevice.BuildInfo.getOsVersion();
            deviceInfo.pkg_name = AppContext.getContext().getPackageName();
            deviceInfo.ver = FSDevice.PackageUtils.getVersionName(AppContext.getContext());
            // Width and height come from ScreenUtils at call time, so they follow the current
            // screen orientation.
            deviceInfo.w = ScreenUtils.getScreenWidth(AppContext.getContext());
            deviceInfo.h = ScreenUtils.getScreenHeight(AppContext.getContext());
            deviceInfo.oaid = Constants.AppKeys.getOaid();
            deviceInfo.vaid = Constants.AppKeys.getVaid();
            deviceInfo.aaid = Constants.AppKeys.getAaid();
        }catch (Exception e){
            Logger.log("DeviceInfo", "device info error");
        }
        return deviceInfo;
    }
}
