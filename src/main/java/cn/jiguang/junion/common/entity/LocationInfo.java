package cn.jiguang.junion.common.entity;

import java.io.Serializable;

/**
 * The device's last known place: point, accuracy (m), country code and city.
 */
public class LocationInfo implements Serializable {
    private final GeoPoint point = new GeoPoint();
    private float accuracy;
    private String country;
    private String city;

    /**
     * What a web page gets for the place: this info itself (point, accuracy, country, city).
     */
    public LocationInfo getInfo() {
        return this;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
