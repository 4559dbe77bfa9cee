/*
 * Builds the base request parameter map and then stamps it with a timestamp and a signature; sign
 * only changes the map it is given, so getCommonParams output is meant to pass through it.
 */
package cn.jiguang.junion.data.entity.comment;

import android.text.TextUtils;

import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.data.user.JGUser;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
  public static Map<String, String> getCommonParams() {
    Map<String, String> listData = new HashMap<>();
    listData.put("udid", DeviceIdManager.getInstance().getHudId());
    listData.put("model", FSDevice.BuildInfo.getModel());
    listData.put("brand", FSDevice.BuildInfo.getBrand());
    listData.put("app", FSDevice.AppCache.getCachedSecondary());
    listData.put("ver", FSDevice.PackageUtils.getVersionName(AppContext.getContext()));
    // The token entry is added only when a user is logged in, so anonymous maps carry no yltoken
    // key.
    if (!TextUtils.isEmpty(JGUser.getInstance().getToken())) {
      listData.put("yltoken", JGUser.getInstance().getToken());
    }
    return listData;
  }

  public static Map<String, String> sign(Map listData) {
    if (listData != null) {
      // The timestamp goes in before the signature is computed, so the signature covers it; the
      // same map comes back, or null for a null map.
      listData.put("timestamp", String.valueOf(System.currentTimeMillis()));
      listData.put("sign", SignUtils.getSign(listData));
      return listData;
    }
    return null;
  }
}
