/*
 * Static helpers, grouped into nested classes, that read device, telephony, network, Wi-Fi and
 * package information from Android system services. The identifier readers getDeviceId,
 * getSimSerialNumber, getSubscriberId, getAndroidId, getIpv6Address and getWifiMacAddress first
 * check the shared enabled flag and return "" while it is false. Most then serve a value cached in
 * a static field and swallow exceptions into empty results. DeviceIdManager combines PhoneIds,
 * WifiUtils and BuildInfo values into its identifier. WifiUtils.getNetworkTypeCode turns the
 * detailed type from Network into a numeric code.
 */
package cn.jiguang.junion.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 和设备信息相关的工具类
 */
public class FSDevice {

    /**
     * Read by the identifier getters listed above. While it is false they return "" without
     * touching system services or their caches.
     */
    static boolean enabled = true;
    public static boolean getEnabled(){
        return enabled;
    }

    static boolean restricted = false;
    public static boolean getRestricted(){
        return restricted;
    }
    public static void setRestricted(boolean value){
        restricted = value;
    }


    public static final class PhoneIds {
        /**
         * Caches for the three telephony getters. A null result from TelephonyManager leaves the
         * cache null, so the next call queries again; a non-null value is kept for the life of the
         * process.
         */
        private static String deviceId = null;// 设备唯一识别码
        private static String subscriberId = null;
        private static String simSerial = null;

        /**
         * 获取机器设备识别码
         *
         * @param context
         * @return deviceId or (imei or meid or esn)
         */
        public static String getDeviceId(Context context) {
            if (!FSDevice.enabled) {
                return "";
            }
            // This check comes after the enabled flag, so turning enabled off also hides a value
            // that is already cached.
            if (deviceId != null)
                return deviceId;
            if (context == null)
                return "";

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null)
                return "";

            try {
                // Without READ_PHONE_STATE this returns "" and caches nothing, so a permission
                // granted later is picked up on the next call. An exception thrown by the
                // TelephonyManager call also ends in "".
                if (FSDevice.PhoneIds.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    deviceId = tm.getDeviceId();
                    return deviceId;
                } else {
                    return "";
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * 获取sim卡序列号
         *
         * @param context
         * @return
         */
        public static String getSimSerialNumber(Context context) {
            if (!FSDevice.enabled) {
                return "";
            }
            if (simSerial != null)
                return simSerial;
            if (context == null)
                return "";

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null)
                return "";

            try {
                if (FSDevice.PhoneIds.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    // Same caching and permission rules as getDeviceId, applied to the SIM serial.
                    simSerial = tm.getSimSerialNumber();
                    return simSerial;
                } else {
                    return "";
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * 获取sim卡编号，唯一识别用户，类似QQ
         *
         * @param context
         * @return
         */
        public static String getSubscriberId(Context context) {
            if (!FSDevice.enabled) {
                return "";
            }
            if (subscriberId != null)
                return subscriberId;
            if (context == null)
                return "";

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null)
                return "";

            try {
                if (FSDevice.PhoneIds.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    // Same rules again, here for the subscriber ID. getMcc reads its first digits.
                    subscriberId = tm.getSubscriberId();
                    return subscriberId;
                } else {
                    return "";
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * 判断是否含有某权限
         *
         * @param context
         * @param permission
         * @return true if has permission otherwise false
         */
        public static boolean hasPermission(Context context, String permission) {
            // A null context is never treated as having the permission.
            if (context == null)
                return false;

            boolean rs = false;
            // On API 23 and later, Context.checkSelfPermission is called by reflection. Below 23,
            // PackageManager.checkPermission is asked about this app's own package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class<?> contextCompat = Class.forName("android.content.Context");
                    Method checkSelfPermission = contextCompat.getMethod("checkSelfPermission", new Class[]{String.class});
                    Integer result = (Integer) checkSelfPermission.invoke(context, new Object[]{permission});
                    // result is unboxed for this comparison. A null would throw, and the Throwable
                    // catch turns that into false, like any other reflection failure.
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        rs = true;
                    }
                } catch (Throwable t) {
                    // ignore
                }
            } else {
                if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    rs = true;
                }
            }
            return rs;
        }

        /**
         * 获取设备唯一序列号
         *
         * @return
         */
        public static String getSerial() {
            String serial = "";
            // Below API 9 the result is "". From 9 to 25 Build.SERIAL is read directly. From 26
            // on, Build.getSerial is invoked reflectively as a static method, so the receiver
            // passed to invoke is ignored, and any Throwable leaves "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        Class clsBuild = Class.forName("android.os.Build");
                        serial = (String) clsBuild.getMethod("getSerial").invoke(clsBuild);
                    } catch (Throwable ignore) {
                    }
                } else {
                    serial = Build.SERIAL;
                }
            }
            return serial;
        }

