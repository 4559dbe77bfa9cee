/*
 * Device helpers that convert dp to pixels using the display density, and that gather build
 * fields, JVM system properties and the current network generation into one JSONObject.
 * getDeviceInfo does not throw JSONException. It prints the stack trace and returns the object
 * holding whatever keys were added before the failure.
 */
package app.analytics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import static android.telephony.TelephonyManager.*;

/**
 * <p/>
 * 设备信息工具类
 */
public final class DeviceInfo {

    /**
     * dp单位转换为像素pixel
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return 返回像素pixel值
     */
    public static int dpToPx(Context context, float dpValue) {
        // Zero returns before the context is touched, so only this case works without a usable
        // context.
        if (dpValue == 0) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3dp at density 1.5 gives 4.5, plus 0.5 is 5.0, so the result is 5.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * <p/>
     * 获取设备信息
     *
     * @param context 上下文对象
     * @return JSONObject
     */
    public static JSONObject getDeviceInfo(Context context) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", Build.VERSION.RELEASE);
            jsonObject.put("sdk_int", Build.VERSION.SDK_INT);
            jsonObject.put("phone_model", Build.MODEL);
            jsonObject.put("phone_brand", Build.BRAND);
            jsonObject.put("phone_product", Build.PRODUCT);

            jsonObject.put("hardware", Build.HARDWARE);
            jsonObject.put("serial_no", Build.SERIAL);
            jsonObject.put("manufacturer", Build.MANUFACTURER);
            jsonObject.put("cpu_abi", Build.CPU_ABI);
            jsonObject.put("cup_abi2", Build.CPU_ABI2);
            jsonObject.put("board", Build.BOARD);
            jsonObject.put("bootloader", Build.BOOTLOADER);

            // A property that is absent gives null, and JSONObject.put with a null value leaves
            // that key out.
            jsonObject.put("os_version", System.getProperty("os.version"));
            jsonObject.put("os_name", System.getProperty("os.name"));
            jsonObject.put("os_arch", System.getProperty("os.arch"));

            jsonObject.put("java_version", System.getProperty("java.version"));
            jsonObject.put("java_vendor", System.getProperty("java.vendor"));

            // net stays unknown when there is no active network, when it is not connected, or when
            // its type is neither Wi-Fi nor mobile.
            String net = "unknown";
            NetworkInfo networkInfo = ((ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE))).getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    // WIFI
                    net = "wfif";
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // 移动网络
                    TelephonyManager telMag = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The mobile network type code is mapped to a generation label. Any code not
                    // listed here falls to default and reports unknown.
                    switch (telMag.getNetworkType()) {
                        // 2G
                        case NETWORK_TYPE_1xRTT:
                        case NETWORK_TYPE_CDMA:
                        case NETWORK_TYPE_EDGE:
                        case NETWORK_TYPE_GPRS:
                        case NETWORK_TYPE_IDEN:
                            net = "2G";
                            break;
                        // 3G
                        case NETWORK_TYPE_EVDO_0:
                        case NETWORK_TYPE_EVDO_A:
                        case NETWORK_TYPE_EVDO_B:
                        case NETWORK_TYPE_UMTS:
                        case NETWORK_TYPE_HSDPA:
                        case NETWORK_TYPE_HSUPA:
                        case NETWORK_TYPE_HSPA:
                        case NETWORK_TYPE_EHRPD:
                        case NETWORK_TYPE_HSPAP:
                            net = "3G";
                            break;
                        // 4G
                        case NETWORK_TYPE_LTE:
                            net = "4G";
                            break;
                        // Unknown
                        case NETWORK_TYPE_UNKNOWN:
                        default:
                            net = "unknown";
                            break;
                    }
                }
            }

            // net is written in every case, even when no branch above changed it.
            jsonObject.put("net", net);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
