/*
 * Wires the create-food screen's six view fields to their layout views and sends clicks on its
 * three buttons to the screen's onViewClicked handler. inject finds each required view by id
 * through the ButterKnife finder, casts it to the field's widget type and stores it on the target,
 * attaching a click listener to each of the three buttons as it goes. reset sets the same six
 * fields back to null, so it only makes sense after inject has run on that target.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;

public class CreateFoodActivity$$ViewInjector<T extends CreateFoodActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // The button view is kept in a local so that the same instance is both stored in the field and
    // given the click listener; the description text names the field and the method bound to this
    // id.
    View nextStepView = (View)finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = ((Button)finder.castView(nextStepView, R.id.btn_next_step, "field 'btnNextStep'"));
    // A DebouncingOnClickListener drops rapid repeated clicks, so one quick double tap reaches
    // onViewClicked only once.
    nextStepView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click binding are found, cast and assigned in a single expression.
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'"));
    target.tvGuideImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.tv_logo_log, "field 'tvGuideImg'"), R.id.tv_logo_log, "field 'tvGuideImg'"));
    View waiterSetView = (View)finder.findRequiredView(source, R.id.btn_waiter_set, "field 'btnWaiterSet' and method 'onViewClicked'");
    target.btnWaiterSet = ((Button)finder.castView(waiterSetView, R.id.btn_waiter_set, "field 'btnWaiterSet'"));
    waiterSetView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    View nextView = (View)finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = ((Button)finder.castView(nextView, R.id.btn_next, "field 'btnNext'"));
    nextView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_logo = ((GridView)finder.castView((View)finder.findRequiredView(source, R.id.tv_logo, "field 'tv_logo'"), R.id.tv_logo, "field 'tv_logo'"));
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay attached to the views.
   */
  @Override
  public void reset(T target)
  {
    target.btnNextStep = null;
    target.tvTitle = null;
    target.tvGuideImg = null;
    target.btnWaiterSet = null;
    target.btnNext = null;
    target.tv_logo = null;
  }
}
