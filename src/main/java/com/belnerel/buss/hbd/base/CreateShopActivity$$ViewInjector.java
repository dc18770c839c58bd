/*
 * Binds the shop form's views from a layout source onto the activity's fields and sends clicks
 * from six of them to a single handler. inject finds each view by id through the Finder, casts it
 * to the field's type and assigns it, while reset clears the same fourteen fields afterwards. The
 * fields are assigned directly, so the target must declare each one named here with at least
 * package access.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.widget.CommonHorizontalItem;
import com.belnerel.buss.hbd.widget.CommonHorizontalItemNumberChineseChar;
import com.belnerel.buss.hbd.widget.HeaderLayout;

public class CreateShopActivity$$ViewInjector<T extends com.belnerel.buss.hbd.base.CreateShopActivity> implements ButterKnife.Injector<T>
{

    /**
     * source is the object that views are searched in. The Finder throws when an id is missing or
     * a view has the wrong type, and the quoted description names the field in that error, so the
     * layout must contain all fourteen ids.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        // view is reused for each id that also gets a click listener. Ids without a listener are
        // found and cast in a single expression instead.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_waiter_set, "field 'btn_WaiterSet' and method 'onViewClicked'");
        target.btn_WaiterSet = (Button) finder.castView(view, R.id.btn_waiter_set, "field 'btn_WaiterSet'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a double tap does not run onViewClicked twice. It then passes v on, and
        // onViewClicked tells the views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(android.view.View v)
            {
                target.onViewClicked(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(android.view.View v)
            {
                target.onViewClicked(v);
            }
        });
        // tv_logo is only assigned here and gets no listener, unlike the buttons on either side of
        // it.
        target.tv_logo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_logo, "field 'tv_logo'"), R.id.tv_logo, "field 'tv_logo'");
        view = (View) finder.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step' and method 'onViewClicked'");
        target.btn_next_step = (Button) finder.castView(view, R.id.btn_next_step, "field 'btn_next_step'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(android.view.View v)
            {
                target.onViewClicked(v);
            }
        });

        // The field's type is plain View, so the found view needs no castView step.
        target.horizontal_split_view = (View) finder.findRequiredView(source, R.id.horizontal_split_view, "field 'horizontal_split_view'");
        target.headerLl = (HeaderLayout) finder.castView((View) finder.findRequiredView(source, R.id.header_ll, "field 'headerLl'"), R.id.header_ll, "field 'headerLl'");
        // The online-pay row, the address row and the logo row are clickable as well, and all
        // three feed the same handler as the buttons.
        view = (View) finder.findRequiredView(source, R.id.chi_online_pay, "field 'chiOnlinePay' and method 'onViewClicked'");
        target.chiOnlinePay = (CommonHorizontalItem) finder.castView(view, R.id.chi_online_pay, "field 'chiOnlinePay'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(android.view.View v)
            {
                target.onViewClicked(v);
            }
        });

        target.layout_shop_name = (CommonHorizontalItemNumberChineseChar) finder.castView((View) finder.findRequiredView(source, R.id.layout_shop_name, "field 'layout_shop_name'"), R.id.layout_shop_name, "field 'layout_shop_name'");
        target.layout_shop_phone = (CommonHorizontalItem) finder.castView((View) finder.findRequiredView(source, R.id.layout_shop_phone, "field 'layout_shop_phone'"), R.id.layout_shop_phone, "field 'layout_shop_phone'");
        target.mShopLoginName = (CommonHorizontalItemNumberChineseChar) finder.castView((View) finder.findRequiredView(source, R.id.shop_login_name, "field 'mShopLoginName'"), R.id.shop_login_name, "field 'mShopLoginName'");
        target.layout_shop_city = (CommonHorizontalItem) finder.castView((View) finder.findRequiredView(source, R.id.layout_shop_city, "field 'layout_shop_city'"), R.id.layout_shop_city, "field 'layout_shop_city'");
        view = (View) finder.findRequiredView(source, R.id.layout_shop_address, "field 'layout_shop_address' and method 'onViewClicked'");
        target.layout_shop_address = (CommonHorizontalItem) finder.castView(view, R.id.layout_shop_address, "field 'layout_shop_address'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(android.view.View v)
            {
                target.onViewClicked(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.layout_shop_logo, "field 'layout_shop_logo' and method 'onViewClicked'");
        target.layout_shop_logo = (CommonHorizontalItem) finder.castView(view, R.id.layout_shop_logo, "field 'layout_shop_logo'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(android.view.View v)
            {
                target.onViewClicked(v);
            }
        });

        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'title'"), R.id.tvTitle, "field 'title'");
    }

    /**
     * Nulls the fourteen fields so the target no longer points at views. Listeners set in inject
     * stay attached to the views themselves.
     */
    @Override
    public void reset(T target)
    {
        target.btn_WaiterSet = null;
        target.btnNext = null;
        target.tv_logo = null;
        target.btn_next_step = null;
        target.horizontal_split_view = null;
        target.headerLl = null;
        target.chiOnlinePay = null;
        target.layout_shop_name = null;
        target.layout_shop_phone = null;
        target.mShopLoginName = null;
        target.layout_shop_city = null;
        target.layout_shop_address = null;
        target.layout_shop_logo = null;
        target.title = null;
    }
}
