/*
 * Gathers a snapshot of device, screen, network, location and app values into public fields, then
 * renders them as a single '&'-joined string. create fills a new instance from DeviceUtils,
 * ScreenUtils, NetworkUtils2, AdTargetUtils, SpStore and QYSdk, and keeps the field defaults where
 * some lookups come back empty. showAd only reads the fields, so its output reflects whatever
 * create, or any later assignment, left in them. Nothing is cached: each create call repeats every
 * lookup.
 */
package com.calsator.libs.data.device;

import android.content.Context;
import android.os.Build;

import com.calsator.libs.QYSdk;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.utils.AdTargetUtils;
import com.calsator.libs.utils.DeviceUtils;
import com.calsator.libs.utils.NetworkUtils2;
import com.calsator.libs.utils.ScreenUtils;
import com.calsator.libs.utils.SpStore;

/**
 * 设备信息
 */
public class DeviceInfo extends BaseDeviceInfo {
    public String androidId; // Android标识
    /**
     * The empty-string defaults of imei, imsi, mac and globalIp remain whenever create's isEmpty
     * check rejects the looked-up value.
     */
    public String imei = ""; // 设备唯一识别标识符
    public String imsi = ""; // 国际移动用户识别码
    public String mac = "";
    public String globalIp = "";
    /**
     * model, brand, manufacturer, osVersionMajor and osApiLevel are read from Build when the field
     * is initialized, and create does not change them.
     */
    public String model = Build.MODEL; // 设备型号
    public String brand = Build.BRAND; // 设备品牌
    public String manufacturer = Build.MANUFACTURER; // 设备制造商
    public String ip;
    /**
     * deviceType and osType are fixed at "1" and are never reassigned in create.
     */
    public String deviceType = "1";
    public String osType = "1";
    public String osVersionMajor = Build.VERSION.RELEASE; // 安卓版本
    public int osApiLevel = Build.VERSION.SDK_INT; // 系统API等级

    /**
     * The 1920x1080 defaults hold only on instances that were not built by create, which
     * overwrites them from ScreenUtils.
     */
    public int screenHeight = 1920; // 屏幕高度
    public int screenWidth = 1080; // 屏幕宽度
    public int screenOrientation = 1;// 屏幕方向
    public double screenPixelDensity; // 屏幕像素密度
    public int dpi; // 屏幕密度dpi
    public int screenDensity; // 屏幕密度
    public float screenInch;
    // 广告位高度宽度，取屏幕宽高
    public int adslotHeightValue = 1920;
    public int adslotWidthValue = 1080;

    /**
     * The default is 0. create stores NetworkUtils2's type but maps a raw 1 to 100.
     */
    public int networkType = 0;
    /**
     * The default is 3. create replaces it with the value derived from the operator name.
     */
    public int operatorType = 3;
    public String networkName; // 网络名
    public String country;// 国家
    public String language;// 系统语言
    public String operatorNo;
    public String operatorName;// 运营商
    public String latitude;// 纬度
    public String longitude;// 经度
    public int locationType;
    public String oaid;
    public String appPkgName;//项目包名
    public String appVersionName;
    public int appVersionCode;// 项目当前版本号
    public String appName;// app 名称
    public String wifi;//wifi
    public String romVersion;
    public String storeVersion;//商店安装版本
    /**
     * Loaded from the SpStore key "latitude_longitude"; showAd emits it without a key name.
     */
    public long latitudeLongitude;