        /**
         * Returns true when /system/bin/su or /system/xbin/su exists. For a path that exists,
         * checkRootFile answers true at its first check.
         */
        public static boolean isRooted() {
            String filePath = "/system/bin/su";
            if (new File(filePath).exists()) {
                if (checkRootFile(filePath))
                    return true;
            }
            filePath = "/system/xbin/su";
            if (new File(filePath).exists()) {
                if (checkRootFile(filePath))
                    return true;
            }
            return false;
        }

        private static boolean checkRootFile(String filePath) {
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            }
            try {
                return file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * 硬件信息
     */
    public static final class BuildInfo {

        public static String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public static String getBrand() {
            return Build.BRAND.trim(); // (SamSung XiaoMi)
        }

        public static String getModel() {
            return Build.MODEL.trim(); // MODEL (Hol2 Nexus5)
        }

        // Settings.Secure.ANDROID_ID获取设备唯一标识
        public static String getAndroidId(Context context) {
            if (!FSDevice.enabled) {
                return "";
            }
            // context is used with no null check, unlike the PhoneIds getters.
            return Settings.Secure.getString(context.getContentResolver(), Settings.System.ANDROID_ID);

        }

    }

    /**
     * 网络信息
     */
    public static final class Network {

        /**
         * 网络运营商编号
         * <br>1: China Telecom;
         * <br>2: China Mobile;
         * <br>3: China Unicom;
         * <br>4: unknown
         */
        public enum Operator {
            /**
             * The ids follow the Javadoc mapping rather than declaration order, so UNKNOWN has id
             * 4 while its ordinal is 0.
             */
            UNKNOWN(4), CHINA_TELECOM(1), CHINA_MOBILE(2), CHINA_UNICOM(3);

            private final int id;

            Operator(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }
        }

        /**
         * <br>0: NO_Network;
         * <br>1: Network_WIFI;
         * <br>2: Network_MOBILE;
         * <br>2: MOBILE2G
         * <br>3: MOBILE3G
         * <br>4: MOBILE4G
         * <br>6: MOBILE5G
         */
        public enum Type {

            /**
             * MOBILE and MOBILE2G share id 2, and no constant has id 5, so getId cannot tell those
             * two apart. WifiUtils.getNetworkTypeCode uses its own numbering instead.
             */
            UNKNOWN(0), WIFI(1), MOBILE(2), MOBILE2G(2), MOBILE3G(3), MOBILE4G(4), MOBILE5G(6);

            private final int id;

            Type(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }
        }

        /**
         * Holds the first global IPv6 address found. A miss is not cached, so later calls scan
         * again.
         */
        private static String cachedIpv6 = null;

        /**
         * Null when the connectivity service is missing, when there is no active network, or when
         * the lookup throws.
         */
        public static NetworkInfo getActiveNetworkInfo(Context context) {
            NetworkInfo info = null;
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    return info;
                }
                NetworkInfo activeInfo = cm.getActiveNetworkInfo();
                if (activeInfo != null)
                    info = activeInfo;
            } catch (Exception e) {

            }
            return info;
        }

        /**
         * 获取移动国家代码
         *
         * @param context
         * @return
         */
        public static int getMobileMcc(Context context) {
            // Returns a fixed constant for each of the three known operators. For UNKNOWN it uses
            // the mcc of the resource configuration instead, which is 0 when that is undefined.
            int mcc = 0;
            Operator operator = getOperator(context);
            switch (operator) {
                case CHINA_TELECOM:
                    mcc = 70121;
                    break;
                case CHINA_MOBILE:
                    mcc = 70120;
                    break;
                case CHINA_UNICOM:
                    mcc = 70123;
                    break;
                case UNKNOWN:
                    mcc = context.getResources().getConfiguration().mcc;
                    break;
            }
            return mcc;
        }

        /**
         * get sim card country code
         *
         * @param context
         * @return
         */
        public static String getMcc(Context context) {
            String mcc = "";
            String subscriberId = PhoneIds.getSubscriberId(context);
            // Uses the first three characters only when the subscriber ID is longer than four. For
            // example, "123456789012345" gives "123". A "" result from a disabled or
            // permission-less lookup, or a short ID, falls back to "460".
            if (subscriberId != null && subscriberId.length() > 4) {
                mcc = subscriberId.substring(0, 3);
            }
            if (TextUtils.isEmpty(mcc)) {
                mcc = "460";
            }
            return mcc;
        }

