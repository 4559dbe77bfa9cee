package cn.jiguang.junion.data.entity.comment;

import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.common.util.Md5Util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of the comment requests: MD5 of the parameters as "key=value" joined by "&" in key
 * order, followed by the app's signing secret.
 */
public class SignUtils {

    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(FSDevice.AppCache.getCachedPrimary());
        return Md5Util.md5(sb.toString());
    }
}