    public static DeviceInfo create(Context context, InitItemInfo info) {
        // Values from the SpStore key and the device lookups are fetched before the instance
        // exists, so that each one can fall back to the field default.
        String ipGlobal = SpStore.getInstance().getString("s_ip_global");
        String macTem = DeviceUtils.getMac(context);
        String imeiTem = DeviceUtils.getImei(context);
        String imsiTem = DeviceUtils.getImsi(context);
        DeviceInfo deviceInfo = new DeviceInfo();
        // The position is set from the item's itemId and itemKey before any other field.
        deviceInfo.setPosId(info.itemId, info.itemKey);
        deviceInfo.globalIp = isEmpty(ipGlobal) ? deviceInfo.globalIp : ipGlobal;
        deviceInfo.mac = isEmpty(macTem) ? deviceInfo.mac : macTem;
        deviceInfo.imei = isEmpty(imeiTem) ? deviceInfo.imei : imeiTem;
        deviceInfo.imsi = isEmpty(imsiTem) ? deviceInfo.imsi : imsiTem;
        deviceInfo.androidId = checkNull(DeviceUtils.getAndroidId(context));
        deviceInfo.screenPixelDensity = ScreenUtils.getScreenPixelDensity();
        deviceInfo.dpi = ScreenUtils.getDpi();
        deviceInfo.screenDensity = ScreenUtils.getScreenDensity();
        deviceInfo.screenInch = ScreenUtils.getScreenInch();
        deviceInfo.screenWidth = ScreenUtils.getScreenWidth();
        deviceInfo.screenHeight = ScreenUtils.getScreenHeight();
        deviceInfo.ip = checkNull(DeviceUtils.getIp(context));
        deviceInfo.adslotWidthValue = deviceInfo.screenWidth;
        deviceInfo.adslotHeightValue = deviceInfo.screenHeight;
        deviceInfo.screenOrientation = DeviceUtils.getScreenOrientation(context);
        deviceInfo.country = checkNull(DeviceUtils.getCountry());
        deviceInfo.language = checkNull(DeviceUtils.getLanguage());
        deviceInfo.networkType = NetworkUtils2.getNetworkType2(context);
        // The name is derived before the remap below, so it comes from the raw type. For example,
        // a raw 1 keeps the name for 1 while networkType becomes 100.
        deviceInfo.networkName = NetworkUtils2.getNetworkTypeName(deviceInfo.networkType);
        deviceInfo.networkType = deviceInfo.networkType == 1 ? 100 : deviceInfo.networkType;
        deviceInfo.operatorName = checkNull(NetworkUtils2.getSimOperatorName2(context));
        // The operator type is derived from the name after checkNull, not from operatorNo.
        deviceInfo.operatorType = NetworkUtils2.getOperatorType(deviceInfo.operatorName);
        deviceInfo.operatorNo = checkNull(NetworkUtils2.getSimOperator2(context));
        // Latitude and longitude skip checkNull, so whatever the utilities return is kept; a null
        // value prints as "null" in showAd.
        deviceInfo.latitude = DeviceUtils.getLatitude(context);
        deviceInfo.longitude = DeviceUtils.getLongitude();
        // Read from the SpStore key "i_location_type".
        deviceInfo.locationType = SpStore.getInstance().getInt("i_location_type");
        deviceInfo.appVersionCode = AdTargetUtils.getVersionCode(context);
        deviceInfo.appVersionName = AdTargetUtils.getVersionName(context);
        deviceInfo.appName = checkNull(AdTargetUtils.getAppName(context));
        deviceInfo.appPkgName = checkNull(context.getPackageName());
        deviceInfo.wifi = checkNull(NetworkUtils2.getWifiInfo(context));
        deviceInfo.oaid = checkNull(QYSdk.getOaid());
        deviceInfo.romVersion = AdTargetUtils.getRomVersion();
        deviceInfo.storeVersion = AdTargetUtils.getStoreVersion();
        deviceInfo.latitudeLongitude = SpStore.getInstance().getLong("latitude_longitude");
        // dsp is copied from the item as the last step.
        deviceInfo.dsp = info.dsp;
        return deviceInfo;
    }

