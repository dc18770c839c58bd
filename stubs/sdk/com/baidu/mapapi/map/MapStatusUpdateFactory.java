// Stand-in for the Baidu map SDK: makes a MapStatusUpdate that moves the map to a given status.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
