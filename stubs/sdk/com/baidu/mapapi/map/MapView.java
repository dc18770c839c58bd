// Stand-in for the Baidu map SDK: a plain View (so layouts can hold it) owning a BaiduMap. Nothing
// is drawn; dragging it moves the map centre, which BaiduMap reports as a status change.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private float lastX;
    private float lastY;
    private float dragX;
    private float dragY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setOnMapStatusChangeListener(null);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragX = 0;
                dragY = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragX += event.getX() - lastX;
                dragY += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // The centre moves once, when the finger lifts; the SDK pans the map and reports
            // changes throughout the drag.
            case MotionEvent.ACTION_UP:
                MapStatus status = map.getStatus();
                if ((dragX != 0 || dragY != 0) && status.target != null) {
                    // Web Mercator scale: at zoom z the world is 256 * 2^z pixels wide.
                    double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
                    LatLng target = new LatLng(status.target.latitude + dragY * degreesPerPixel,
                            status.target.longitude - dragX * degreesPerPixel);
                    map.changeStatus(new MapStatus.Builder().target(target).zoom(status.zoom).build());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
