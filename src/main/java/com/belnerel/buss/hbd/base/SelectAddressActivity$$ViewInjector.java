/*
 * Binds the fields of SelectAddressActivity to the views in its inflated layout and routes click
 * and item-click events to its onClick and onItemClick methods. inject resolves each id through
 * the ButterKnife Finder, casts the view to the field's type and assigns it; where a view also has
 * a handler, the same lookup is reused to attach a listener. reset clears every bound field again.
 * ButterKnife.inject(this) in the activity's findView is what triggers inject, so the fields are
 * unusable before that call.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.widget.EmptyLayout;

/**
 * The type parameter lets the same injector bind any subclass of SelectAddressActivity, since it
 * only touches fields declared there.
 */
public class SelectAddressActivity$$ViewInjector<T extends SelectAddressActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the layout lacks the id, and
        // castView reports a mismatch between the view's class and the field type the same way.
        target.layout_map = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_map, "field 'layout_map'"), R.id.layout_map, "field 'layout_map'");
        target.layout_POI = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_POI, "field 'layout_POI'"), R.id.layout_POI, "field 'layout_POI'");
        // The view is held in a local so one lookup serves both the field assignment and the
        // listener registration; the variable is reused for each later view that has a handler.
        View view = (View) finder.findRequiredView(source, R.id.left_hide, "field 'left_hide' and method 'onClick'");
        target.left_hide = (LinearLayout) finder.castView(view, R.id.left_hide, "field 'left_hide'");
        // All four clickable views forward to the same target.onClick, which tells them apart by
        // view id, so adding a clickable view means adding both a binding here and a case there.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        target.et_search_content_poi = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_content_poi, "field 'et_search_content_poi'"), R.id.et_search_content_poi, "field 'et_search_content_poi'");
        view = (View) finder.findRequiredView(source, R.id.start_location, "field 'start_location' and method 'onClick'");
        target.start_location = (TextView) finder.castView(view, R.id.start_location, "field 'start_location'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        target.tvShowLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvShowLocation, "field 'tvShowLocation'"), R.id.tvShowLocation, "field 'tvShowLocation'");
        view = (View) finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content' and method 'onClick'");
        target.et_search_content = (TextView) finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'"), R.id.bmapView, "field 'mMapView'");
        view = (View) finder.findRequiredView(source, R.id.map_current, "field 'map_current' and method 'onClick'");
        target.map_current = (ImageView) finder.castView(view, R.id.map_current, "field 'map_current'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        // The list's item clicks pass position and id through unchanged, and the activity uses the
        // position to index its adapter.
        view = (View) finder.findRequiredView(source, R.id.lvPoiList, "field 'lvPoiList' and method 'onItemClick'");
        target.lvPoiList = (ListView) finder.castView(view, R.id.lvPoiList, "field 'lvPoiList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        target.onItemClick(adapterView, view, i, l);
                    }
                });
        // The empty layout is looked up as a required view like the others, so inject fails if the
        // layout lacks empty_layout.
        target.mEmptyLayout = (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'"), R.id.empty_layout, "field 'mEmptyLayout'");
    }

    /**
     * Only the field references are cleared; listeners already attached to the views are left in
     * place.
     */
    @Override
    public void reset(T target) {
        target.layout_map = null;
        target.layout_POI = null;
        target.left_hide = null;
        target.et_search_content_poi = null;
        target.start_location = null;
        target.tvShowLocation = null;
        target.et_search_content = null;
        target.mMapView = null;
        target.map_current = null;
        target.lvPoiList = null;
        target.mEmptyLayout = null;
    }
}
