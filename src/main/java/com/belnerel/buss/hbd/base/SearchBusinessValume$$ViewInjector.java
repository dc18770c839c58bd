/*
 * Binds the views of the SearchBusinessValume activity to its annotated fields and clears them
 * again. inject looks up each view by its layout id through the given Finder, casts it to the
 * field's declared type and assigns it straight to the target's field. reset sets those same
 * fields back to null. Both methods touch the same set of fields, so a field added to or removed
 * from one must also change in the other, and in the activity's @InjectView list.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.belnerel.buss.hbd.widget.NumberProgressBar;
import com.belnerel.buss.hbd.widget.RiseNumberTextView;
import com.landatia.library.widget.pulltorefresh.PullToRefreshScrollView;

public class SearchBusinessValume$$ViewInjector<T extends SearchBusinessValume> implements ButterKnife.Injector<T> {
    /**
     * The finder decides how source is searched, for example as an Activity or as a View, so the
     * same code can bind either one. Every lookup uses findRequiredView, so a missing id is an
     * error, not a null field. The quoted field text is only used in the error message that names
     * which binding failed. One local variable is reused for each lookup before its cast.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView is given the same id and text as the lookup. If the layout declares a different
        // widget type under this id, the failure message names the field instead of being a bare
        // ClassCastException.
        view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mRefreshView'");
        target.mRefreshView = (PullToRefreshScrollView) finder.castView(view, R.id.pull_to_refresh, "field 'mRefreshView'");
        view = finder.findRequiredView(source, R.id.header_ll, "field 'headerLl'");
        target.headerLl = (HeaderLayout) finder.castView(view, R.id.header_ll, "field 'headerLl'");
        view = finder.findRequiredView(source, R.id.tv_logo, "field 'tvLogo'");
        target.tvLogo = (TextView) finder.castView(view, R.id.tv_logo, "field 'tvLogo'");
        // These two containers hold the empty state and the data state of the screen. The activity
        // switches between them by visibility, so both must exist in the layout even when only one
        // is shown.
        view = finder.findRequiredView(source, R.id.rl_content_empty, "field 'rl_content_empty'");
        target.rl_content_empty = (RelativeLayout) finder.castView(view, R.id.rl_content_empty, "field 'rl_content_empty'");
        view = finder.findRequiredView(source, R.id.rl_content_data, "field 'rl_content_data'");
        target.rl_content_data = (LinearLayout) finder.castView(view, R.id.rl_content_data, "field 'rl_content_data'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv1Title, "field 'tv1Title'");
        target.tv1Title = (TextView) finder.castView(view, R.id.tv1Title, "field 'tv1Title'");
        view = finder.findRequiredView(source, R.id.tv_create_food, "field 'tvCreateFood'");
        target.tvCreateFood = (TextView) finder.castView(view, R.id.tv_create_food, "field 'tvCreateFood'");
        view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step'");
        target.btn_next_step = (ImageView) finder.castView(view, R.id.btn_next_step, "field 'btn_next_step'");
        // Each count and amount field is cast to the custom RiseNumberTextView, not to a plain
        // TextView. The layout must declare that widget under these ids, or the cast fails during
        // inject.
        view = finder.findRequiredView(source, R.id.tv_total_volume, "field 'tv_total_volume'");
        target.tv_total_volume = (RiseNumberTextView) finder.castView(view, R.id.tv_total_volume, "field 'tv_total_volume'");
        view = finder.findRequiredView(source, R.id.tv_online_order_number, "field 'tvOnlineOrderNumber'");
        target.tvOnlineOrderNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_online_order_number, "field 'tvOnlineOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_online_order_valume, "field 'tvOnlineOrderValume'");
        target.tvOnlineOrderValume = (RiseNumberTextView) finder.castView(view, R.id.tv_online_order_valume, "field 'tvOnlineOrderValume'");
        view = finder.findRequiredView(source, R.id.tv_offLine_order_number, "field 'tvOffLineOrderNumber'");
        target.tvOffLineOrderNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_offLine_order_number, "field 'tvOffLineOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_offline_order_valume, "field 'tvOfflineOrderValume'");
        target.tvOfflineOrderValume = (RiseNumberTextView) finder.castView(view, R.id.tv_offline_order_valume, "field 'tvOfflineOrderValume'");
        view = finder.findRequiredView(source, R.id.tv_waiter_order_number, "field 'tvWaiterOrderNumber'");
        target.tvWaiterOrderNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_waiter_order_number, "field 'tvWaiterOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_waiter_order_valume, "field 'tvWaiterOrderValume'");
        target.tvWaiterOrderValume = (RiseNumberTextView) finder.castView(view, R.id.tv_waiter_order_valume, "field 'tvWaiterOrderValume'");
        view = finder.findRequiredView(source, R.id.tv_custom_order_number, "field 'tvCustomOrderNumber'");
        target.tvCustomOrderNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_custom_order_number, "field 'tvCustomOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_custom_order_valume, "field 'tvCustomOrderValume'");
        target.tvCustomOrderValume = (RiseNumberTextView) finder.castView(view, R.id.tv_custom_order_valume, "field 'tvCustomOrderValume'");
        view = finder.findRequiredView(source, R.id.tv_take_out_order_number, "field 'tvTakeOutOrderNumber'");
        target.tvTakeOutOrderNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_take_out_order_number, "field 'tvTakeOutOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_take_out_order_valume, "field 'tvTakeOutOrderValume'");
        target.tvTakeOutOrderValume = (RiseNumberTextView) finder.castView(view, R.id.tv_take_out_order_valume, "field 'tvTakeOutOrderValume'");
        // The three ranking rows follow one pattern of a name TextView, a NumberProgressBar and a
        // RiseNumberTextView. The second row's count field keeps the spelling
        // tvSecondeDishesNumber, and the id tv_seconde_dishes_number matches it.
        view = finder.findRequiredView(source, R.id.tv_first_dishes_name, "field 'tvFirstDishesName'");
        target.tvFirstDishesName = (TextView) finder.castView(view, R.id.tv_first_dishes_name, "field 'tvFirstDishesName'");
        view = finder.findRequiredView(source, R.id.tv_first_dishes_length, "field 'tvFirstDishesLength'");
        target.tvFirstDishesLength = (NumberProgressBar) finder.castView(view, R.id.tv_first_dishes_length, "field 'tvFirstDishesLength'");
        view = finder.findRequiredView(source, R.id.tv_first_dishes_number, "field 'tvFirstDishesNumber'");
        target.tvFirstDishesNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_first_dishes_number, "field 'tvFirstDishesNumber'");
        view = finder.findRequiredView(source, R.id.tv_second_dishes_name, "field 'tvSecondDishesName'");
        target.tvSecondDishesName = (TextView) finder.castView(view, R.id.tv_second_dishes_name, "field 'tvSecondDishesName'");
        view = finder.findRequiredView(source, R.id.tv_second_dishes_length, "field 'tvSecondDishesLength'");
        target.tvSecondDishesLength = (NumberProgressBar) finder.castView(view, R.id.tv_second_dishes_length, "field 'tvSecondDishesLength'");
        view = finder.findRequiredView(source, R.id.tv_seconde_dishes_number, "field 'tvSecondeDishesNumber'");
        target.tvSecondeDishesNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_seconde_dishes_number, "field 'tvSecondeDishesNumber'");
        view = finder.findRequiredView(source, R.id.tv_third_dishes_name, "field 'tvThirdDishesName'");
        target.tvThirdDishesName = (TextView) finder.castView(view, R.id.tv_third_dishes_name, "field 'tvThirdDishesName'");
        view = finder.findRequiredView(source, R.id.tv_third_dishes_length, "field 'tvThirdDishesLength'");
        target.tvThirdDishesLength = (NumberProgressBar) finder.castView(view, R.id.tv_third_dishes_length, "field 'tvThirdDishesLength'");
        view = finder.findRequiredView(source, R.id.tv_third_dishes_number, "field 'tvThirdDishesNumber'");
        target.tvThirdDishesNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_third_dishes_number, "field 'tvThirdDishesNumber'");
    }

    /**
     * Nulls every field that inject assigned, in the same order, so the activity no longer holds
     * views once it is unbound. It does no lookups, so it can run even if inject failed part way.
     */
    @Override public void reset(T target) {
        target.mRefreshView = null;
        target.headerLl = null;
        target.tvLogo = null;
        target.rl_content_empty = null;
        target.rl_content_data = null;
        target.tvTitle = null;
        target.tv1Title = null;
        target.tvCreateFood = null;
        target.btn_next_step = null;
        target.tv_total_volume = null;
        target.tvOnlineOrderNumber = null;
        target.tvOnlineOrderValume = null;
        target.tvOffLineOrderNumber = null;
        target.tvOfflineOrderValume = null;
        target.tvWaiterOrderNumber = null;
        target.tvWaiterOrderValume = null;
        target.tvCustomOrderNumber = null;
        target.tvCustomOrderValume = null;
        target.tvTakeOutOrderNumber = null;
        target.tvTakeOutOrderValume = null;
        target.tvFirstDishesName = null;
        target.tvFirstDishesLength = null;
        target.tvFirstDishesNumber = null;
        target.tvSecondDishesName = null;
        target.tvSecondDishesLength = null;
        target.tvSecondeDishesNumber = null;
        target.tvThirdDishesName = null;
        target.tvThirdDishesLength = null;
        target.tvThirdDishesNumber = null;
    }
}
