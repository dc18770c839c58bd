/*
 * Connects each view field of the order detail screen to the view with the matching layout id, and
 * later drops those links. inject resolves every id through the Finder against the source, casts
 * the view to the field's declared type and stores it on the target. reset sets the same eighteen
 * fields back to null. Both methods touch the same set of fields, so a field added to one belongs
 * in the other as well.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;

/**
 * The bound on T lets this injector serve the detail activity and any subclass of it, because it
 * writes only fields declared on that activity.
 */
public class PurchaseOrderDetailActivity$$ViewInjector<T extends com.belnerel.buss.hbd.base.PurchaseOrderDetailActivity> implements ButterKnife.Injector<T>{

	/**
	 * Each lookup asks for a required view, so a layout without that id makes the call fail with
	 * an exception that carries the field description string. The cast step also fails if the
	 * view's class does not match the field type, for example a TextView found where a
	 * RelativeLayout field is expected.
	 */
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.mTvServiceName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'"), R.id.tv_service_name, "field 'mTvServiceName'");
		target.mTvServiceInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_info, "field 'mTvServiceInfo'"), R.id.tv_service_info, "field 'mTvServiceInfo'");
		target.mTvOrderNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_num, "field 'mTvOrderNum'"), R.id.tv_order_num, "field 'mTvOrderNum'");
		target.mTvCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'"), R.id.tv_create_time, "field 'mTvCreateTime'");
		target.mTvPhoneNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum'"), R.id.tv_phone_num, "field 'mTvPhoneNum'");
		target.mTvServicePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_price, "field 'mTvServicePrice'"), R.id.tv_service_price, "field 'mTvServicePrice'");
		target.mTvSurplusDeduct = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_surplus_deduct, "field 'mTvSurplusDeduct'"), R.id.tv_surplus_deduct, "field 'mTvSurplusDeduct'");
		target.mTvPayTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_time, "field 'mTvPayTime'"), R.id.tv_pay_time, "field 'mTvPayTime'");
		target.mTvPayMethod = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_method, "field 'mTvPayMethod'"), R.id.tv_pay_method, "field 'mTvPayMethod'");
		target.mTvLogisticsNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_logistics_num, "field 'mTvLogisticsNum'"), R.id.tv_logistics_num, "field 'mTvLogisticsNum'");
		target.mTvLogisticsStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_logistics_status, "field 'mTvLogisticsStatus'"), R.id.tv_logistics_status, "field 'mTvLogisticsStatus'");
		target.mTvLogisticsRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_logistics_remark, "field 'mTvLogisticsRemark'"), R.id.tv_logistics_remark, "field 'mTvLogisticsRemark'");
		target.mTvLogisticsTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_logistics_time, "field 'mTvLogisticsTime'"), R.id.tv_logistics_time, "field 'mTvLogisticsTime'");
		// These two ids are row containers rather than text views, and the detail screen shows or
		// hides them as whole rows.
		target.mRlPhoneNum = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_phone_num, "field 'mRlPhoneNum'"), R.id.rl_phone_num, "field 'mRlPhoneNum'");
		target.mRlSurplusDeduct = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_surplus_deduct, "field 'mRlSurplusDeduct'"), R.id.rl_surplus_deduct, "field 'mRlSurplusDeduct'");
		target.mTvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
		// The last two are section containers whose visibility the activity switches by order kind
		// and payment state.
		target.mLlMeal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_meal, "field 'mLlMeal'"), R.id.ll_meal, "field 'mLlMeal'");
		target.mLlShip = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_ship, "field 'mLlShip'"), R.id.ll_ship, "field 'mLlShip'");
	}

	/**
	 * Clearing the references means the target no longer holds these views. The fields must not be
	 * used again until inject runs.
	 */
	public void reset(T target) {
		target.mTvServiceName = null;
		target.mTvServiceInfo = null;
		target.mTvOrderNum = null;
		target.mTvCreateTime = null;
		target.mTvPhoneNum = null;
		target.mTvServicePrice = null;
		target.mTvSurplusDeduct = null;
		target.mTvPayTime = null;
		target.mTvPayMethod = null;
		target.mTvLogisticsNum = null;
		target.mTvLogisticsStatus = null;
		target.mTvLogisticsRemark = null;
		target.mTvLogisticsTime = null;
		target.mRlPhoneNum = null;
		target.mRlSurplusDeduct = null;
		target.mTvPrice = null;
		target.mLlMeal = null;
		target.mLlShip = null;
	}
}
