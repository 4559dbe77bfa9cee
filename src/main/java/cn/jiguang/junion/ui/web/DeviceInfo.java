/*
 * Gathers identifiers and properties of the device and host app into one serializable snapshot,
 * which the script bridge turns into JSON for a web page. getInstance fills the fields from
 * device, network, screen and app-key helpers in a fixed order inside a single try block. If any
 * helper throws, one log line is written and the partly filled object is still returned, so fields
 * after the failing step keep their defaults: null for strings and 0 for ints.
 */
package cn.jiguang.junion.ui.web;

import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.Md5Util;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.common.util.Constants;

import java.io.Serializable;

/**
 * description ： h5插件bean
 */

public class DeviceInfo implements Serializable {
    /**
     * Gson writes each field under its own name as the JSON key, so renaming a field changes the
     * key the page receives.
     */
    private String access_key;
    /**
     * 设备code
     */
    private String udid;
    /**
     * 设备imei
     */
    private String imei;
    /*** 设备imei的MD5值 */
    private String imeimd5;
    /**
     * 设备mac
     */
    private String mac;
    /**
     * 设备安卓id
     */
    private String adid;
    /**
     * 设备品牌
     */
    private String brand;
    /**
     * 设备型号
     */
    private String model;
    /**
     * 设备联网类型
     */
    private int nt;
    /**
     * 设备运营商
     */
    private int telecom;
    /**
     * 设备操作系统版本
     */
    private String os_ver;
    /**
     * 应用包名
     */
    private String pkg_name;
    /**
     * 应用版本号
     */
    private String ver;
    /**
     * 设备宽度
     */
    private int w;
    /**
     * 设备高度
     */
    private int h;
    /**
     * OAID
     */
    private String oaid;
    /**
     * VAID
     */
    private String vaid;
    /**
     * AAID
     */
    private String aaid;

    /**
     * Builds a new object on every call; nothing is cached or shared despite the method's name.
     */
    public static DeviceInfo getInstance() {
        DeviceInfo deviceInfoBean = new DeviceInfo();
        try {
            deviceInfoBean.access_key = FSDevice.AppCache.getCachedSecondary();
            deviceInfoBean.udid = DeviceIdManager.getInstance().getHudId();
            deviceInfoBean.imei = FSDevice.PhoneIds.getDeviceId(AppContext.getContext());
            // The hash is taken from the imei read just above, so this step has to stay after it;
            // what it yields for a null imei depends on Md5Util.
            deviceInfoBean.imeimd5 = Md5Util.md5(deviceInfoBean.imei);
            deviceInfoBean.mac = FSDevice.WifiUtils.getWifiMacAddress(AppContext.getContext());
            deviceInfoBean.adid = FSDevice.BuildInfo.getAndroidId(AppContext.getContext());
            deviceInfoBean.brand = FSDevice.BuildInfo.getBrand();
            deviceInfoBean.model = FSDevice.BuildInfo.getModel();
            // Keeps only the numeric id of the detailed network type, so the JSON carries a number
            // here rather than an object.
            deviceInfoBean.nt = FSDevice.Network.getDetailedNetworkType(AppContext.getContext()).getId();
            // Holds whatever int getMobileMcc returns.
            deviceInfoBean.telecom = FSDevice.Network.getMobileMcc(AppContext.getContext());
            deviceInfoBean.os_ver = FSDevice.BuildInfo.getOsVersion();
            deviceInfoBean.pkg_name = AppContext.getContext().getPackageName();
            deviceInfoBean.ver = FSDevice.PackageUtils.getVersionName(AppContext.getContext());
            deviceInfoBean.w = ScreenUtils.getScreenWidth(AppContext.getContext());
            deviceInfoBean.h = ScreenUtils.getScreenHeight(AppContext.getContext());
            deviceInfoBean.oaid = Constants.AppKeys.getOaid();
            deviceInfoBean.vaid = Constants.AppKeys.getVaid();
            deviceInfoBean.aaid = Constants.AppKeys.getAaid();
        } catch (Exception e) {
            Logger.log("DeviceInfo", "device info error");
        }
        return deviceInfoBean;
    }
}
