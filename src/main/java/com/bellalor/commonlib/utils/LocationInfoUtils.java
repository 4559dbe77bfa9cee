package com.bellalor.commonlib.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 位置信息: keeps the last known position, where the app may read it, for the ad requests.
 */
public class LocationInfoUtils {
    private static final LocationInfoUtils INSTANCE = new LocationInfoUtils();

    public static LocationInfoUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.AB_LOCATION_LATITUDE, String.valueOf(best.getLatitude()));
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.AB_LOCATION_LONGITUDE, String.valueOf(best.getLongitude()));
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.AB_LOCATION_LOCATIONACCURACY, String.valueOf(best.getAccuracy()));
                SharePreferUtil.putLong(ABConstants.AB_SP_KEY.AB_LOCATION_COODINATETIME, best.getTime());
            }
        } catch (SecurityException e) {
            LogUtils.w("LocationInfoUtils", "no location permission", false);
        }
    }
}
