/*
 * Lets the user pick a place on a Baidu map or by typed address and returns it to the caller as a
 * LocationBean extra named "location" with RESULT_OK. A single location fix sets currentCity,
 * centers the map there and starts a reverse geocode; the reverse-geocode result fills mDataSource
 * and the POI list. Typing an address runs a forward geocode within currentCity, whose result
 * recenters the map and again reverse-geocodes, and finishing a map pan also reverse-geocodes its
 * new center. mSearch and its listener are shared by every path, while EmptyLayout shows loading
 * and network-error states and its retry restarts locating. findView must bind the views and the
 * map before initialize uses them.
 */
package com.belnerel.buss.hbd.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.IBaseView;
import com.belnerel.buss.hbd.bean.LocationBean;
import com.belnerel.buss.hbd.bmap.adapter.SearchPoiAdapter;
import com.belnerel.buss.hbd.bmap.utils.BaiduCommon;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.util.KeyboardUtils;
import com.belnerel.buss.hbd.widget.EmptyLayout;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own location listener, retry listener for the empty layout, and loading or error
 * view for the search callbacks.
 */
public class SelectAddressActivity extends BaseActivity
        implements BDLocationListener, EmptyLayout.OnRetryListener, IBaseView {
    @InjectView(R.id.layout_map)
    LinearLayout layout_map;
    /**
     * One geocoder serves both forward and reverse queries; every result arrives in listener. It
     * is created in initialize and destroyed in onDestroy.
     */
    private GeoCoder mSearch;
    private BaiduMap mBaiduMap;
    /**
     * Stays null whenever locating is stopped, because stopBaiduLocate discards the client and
     * startLocate builds a fresh one.
     */
    private LocationClient mLocClient = null;
    @InjectView(R.id.layout_POI)
    LinearLayout layout_POI;
    @InjectView(R.id.left_hide)
    LinearLayout left_hide;
    @InjectView(R.id.et_search_content_poi)
    EditText et_search_content_poi;
    @InjectView(R.id.start_location)
    TextView start_location;
    @InjectView(R.id.tvShowLocation)
    TextView tvShowLocation;
    @InjectView(R.id.et_search_content)
    TextView et_search_content;
    /**
     * Holds the POIs of the last reverse geocode that returned at least one; an empty result
     * leaves the previous list in place.
     */
    private List<LocationBean> mDataSource = new ArrayList<>();
    /**
     * Null until the first location fix; while it is empty the search panel will not open, and it
     * scopes every forward geocode.
     */
    private String currentCity;
    private SearchPoiAdapter mPoiAdapter;
    @InjectView(R.id.bmapView)
    MapView mMapView;
    @InjectView(R.id.map_current)
    ImageView map_current;
    @InjectView(R.id.lvPoiList)
    ListView lvPoiList;
    @InjectView(R.id.empty_layout)
    @Nullable
    EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.layout_select_address);
    }

    @Override
    protected void findView() {
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
        // mBaiduMap is only valid after the MapView has been injected, and the geocoder and
        // location callbacks rely on it.
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setMyLocationEnabled(true);
        // 添加地图状态改变监听器
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        mBaiduMap.setMyLocationConfiguration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
    }

    @Override
    protected void initialize() {
        // onReceiveLocation calls mSearch.reverseGeoCode, so the geocoder created below must exist
        // before the first fix is delivered.
        startLocate();
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        mPoiAdapter = new SearchPoiAdapter(this);
        lvPoiList.setAdapter(mPoiAdapter);
        et_search_content_poi.addTextChangedListener(new TextWatcher() {

            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 编辑框的内容正在发生改变时的回调方法 >>>用户重新输入内容了
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 编辑框的内容改变以后,用户没有继续输入时 的回调方法
             */
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box, as after the setText("") in onClick, starts no query, so opening
                // the panel does not search.
                if (s.length() <= 0) {
                    return;
                }
                showLoading();
                // Each edit sends its own geocode request; the answer reaches onGetGeoCodeResult.
                mSearch.geocode(new GeoCodeOption().city(currentCity).address(s.toString()));
            }
        });
    }

    @OnItemClick(R.id.lvPoiList)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current items, which come from the last reverse
        // geocode (or mDataSource); the chosen bean is handed back to the caller through the
        // result intent.
        LocationBean location = mPoiAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("location", location);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(value = {R.id.start_location, R.id.left_hide, R.id.map_current, R.id.et_search_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search_content:
                // The search panel stays closed until a location fix has supplied a city.
                if (TextUtils.isEmpty(currentCity)) {
                    return;
                }
                et_search_content_poi.setText("");
                layout_map.setVisibility(View.GONE);
                layout_POI.setVisibility(View.VISIBLE);
                // Shows the POIs already found around the map center, so the list is not blank
                // before the user types.
                mPoiAdapter.update(mDataSource);
                KeyboardUtils.showKeyboard(et_search_content_poi);
                break;
            case R.id.map_current:
                startLocate();
                break;
            // Returns to the map and geocodes the trimmed typed text within currentCity; an empty
            // text is still sent.
            case R.id.start_location:
                layout_map.setVisibility(View.VISIBLE);
                layout_POI.setVisibility(View.GONE);
                InputMethodManager manager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                showLoading();
                mSearch.geocode(new GeoCodeOption()
                        .city(currentCity)
                        .address(et_search_content_poi.getText().toString().trim()));
                break;
            case R.id.left_hide:
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                KeyboardUtils.hideKeyboard(et_search_content_poi);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * ***********************************************
     * 百度地图定位回调函数
     */

    @Override
    public void onReceiveLocation(BDLocation location) {
        // map view 销毁后不在处理新接收的位置
        if (location == null || mMapView == null) {
            // mMapView is nulled in onDestroy, so fixes delivered after destruction are dropped
            // here.
            return;
        }
        // Each fix resets the city used by later forward geocodes.
        currentCity = location.getCity();
        MyLocationData mLocData =
                new MyLocationData.Builder().accuracy(location.getRadius())
                        .direction(0)// 定位图标顺时针旋转的角度
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(mLocData);
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

        com.baidu.mapapi.map.MapStatus.Builder builder = new MapStatus.Builder();
        // The map is centered on the fix at zoom 15, the same level the forward-geocode result
        // uses.
        builder.target(ll).zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        showLoading();
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        // Locating is one-shot: after the first fix the client is stopped and discarded, and only
        // map_current or a retry starts it again.
        stopBaiduLocate();
    }

    // 开始定位
    private void startLocate() {
        if (mLocClient == null) {
            // BaiduCommon builds the client with this activity as listener; the next check covers
            // a null client.
            mLocClient = BaiduCommon.initBaiduLocate(this, this);
        }
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
            // 主动请求定位
            mLocClient.requestLocation();
        }
    }

    // 停止定位
    private void stopBaiduLocate() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
            mLocClient = null;
        }
    }

    /**
     * 当系统内存紧张或其他时候 activity/fragment 会被回收,一些必要数据应该在改方法中进行保存。
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView keep its own state alongside the activity's saved bundle.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * BaiduMap必须管理mapVeiw的生命周期
     */
    @Override
    protected void onResume() {
        // The MapView is told of resume and pause before the base class handles them.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @SuppressWarnings("UnusedAssignment")
    @Override
    protected void onDestroy() {
        // 释放地图资源
        stopBaiduLocate();
        // Locating stops before the geocoder is destroyed, and mMapView is nulled last so any late
        // onReceiveLocation returns early.
        mSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * ******************************************* 隐藏键盘的方法
     */

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View v = activity.getCurrentFocus();
        if (v != null) {
            ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void actionFinish(View view) {
        // The keyboard is hidden before the base class finishes the activity.
        hideSoftKeyboard(this);
        super.actionFinish(view);
    }

    /**
     * *********************************************** 地址搜索回调监听：
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            hideLoading();
            // A failed or missing geocode ends the loading state with a toast and does not move
            // the map.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.showLongTost(SelectAddressActivity.this, "没有检索到结果");
                return;
            }
            com.baidu.mapapi.map.MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(result.getLocation()).zoom(15.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // Reverse-geocoding the found point refreshes the POI list for the searched address.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(result.getLocation()));
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // For a non-null error result the toast shows first; for example NETWORK_TIME_OUT then
            // also reaches showNetError below, leaving the retry state visible.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                hideLoading();
                ToastUtils.showLongTost(SelectAddressActivity.this, "没有检索到结果");
            }
            if (result == null) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NETWORK_ERROR
                    || result.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
                showNetError();
            }

            // Only a clean result touches the list, and the list is rebuilt only when the POI list
            // is non-empty.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                hideLoading();
                List<PoiInfo> datas = result.getPoiList();
                if (datas != null && datas.size() > 0) {
                    mDataSource.clear();
                    for (PoiInfo info : datas) {
                        LocationBean data =
                                new LocationBean();
                        // Each PoiInfo is copied into a LocationBean, so the adapter and the
                        // returned result use this app's bean type.
                        data.latitude = info.location.latitude;
                        data.longitude = info.location.longitude;
                        data.locName = info.name;
                        data.addStr = info.address;
                        data.city = info.city;
                        mDataSource.add(data);
                    }
                    mPoiAdapter.update(mDataSource);
                    // The first POI stands as the name of the current map position.
                    tvShowLocation.setText(mDataSource.get(0).getLocName());
                }
            }
        }
    };

    /**
     * 地图状态改变相关监听器
     */
    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener =
            new BaiduMap.OnMapStatusChangeListener() {

                @Override
                public void onMapStatusChangeStart(MapStatus arg0) {

                }

                @Override
                public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
                }

                @Override
                public void onMapStatusChangeFinish(MapStatus arg0) {
                    // The map's center after a pan or zoom becomes the point to describe.
                    LatLng ll = new LatLng(arg0.target.latitude, arg0.target.longitude);
                    // No loading state is shown here, so map drags refresh the list without
                    // covering the screen.
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
                }

                @Override
                public void onMapStatusChange(MapStatus arg0) {

                }
            };

    @Override
    public void onRetry() {
        // Retry restarts locating rather than repeating the last search.
        startLocate();
    }

    @Override
    public void showLoading() {
        if (mEmptyLayout != null) {
            // 1: loading status
            mEmptyLayout.setEmptyStatus(1);
        }
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    @Override
    public void showNetError() {
        if (mEmptyLayout != null) {
            // 2: network error status
            mEmptyLayout.setEmptyStatus(2);
            // Registering on each error keeps the retry wired to this activity whenever the error
            // state is shown.
            mEmptyLayout.setRetryListener(this);
        }
    }
}
