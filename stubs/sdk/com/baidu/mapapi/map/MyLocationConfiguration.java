// Stand-in for the Baidu map SDK: how the "my location" dot is drawn. Only recorded.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    final LocationMode mode;
    final boolean showDirection;
    final BitmapDescriptor marker;

    public MyLocationConfiguration(LocationMode mode, boolean showDirection, BitmapDescriptor marker) {
        this.mode = mode;
        this.showDirection = showDirection;
        this.marker = marker;
    }
}
