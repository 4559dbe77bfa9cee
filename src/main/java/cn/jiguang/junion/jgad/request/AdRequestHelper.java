package cn.jiguang.junion.jgad.request;

import android.net.wifi.WifiInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.jiguang.junion.common.entity.LocationInfo;
import cn.jiguang.junion.common.util.AesCipher;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.Constants;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.common.util.LocationUtils;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.Md5Util;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.TimeFormatter;

import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdRequestHelper {
    public static Map<String, String> buildRequestParams(AdRequestBody body) {
        if (body != null && body.getAdID() != null) {
            // 采用加密方式构建
            return buildEncryptedParams(body);
        } else {
            Logger.log("AD_REQUEST", "请求参数构建错误！");
            return new HashMap<>();
        }
    }


    /**
     * 构建加密参数
     *
     * @param body 请求实体
     * @return 加密参数
     */
    private static Map<String, String> buildEncryptedParams(AdRequestBody body) {

        Map<String, String> allParamsMap = new HashMap<>();
        final String key = "pid";
        allParamsMap.put(key, String.valueOf(body.getAdID()));

        allParamsMap.put("of", "5");

        String imei = FSDevice.PhoneIds.getDeviceId(AppContext.getContext());
        if (!TextUtils.isEmpty(imei)) {
            allParamsMap.put("imei", imei.toUpperCase());
            allParamsMap.put("imeimd5", Md5Util.md5(imei.toUpperCase()));
        }
        String mac = FSDevice.WifiUtils.getWifiMacAddress(AppContext.getContext());
        if (!TextUtils.isEmpty(mac)) {
            allParamsMap.put("mac", TimeFormatter.format(mac.toUpperCase()));
        }

        allParamsMap.put("adid", FSDevice.BuildInfo.getAndroidId(AppContext.getContext()));
        allParamsMap.put("t1", "1");
        allParamsMap.put("t2", "2");
        allParamsMap.put("t3", FSDevice.PackageUtils.getPackageName(AppContext.getContext()));
        try {
            allParamsMap.put("t4", URLEncoder.encode(FSDevice.AppCache.getAppLabel(AppContext.getContext()), "UTF-8"));
        } catch (UnsupportedEncodingException ignored) {
        }
        allParamsMap.put("t5", String.valueOf(FSDevice.WifiUtils.getNetworkTypeCode(AppContext.getContext())));
        allParamsMap.put("t8", String.valueOf(ScreenUtils.getScreenWidth(AppContext.getContext())));
        allParamsMap.put("t9", String.valueOf(ScreenUtils.getScreenHeight(AppContext.getContext())));

        allParamsMap.put("t10", FSDevice.WifiUtils.getUserAgent(AppContext.getContext()));
        allParamsMap.put("t11", String.valueOf(FSDevice.Network.getMobileMcc(AppContext.getContext())));
        allParamsMap.put("t12", FSDevice.BuildInfo.getBrand());
        allParamsMap.put("t13", FSDevice.BuildInfo.getModel());
        allParamsMap.put("t14", FSDevice.BuildInfo.getOsVersion());
        allParamsMap.put("t15", "" + FSDevice.PackageUtils.getVersionName(AppContext.getContext()));
        allParamsMap.put("t16", "" + ScreenUtils.getDensity(AppContext.getContext()));

        // 构建ed
        Ed ed = Ed.get(body.getReqID());

        if (body.getGoodID() != null && body.getGoodID().length() > 1) {
            ed.setGoods_id(body.getGoodID());
        }
        Gson gson = new Gson();
        allParamsMap.put("ed", gson.toJson(ed));

        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator1 = allParamsMap.entrySet().iterator();
        while (iterator1.hasNext()) {
            final Map.Entry<String, String> next = iterator1.next();
            sb.append(next.getKey()).append("=").append(next.getValue());
            if (iterator1.hasNext()) {
                sb.append("&");
            }
        }
        // AES加密
        AesCipher aesCipher = new AesCipher("REPLACE_AES_KEY_", "REPLACE_AES_IV__");
        final byte[] encrypt = aesCipher.encrypt(sb.toString().getBytes());
        final String ex = AesCipher.base64Encode(encrypt);
        allParamsMap.clear();
        allParamsMap.put("ex", ex);

        return allParamsMap;
    }

    /**
     * ed的对象化
     */
    public static class Ed implements Serializable {
        /**
         * SDK版本号
         */
        private String sdk_ver;
        /**
         * APP 密钥
         */
        private String yl_ak;

        /**
         * 用户唯一设备id
         */
        private String yl_udid;

        /**
         * OAID
         */
        private String oaid;

        /**
         * 纬度
         */
        private double lat;

        /**
         * 经度
         */
        private double lon;

        /**
         * 设备上的 IMSI
         */
        private String imsi;

        /**
         * 开机时刻（当前时间减去开机后经过的时间）
         */
        private long kst;

        private String ssid;

        private String bssid;

        /**
         * 是否root，1是，0否
         */
        private int jb;

        private String iccid;

        /**
         * 屏幕方向
         */
        private int dso;

        private String ipv6;

        private String mcc;

        private String city;

        private String country;

        public String getSdk_ver() {
            return sdk_ver;
        }

        public void setSdk_ver(String sdk_ver) {
            this.sdk_ver = sdk_ver;
        }

        /**
         * 构建实体，初始化
         *
         * @param reqId 请求id
         * @return 构建的实体
         */
        public static Ed get(String reqId) {
            Ed el = new Ed();
            try {
                el.setYl_udid(DeviceIdManager.getInstance().getHudId());
                el.setYl_ak(FSDevice.AppCache.getCachedSecondary());

                el.setOaid(Constants.AppKeys.getOaid());
                el.setYl_reqid(reqId);

                final LocationInfo info = LocationUtils.getLastLocation(AppContext.getContext());
                el.setLat(info.getPoint().getLat());
                el.setLon(info.getPoint().getLng());
                el.setImsi(FSDevice.PhoneIds.getSubscriberId(AppContext.getContext()));

                el.setKst(System.currentTimeMillis() - SystemClock.uptimeMillis());

                final WifiInfo info1 = FSDevice.WifiUtils.getWifiConnectionInfo(AppContext.getContext());
                if (info1 != null) {
                    el.setSsid(info1.getSSID().replace("\"", ""));
                    el.setBssid(info1.getBSSID());
                }
                el.setJb(FSDevice.PhoneIds.isRooted() ? 1 : 0);
                el.setIccid(FSDevice.PhoneIds.getSimSerialNumber(AppContext.getContext()));
                final int orientation = ScreenUtils.getOrientation(AppContext.getContext());
                el.setDso(orientation);
                el.setIpv6(FSDevice.Network.getIpv6Address());
                el.setMcc(FSDevice.Network.getMcc(AppContext.getContext()));

                el.setCity(info.getCity());
                el.setCountry(info.getCountry());

                el.setSdk_ver("1.1.0");

            } catch (Exception ignored) {
            }

            return el;
        }


        public String getYl_ak() {
            return yl_ak;
        }

        public void setYl_ak(String yl_ak) {
            this.yl_ak = yl_ak;
        }

        public String getYl_udid() {
            return yl_udid;
        }

        public void setYl_udid(String yl_udid) {
            this.yl_udid = yl_udid;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getImsi() {
            return imsi;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public long getKst() {
            return kst;
        }

        public void setKst(long kst) {
            this.kst = kst;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getBssid() {
            return bssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public int getJb() {
            return jb;
        }

        public void setJb(int jb) {
            this.jb = jb;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public int getDso() {
            return dso;
        }

        public void setDso(int dso) {
            this.dso = dso;
        }

        public String getIpv6() {
            return ipv6;
        }

        public void setIpv6(String ipv6) {
            this.ipv6 = ipv6;
        }

        public String getMcc() {
            return mcc;
        }

        public void setMcc(String mcc) {
            this.mcc = mcc;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getYl_reqid() {
            return yl_reqid;
        }

        public void setYl_reqid(String yl_reqid) {
            this.yl_reqid = yl_reqid;
        }

        /**
         * 商品id
         */
        private String yl_goods;

        /**
         * 请求id
         */
        private String yl_reqid;

        public String getGoods_id() {
            return yl_goods;
        }

        public void setGoods_id(String goods_id) {
            this.yl_goods = goods_id;
        }
    }
}