        /**
         * 获取网络类型
         *
         * @param context
         * @return
         */
        public static Type getNetworkType(Context context) {
            // Reports only the connection class. Any mobile connection is MOBILE and Wi-Fi is
            // WIFI; everything else, including no active network, stays UNKNOWN.
            Type value = Type.UNKNOWN;
            NetworkInfo ni = getActiveNetworkInfo(context);
            if (ni != null) {
                switch (ni.getType()) {
                    case ConnectivityManager.TYPE_MOBILE: {
                        value = Type.MOBILE;
                        break;
                    }
                    case ConnectivityManager.TYPE_WIFI: {
                        value = Type.WIFI;
                        break;
                    }
                }
            }
            return value;
        }

        public static Type getDetailedNetworkType(Context context) {
            Type value = Type.UNKNOWN;
            NetworkInfo ni = getActiveNetworkInfo(context);
            if (ni != null) {
                switch (ni.getType()) {
                    case ConnectivityManager.TYPE_MOBILE: {
                        // Known subtype constants map to a generation. An unknown subtype falls
                        // back to matching the subtype name: a name of "WCDMA" becomes MOBILE3G,
                        // and any unrecognised name becomes plain MOBILE.
                        int subType = ni.getSubtype();
                        String subTypeName = ni.getSubtypeName();
                        switch (subType) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                value = Type.MOBILE2G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                value = Type.MOBILE3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                value = Type.MOBILE4G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_NR:
                                value = Type.MOBILE5G;
                                break;
                            default:
                                // In China, there are 3 kinds of 3G networks: WCDMA, TD-SCDMA, CDMA2000
                                if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA") || subTypeName.equalsIgnoreCase("CDMA2000")) {
                                    value = Type.MOBILE3G;
                                } else {
                                    value = Type.MOBILE;
                                }
                                break;
                        }
                        break;
                    }
                    // Wi-Fi is reported as WIFI with no further detail. Other connection types
                    // leave UNKNOWN.
                    case ConnectivityManager.TYPE_WIFI: {
                        value = Type.WIFI;
                        break;
                    }
                }
            }
            return value;
        }


        /**
         * get mobile operator
         *
         * @param context
         * @return 网络运营商
         */
        public static Operator getOperator(Context context) {
            // Compares the SIM operator code with fixed lists. The CHINA_MOBILE list uses exact
            // matches only, while the other two lists mix exact and suffix matches. Any other
            // code, or null, maps to UNKNOWN.
            if (context == null)
                return Operator.UNKNOWN;

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getSimOperator();
            if (operator != null) {
                if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007") || operator.equals("46008")) {
                    return Operator.CHINA_MOBILE;
                } else if (operator.equals("46001") || operator.endsWith("46006") || operator.endsWith("46009")) {
                    return Operator.CHINA_UNICOM;
                } else if (operator.equals("46003") || operator.endsWith("46005") || operator.endsWith("46011")) {
                    return Operator.CHINA_TELECOM;
                }
            }

            return Operator.UNKNOWN;
        }


        /**
         * get device's ipv6 address
         *
         * @return
         */
        public static String getIpv6Address() {
            if (!FSDevice.enabled) {
                return "";
            }
            if (cachedIpv6 != null) {
                return cachedIpv6;
            }
            try {
                // Walks every interface and address, skipping loopback and link-local ones, and
                // returns the first remaining Inet6Address in text form. IPv4 addresses are passed
                // over, and an exception ends the scan with "".
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    if (intf == null)
                        continue;

                    for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddress.nextElement();
                        if (inetAddress.isLoopbackAddress()) {
                            continue;
                        }

                        if (inetAddress.isLinkLocalAddress()) {
                            continue;
                        }

                        if (inetAddress instanceof Inet6Address) {
                            cachedIpv6 = inetAddress.getHostAddress();
                            return cachedIpv6;
                        }
                    }
                }
            } catch (Exception ignored) {

            }
            return "";
        }

    }

    /**
     * WIFI信息
     */
    public static final class WifiUtils {

        /**
         * Public cache of the last matched MAC as lowercase hex. Once it is non-empty it is
         * returned without another scan, and code outside this class can also assign it.
         */
        public static String wifiMacAddress;

        /**
         * 获取wifi连接信息
         *
         * @param context
         * @return
         */
        public static WifiInfo getWifiConnectionInfo(Context context) {
            WifiInfo info = null;
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wInfo = wifiManager.getConnectionInfo();
                if (wInfo != null)
                    info = wInfo;
            } catch (Exception e) {
            }
            return info;
        }

        /**
         * 获取互联网类型，0：无网络；1：WIFI；2：其他移动网络；3：2G；4：3G；5：4G；6：5G
         *
         * @param context
         * @return
         */
        public static int getNetworkTypeCode(Context context) {
            // Uses its own codes, which differ from Type.getId. For example, MOBILE2G has id 2 but
            // code 3, and MOBILE4G has id 4 but code 5, matching the Javadoc above.
            int name = 0;
            Network.Type type = Network.getDetailedNetworkType(context);
            switch (type) {
                case UNKNOWN:
                    name = 0;
                    break;
                case WIFI:
                    name = 1;
                    break;
                case MOBILE:
                    name = 2;
                    break;
                case MOBILE2G:
                    name = 3;
                    break;
                case MOBILE3G:
                    name = 4;
                    break;
                case MOBILE4G:
                    name = 5;
                    break;
                case MOBILE5G:
                    name = 6;
                    break;
                default:
                    name = 0;
                    break;
            }
            return name;
        }

        // 获取Mac地址
        public static String getWifiMacAddress(Context context) {
            if (!FSDevice.enabled) {
                return "";
            }

            if (context == null)
                return "";
            try {
                String interfaceName = "wlan0";
                if (!TextUtils.isEmpty(wifiMacAddress)) {
                    return wifiMacAddress;
                }
                // The interface name is whatever SystemProps.a returns for "wifi.interface", with
                // "wlan0" used when that is empty.
                interfaceName = SystemProps.a(context, "wifi.interface");
                if (TextUtils.isEmpty(interfaceName)){
                    interfaceName = "wlan0";
                }
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null || mac.length == 0) {
                        continue;
                    }
                    // Each byte becomes two uppercase hex digits with no separators, so the bytes
                    // 0x02, 0x1A, 0xFF give "021AFF". A matching value is then stored lowercased
                    // as "021aff".
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        buf.append(String.format("%02X", aMac));
                    }
                    String macValue = buf.toString();
                    Log.d("mac","interfaceName="+intf.getName()+", mac="+macValue);
                    // Every interface is checked, and the last one whose name matches wins. If
                    // none matches, wifiMacAddress keeps its earlier value, which can be null, and
                    // that value is returned.
                    if (TextUtils.equals(interfaceName,intf.getName())){
                        Log.d("mac"," interfaceName ="+intf.getName()+", mac="+macValue);
                        wifiMacAddress = macValue.toLowerCase();
                    }
                }
                return wifiMacAddress;
            } catch (Exception ignored) {

            }
            // Reached only when enumerating interfaces or formatting throws.
            return "000000000000";
        }
        public static String getUserAgent(Context context) {
            // WebSettings.getDefaultUserAgent needs API 17. On older versions, or if it throws,
            // the http.agent system property is used instead, and that property can be null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    return WebSettings.getDefaultUserAgent(context);
                } catch (Exception ignored) {
                    return System.getProperty("http.agent");
                }
            }
            return System.getProperty("http.agent");
        }

    }

    public static final class PackageUtils {

        public static String getPackageName(Context context) {
            String packageName = "";
            try {
                // Reads the name back through PackageManager. On failure the stack trace is
                // printed and "" is returned.
                packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return packageName;
        }


        public static String getVersionName(Context context) {
            String versionName = "";
            try {
                // Unlike getPackageName, a failure here returns "" without printing anything.
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception ignored) {

            }
            return versionName;
        }

    }

    public static class AppCache {

        /**
         * In-memory copies of values that are also handed to PrefsStore. Each setter updates its
         * field and passes the data on; each getter reloads only while its field is null or empty.
         * The primary pair uses PrefsStore.b and the secondary pair PrefsStore.a.
         */
        private static String cachedPrimary = null;
        private static String cachedSecondary = null;


        public static void setCachedPrimary(String data) {
            cachedPrimary = data;
            PrefsStore.b(data);
        }

        public static void setCachedSecondary(String data) {
            cachedSecondary = data;
            PrefsStore.a(data);

        }

        public static String getCachedPrimary() {
            if (TextUtils.isEmpty(cachedPrimary)) {
                cachedPrimary = PrefsStore.b();
            }
            return cachedPrimary;
        }

        public static String getCachedSecondary() {
            if (TextUtils.isEmpty(cachedSecondary)) {
                cachedSecondary = PrefsStore.a();
            }
            return cachedSecondary;
        }


        public static String getAppLabel(Context context) {
            if (context == null)
                return "";
            String label = "";
            try {
                // Any Throwable from the package manager is printed and leaves "".
                label = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return label;
        }

    }

}
