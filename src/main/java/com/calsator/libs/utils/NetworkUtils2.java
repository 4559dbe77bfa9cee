/*
 * Reads device network state through Android system services and turns it into small integer codes
 * and text. getNetworkType2 yields 0 for no usable network, 1 for Wi-Fi, 2, 3 and 4 for 2G, 3G and
 * LTE cellular, and 5 for any other cellular type. getNetworkTypeName maps those same six codes to
 * labels. getOperatorType maps an operator name to 1, 2 or 3 by substring, and getWifiInfo
 * describes the current Wi-Fi access point. Each method does its own lookup through the Context,
 * without caching.
 */
package com.calsator.libs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils2 {


    /**
     * Checks the three substrings in order and returns the first hit, so a name containing two of
     * them gets the earlier code. Empty or unmatched names give 0.
     */
    public static int getOperatorType(String simOperator) {

        if (TextUtils.isEmpty(simOperator)){
            return 0;
        }

        int endType = 0;

        if (simOperator.contains("移动")) {
            endType = 1;
        } else if (simOperator.contains("电信")) {
            endType = 2;
        } else if (simOperator.contains("联通")) {
            endType = 3;
        }

        return endType;
    }

    /**
     * Codes outside 0 to 5 give an empty string.
     */
    public static String getNetworkTypeName(int networkType) {
        String networkTypeName = "";

        switch (networkType) {
            case 0:
                networkTypeName = "没有连接网络";
                break;
            case 1:
                networkTypeName = "wifi";
                break;
            case 2:
                networkTypeName = "2G";
                break;
            case 3:
                networkTypeName = "3G";
                break;
            case 4:
                networkTypeName = "4G";
                break;
            case 5:
                networkTypeName = "手机流量";
                break;
        }
        return networkTypeName;
    }

    /**
     * Returns the SIM provider's display name as TelephonyManager reports it; getSimOperator2
     * returns the numeric operator code instead.
     */
    public static String getSimOperatorName2(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return telephonyManager.getSimOperatorName();
    }

    public static String getSimOperator2(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return telephonyManager.getSimOperator();
    }

    /**
     * Requires an active, available network first. Wi-Fi then wins if its own NetworkInfo is
     * connected or still connecting, even when another network is the active one. Otherwise the
     * telephony type decides, and anything not listed, including unknown, falls to 5.
     */
    public static int getNetworkType2(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return 0;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (null == activeNetworkInfo || !activeNetworkInfo.isAvailable()) {
            return 0;
        }

        // WIFI接続状態判断
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != wifiInfo) {
            NetworkInfo.State wifiState = wifiInfo.getState();
            if (null != wifiState
                    && (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
                return 1;
            }
        }

        // WIFIではない場合
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Example: NETWORK_TYPE_HSPAP gives 3, NETWORK_TYPE_EDGE gives 2, and a type absent from
        // the switch gives 5.
        int networkType = telephonyManager.getNetworkType();
        switch (networkType) {
            // WCDMA及び3G類ネットワーク
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            // 2G
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 5;
        }
    }

    /**
     * Counts Ethernet as Wi-Fi as well. It returns true only when the active network is one of
     * those two and reports connected. The method is synchronized on the class, so calls run one
     * at a time.
     */
    public static synchronized boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * Returns the BSSID and SSID joined by a comma, with quotes removed from the SSID. It returns
     * null when there is no WifiManager or no connection info. When the SSID reads "<unknown
     * ssid>", the active network's extra info takes its place. Example: an SSID of "\"Home\""
     * gives the BSSID followed by ",Home". A null BSSID leaves just ",Home", and both null give an
     * empty string.
     */
    @SuppressWarnings("deprecation")
    public static String getWifiInfo(Context context) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return null;
        }

        WifiInfo connectionInfo = wifiManager.getConnectionInfo();

        String ssid = null;

        if (connectionInfo != null) {
            String bssid = connectionInfo.getBSSID();

            ssid = connectionInfo.getSSID();

            if ("<unknown ssid>".equalsIgnoreCase(ssid)) {

                ssid = null;

                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

                if (networkInfo != null) {
                    ssid = networkInfo.getExtraInfo();
                }

            }

            if (ssid != null) {
                if (ssid.contains("\"")) {
                    ssid = ssid.replaceAll("\"", "");
                }
            }

            StringBuilder sb = new StringBuilder();

            if (bssid != null) {
                sb.append(bssid);
            }

            if (ssid != null) {
                sb.append(",").append(ssid);
            }
            return sb.toString();

        } else {
            return null;
        }

    }

}
