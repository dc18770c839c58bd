/*
 * Holds a picked place whose fields are public, so it can be filled either directly or through the
 * setters, and both paths change the same state.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 选中的地址（地图 / POI），作为 extra "location" 传递。
 */
public class LocationBean implements Serializable {
    public double latitude;
    public double longitude;
    /**
     * locName and city have getters but no setters, so outside code sets them by direct field
     * access.
     */
    public String locName;
    public String addStr;
    public String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocName() {
        return locName;
    }

    public String getAddStr() {
        return addStr;
    }

    public void setAddStr(String addStr) {
        this.addStr = addStr;
    }

    public String getCity() {
        return city;
    }
}