    /**
     * Builds one string with the fields in a fixed order. Most segments are "Key=value", but
     * globalIp, ip, screenDensity and latitudeLongitude are appended bare. Only networkName,
     * operatorName and appName pass through encode; every other value is concatenated unchanged.
     */
    public String showAd() {
        String androidIdParam = "AndroidId=" + androidId;
        String imeiParam = "Imei=" + imei;
        String imsiParam = "Imsi=" + imsi;
        String macParam = "Mac=" + mac;
        // Bare value with no key. If globalIp is empty the output contains "Mac=x&&Model=...",
        // with an empty segment between the two ampersands.
        String globalIpParam = globalIp + "";
        String modelParam = "Model=" + model;
        String brandParam = "Brand=" + brand;
        String manufacturerParam = "Manufacturer=" + manufacturer;
        String ipParam = "" + ip;
        String osVersionParam = "OsVersionMajor=" + osVersionMajor;

        String deviceTypeParam = "DeviceType=" + deviceType;
        String networkTypeParam = "NetworkType=" + networkType;
        String networkNameParam = "NetworkName=" + encode(networkName);
        String operatorTypeParam = "OperatorType=" + operatorType;
        String operatorNoParam = "OperatorNo=" + operatorNo;
        String operatorNameParam = "OperatorName=" + encode(operatorName);
        String osTypeParam = "OsType=" + osType;
        String adslotHeightParam = "AdslotHeight=" + adslotHeightValue;
        String adslotWidthParam = "AdslotWidth=" + adslotWidthValue;
        // AppVersionMajor carries appVersionName, the same value that AppVersionName sends later.
        String appVersionMajorParam = "AppVersionMajor=" + appVersionName;

        String screenHeightParam = "ScreenHeight=" + screenHeight;
        String screenWidthParam = "ScreenWidth=" + screenWidth;
        String orientationParam = "ScreenOrientation=" + screenOrientation;
        String pixelDensityParam = "ScreenPixelDensity=" + screenPixelDensity;
        String dpiParam = "Dpi=" + dpi;
        // Bare value with no key, unlike the Dpi segment before it.
        String screenDensityParam = screenDensity + "";
        String screenInchParam = "screenInch=" + screenInch;
        String countryParam = "Country=" + country;
        String languageParam = "Language=" + language;

        // 位置信息
        String latitudeParam = "Latitude=" + latitude;
        String longitudeParam = "Longitude=" + longitude;
        String locationTypeParam = "LocationType=" + locationType;

        String oaidParam = "Oaid=" + oaid;

        // app信息
        String pkgNameParam = "AppPkgName=" + appPkgName;
        String versionNameParam = "AppVersionName=" + appVersionName;
        String versionCodeParam = "AppVersionCode=" + appVersionCode;
        String appNameParam = "AppName=" + encode(appName);
        String wifiParam = "wifi=" + wifi;
        String romVersionParam = "romVersion=" + romVersion;
        String storeVersionParam = "storeVersion=" + storeVersion;
        // The long is emitted bare, so a receiver must identify it by its position.
        String latLngParam = latitudeLongitude + "";
        String osApiLevelParam = "osApiLevel=" + osApiLevel;
        // There are 42 segments joined by 41 ampersands. Because four of them carry no key, the
        // order of these lines is part of the format, and reordering or inserting a segment shifts
        // every value after it.
        return androidIdParam + "&" +
                imeiParam + "&" +
                imsiParam + "&" +
                macParam + "&" +
                globalIpParam + "&" +
                modelParam + "&" +
                brandParam + "&" +
                manufacturerParam + "&" +
                ipParam + "&" +
                osVersionParam + "&" +
                deviceTypeParam + "&" +
                networkTypeParam + "&" +
                networkNameParam + "&" +
                operatorTypeParam + "&" +
                operatorNoParam + "&" +
                operatorNameParam + "&" +
                osTypeParam + "&" +
                adslotHeightParam + "&" +
                adslotWidthParam + "&" +
                appVersionMajorParam + "&" +
                screenHeightParam + "&" +
                screenWidthParam + "&" +
                orientationParam + "&" +
                pixelDensityParam + "&" +
                dpiParam + "&" +
                screenDensityParam + "&" +
                screenInchParam + "&" +
                countryParam + "&" +
                languageParam + "&" +
                latitudeParam + "&" +
                longitudeParam + "&" +
                locationTypeParam + "&" +
                oaidParam + "&" +
                pkgNameParam + "&" +
                versionNameParam + "&" +
                versionCodeParam + "&" +
                appNameParam + "&" +
                wifiParam + "&" +
                romVersionParam + "&" +
                storeVersionParam + "&" +
                latLngParam + "&" +
                osApiLevelParam;
    }
}
