// Stand-in for the Baidu search SDK: geocoding worked out locally from a small table of city
// centres. Results are posted to the main looper, never delivered synchronously.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    /** City name, centre latitude, centre longitude (bd09ll). */
    private static final Object[][] CITIES = {
            {"北京市", 39.915119, 116.403963},
            {"上海市", 31.236305, 121.480237},
            {"广州市", 23.135336, 113.270793},
            {"深圳市", 22.549467, 114.066112},
            {"杭州市", 30.280059, 120.161693},
            {"成都市", 30.663791, 104.072977},
    };
    /** Places put around a reverse-geocoded point: the point itself, then 150 m N, E, S and W. */
    private static final String[] SIDES = {"此处", "北侧", "东侧", "南侧", "西侧"};
    private static final double[][] SIDE_OFFSETS = {{0, 0}, {1, 0}, {0, 1}, {-1, 0}, {0, -1}};
    private static final double METRES_PER_DEGREE = 111320.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    /** Finds the address in the option's city (or in a city the address names). */
    public void geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        String address = option.address == null ? "" : option.address.trim();
        Object[] city = findCity(option.city, address);
        // Only addresses in the six table cities are found; the online service finds addresses
        // wherever it has coverage.
        if (address.length() == 0 || city == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // The same address always lands on the same point, within about 2 km of the centre.
            int h = address.hashCode();
            double dLat = ((h & 0xffff) / 65535.0 - 0.5) * 0.04;
            double dLng = (((h >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.04;
            result.location = new LatLng((Double) city[1] + dLat, (Double) city[2] + dLng);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    /** Gives the places around the point, nearest first, in the nearest city of the table. */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng point = option.location;
        if (point == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // Any point, however far from all six centres, is put in the nearest table city, where
            // the service names the city the point lies in.
            String city = (String) nearestCity(point)[0];
            double latStep = 150 / METRES_PER_DEGREE;
            double lngStep = latStep / Math.cos(Math.toRadians(point.latitude));
            List<PoiInfo> pois = new ArrayList<PoiInfo>();
            for (int i = 0; i < SIDES.length; i++) {
                PoiInfo poi = new PoiInfo();
                poi.location = new LatLng(point.latitude + SIDE_OFFSETS[i][0] * latStep,
                        point.longitude + SIDE_OFFSETS[i][1] * lngStep);
                poi.city = city;
                poi.name = city + "·" + SIDES[i];
                poi.address = String.format(Locale.US, "%s 北纬%.5f 东经%.5f",
                        city, poi.location.latitude, poi.location.longitude);
                pois.add(poi);
            }
            result.poiList = pois;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    private static Object[] findCity(String cityName, String address) {
        for (Object[] city : CITIES) {
            String name = (String) city[0];
            String shortName = name.substring(0, name.length() - 1);
            if (name.equals(cityName) || shortName.equals(cityName) || address.contains(shortName)) {
                return city;
            }
        }
        return null;
    }

    private static Object[] nearestCity(LatLng point) {
        Object[] nearest = CITIES[0];
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double dLat = (Double) city[1] - point.latitude;
            double dLng = (Double) city[2] - point.longitude;
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        return nearest;
    }
}
