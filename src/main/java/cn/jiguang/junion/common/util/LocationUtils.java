/*
 * Looks up the last known location from each enabled provider and keeps the most accurate fix. It
 * fills a LocationInfo with that fix's coordinates and accuracy, and with the country code and
 * city from Geocoder. The result is then cached for getLastLocation.
 */
package cn.jiguang.junion.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import cn.jiguang.junion.common.entity.GeoPoint;
import cn.jiguang.junion.common.entity.LocationInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

    private static ArrayList<GeoPoint> cachedLocations = new ArrayList<>();

    private static GeoPoint emptyLocation = new GeoPoint();

    private static LocationInfo lastLocation = null;


    public static LocationInfo getLastLocation(Context context) {
        // Once queryLocation has stored a result, that same object is returned for the rest of the
        // process. Until then, every call queries again.
        return lastLocation!=null?lastLocation:queryLocation(context);
    }

    @SuppressLint("MissingPermission")
    public static LocationInfo queryLocation(Context context) {
        LocationInfo data = new LocationInfo();
        // When PermissionUtils.a is false for both location permissions, an empty LocationInfo is
        // returned and nothing is cached.
        if (!PermissionUtils.a(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            && !PermissionUtils.a(context, Manifest.permission.ACCESS_FINE_LOCATION)){
            return data;
        }

        LocationManager locationManager;
        String serviceName = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(serviceName);
        List<String> providers = locationManager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            return data;
        }
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller accuracy value means a tighter radius, so a 20 m fix beats a 500 m one
            // whatever its provider or age.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        // No usable fix means an empty result that is not cached, so the next call tries again.
        if (bestLocation == null) {
            return data;
        }
        data.setAccuracy(bestLocation.getAccuracy());
        data.getPoint().setLat(bestLocation.getLatitude());
        data.getPoint().setLng(bestLocation.getLongitude());
        Geocoder geocoder = new Geocoder(context);
        try {
            List<Address> listAddresses = geocoder.getFromLocation(bestLocation.getLatitude(), bestLocation.getLongitude(), 1);
            if (null != listAddresses && listAddresses.size() > 0) {
                Address address = listAddresses.get(0);
                // The country code is stored only when a country name is present. The city is
                // copied even when it is null.
                if (null != address.getCountryName()) {
                    data.setCountry(address.getCountryCode());
                }
                data.setCity(address.getLocality());
            }
        } catch (IOException e) {
            // If the geocoder fails, the coordinates and accuracy are kept, and the result is
            // still cached.
            e.printStackTrace();
        }
        lastLocation = data;
        return data;
    }





}
