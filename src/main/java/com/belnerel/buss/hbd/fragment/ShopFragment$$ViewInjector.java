/*
 * Connects ShopFragment's annotated fields to the views of its inflated layout and detaches them
 * again. inject looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. The two clickable views get debounced listeners that
 * forward to target.onViewClicked. reset nulls the same fields. ShopFragment calls inject from
 * onCreateView and reset from onDestroyView, so the fields are non-null only between those two
 * calls.
 */
package com.belnerel.buss.hbd.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;

/**
 * T is bound to ShopFragment so the code can write that class's package-visible view fields
 * directly, with no reflection.
 */
public class ShopFragment$$ViewInjector<T extends com.belnerel.buss.hbd.fragment.ShopFragment> implements ButterKnife.Injector<T> {
  /**
   * source is whatever was passed to ButterKnife.inject; here it is the inflated root view, and
   * finder decides how ids are looked up in it. A failed lookup or cast stops injection at that
   * field, so fields after it stay unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an exception naming the field from the description string if the
    // id is absent. castView then casts to the field's type (PullToRefreshScrollView here), so a
    // layout whose view has a different type fails at this point rather than later.
    target.mRefreshView = finder.castView((View) finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mRefreshView'"), R.id.pull_to_refresh, "field 'mRefreshView'");
    target.headerLl = finder.castView((View) finder.findRequiredView(source, R.id.header_ll, "field 'headerLl'"), R.id.header_ll, "field 'headerLl'");
    target.tvLogo = finder.castView((View) finder.findRequiredView(source, R.id.tv_logo, "field 'tvLogo'"), R.id.tv_logo, "field 'tvLogo'");
    target.rl_content_empty = finder.castView((View) finder.findRequiredView(source, R.id.rl_content_empty, "field 'rl_content_empty'"), R.id.rl_content_empty, "field 'rl_content_empty'");
    target.rl_content_data = finder.castView((View) finder.findRequiredView(source, R.id.rl_content_data, "field 'rl_content_data'"), R.id.rl_content_data, "field 'rl_content_data'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.tv1Title = finder.castView((View) finder.findRequiredView(source, R.id.tv1Title, "field 'tv1Title'"), R.id.tv1Title, "field 'tv1Title'");
    // One local is reused for the two views that are both stored in a field and given a click
    // listener, since each needs a found view and a listener.
    View view;
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.tv_create_food, "field 'tvCreateFood' and method 'onViewClicked'");
    target.tvCreateFood = finder.castView(view, R.id.tv_create_food, "field 'tvCreateFood'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener calls doClick only for a click that is not a rapid repeat, so
        // a double tap starts at most one activity from onViewClicked.
        @Override public void doClick(
          View view
        ) {
          // Both listeners call the same target method; onViewClicked tells the two views apart by
          // view.getId().
          target.onViewClicked(view);
        }
      });
    // Same pattern as tv_create_food: the view is cast to ImageView for the field and gets a
    // debounced listener.
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step' and method 'onViewClicked'");
    target.btn_next_step = finder.castView(view, R.id.btn_next_step, "field 'btn_next_step'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onViewClicked(view);
        }
      });
    // The remaining fields are display-only: order counts, amounts and the dish ranking, which
    // ShopFragment fills in after a statistics response.
    target.tv_total_volume = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_volume, "field 'tv_total_volume'"), R.id.tv_total_volume, "field 'tv_total_volume'");
    target.tvOnlineOrderNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_online_order_number, "field 'tvOnlineOrderNumber'"), R.id.tv_online_order_number, "field 'tvOnlineOrderNumber'");
    target.tvOnlineOrderValume = finder.castView((View) finder.findRequiredView(source, R.id.tv_online_order_valume, "field 'tvOnlineOrderValume'"), R.id.tv_online_order_valume, "field 'tvOnlineOrderValume'");
    target.tvOffLineOrderNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_offLine_order_number, "field 'tvOffLineOrderNumber'"), R.id.tv_offLine_order_number, "field 'tvOffLineOrderNumber'");
    target.tvOfflineOrderValume = finder.castView((View) finder.findRequiredView(source, R.id.tv_offline_order_valume, "field 'tvOfflineOrderValume'"), R.id.tv_offline_order_valume, "field 'tvOfflineOrderValume'");
    target.tvWaiterOrderNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_waiter_order_number, "field 'tvWaiterOrderNumber'"), R.id.tv_waiter_order_number, "field 'tvWaiterOrderNumber'");
    target.tvWaiterOrderValume = finder.castView((View) finder.findRequiredView(source, R.id.tv_waiter_order_valume, "field 'tvWaiterOrderValume'"), R.id.tv_waiter_order_valume, "field 'tvWaiterOrderValume'");
    target.tvCustomOrderNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_custom_order_number, "field 'tvCustomOrderNumber'"), R.id.tv_custom_order_number, "field 'tvCustomOrderNumber'");
    target.tvCustomOrderValume = finder.castView((View) finder.findRequiredView(source, R.id.tv_custom_order_valume, "field 'tvCustomOrderValume'"), R.id.tv_custom_order_valume, "field 'tvCustomOrderValume'");
    target.tvTakeOutOrderNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_out_order_number, "field 'tvTakeOutOrderNumber'"), R.id.tv_take_out_order_number, "field 'tvTakeOutOrderNumber'");
    target.tvTakeOutOrderValume = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_out_order_valume, "field 'tvTakeOutOrderValume'"), R.id.tv_take_out_order_valume, "field 'tvTakeOutOrderValume'");
    // Each ranked dish has a name TextView, a NumberProgressBar for the relative bar and a
    // RiseNumberTextView for the number.
    target.tvFirstDishesName = finder.castView((View) finder.findRequiredView(source, R.id.tv_first_dishes_name, "field 'tvFirstDishesName'"), R.id.tv_first_dishes_name, "field 'tvFirstDishesName'");
    target.tvFirstDishesLength = finder.castView((View) finder.findRequiredView(source, R.id.tv_first_dishes_length, "field 'tvFirstDishesLength'"), R.id.tv_first_dishes_length, "field 'tvFirstDishesLength'");
    target.tvFirstDishesNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_first_dishes_number, "field 'tvFirstDishesNumber'"), R.id.tv_first_dishes_number, "field 'tvFirstDishesNumber'");
    target.tvSecondDishesName = finder.castView((View) finder.findRequiredView(source, R.id.tv_second_dishes_name, "field 'tvSecondDishesName'"), R.id.tv_second_dishes_name, "field 'tvSecondDishesName'");
    target.tvSecondDishesLength = finder.castView((View) finder.findRequiredView(source, R.id.tv_second_dishes_length, "field 'tvSecondDishesLength'"), R.id.tv_second_dishes_length, "field 'tvSecondDishesLength'");
    target.tvSecondeDishesNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_seconde_dishes_number, "field 'tvSecondeDishesNumber'"), R.id.tv_seconde_dishes_number, "field 'tvSecondeDishesNumber'");
    target.tvThirdDishesName = finder.castView((View) finder.findRequiredView(source, R.id.tv_third_dishes_name, "field 'tvThirdDishesName'"), R.id.tv_third_dishes_name, "field 'tvThirdDishesName'");
    target.tvThirdDishesLength = finder.castView((View) finder.findRequiredView(source, R.id.tv_third_dishes_length, "field 'tvThirdDishesLength'"), R.id.tv_third_dishes_length, "field 'tvThirdDishesLength'");
    target.tvThirdDishesNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_third_dishes_number, "field 'tvThirdDishesNumber'"), R.id.tv_third_dishes_number, "field 'tvThirdDishesNumber'");
  }

  /**
   * Nulls every field that inject assigned, in the same order. Callbacks that arrive after this
   * must not touch these fields.
   */
  @Override public void reset(T target) {
    // ShopFragment's response and failure handlers check this field for null before using the
    // others, so it acts as the marker that the views are gone.
    target.mRefreshView = null;
    target.headerLl = null;
    target.tvLogo = null;
    target.rl_content_empty = null;
    target.rl_content_data = null;
    target.tvTitle = null;
    target.tv1Title = null;
    // Clearing the field does not remove the click listener set on the view, but the view itself
    // is no longer referenced from the fragment.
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
