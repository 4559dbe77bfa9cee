package cn.jiguang.junion.common.entity;

import java.io.Serializable;

/**
 * A latitude and longitude.
 */
public class GeoPoint implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
