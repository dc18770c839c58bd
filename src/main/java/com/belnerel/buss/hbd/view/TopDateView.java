/*
 * Makes three buttons (today, week, month) act as a single-choice bar: a click selects only that
 * button and runs its OnMyClick callback. nowcheckedId keeps the selected button's id, or -1 for
 * none, and a click on the already selected button is ignored. todaySelected() and clearSelected()
 * set the state without running any callback.
 */
package com.belnerel.buss.hbd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belnerel.buss.hbd.R;

public class TopDateView implements View.OnClickListener{
    public Button todayBtn;
    public Button weekBtn;
    public Button monthBtn;
    /**
     * -1 stands for no selection and cannot clash with an app resource id, which is positive.
     */
    public int nowcheckedId = -1;
    public View view;
    public Context context;

    public TopDateView(Context context){
        // Inflated without a parent, so the caller must add view to a layout.
        this.view = LayoutInflater.from(context).inflate(R.layout.top_select_date, null);
        this.context = context;
        find();
    }

    public TopDateView(Context context, View view) {
        this.view = view;
        this.context = context;
        find();
    }

    private void find() {
        monthBtn = (Button) view.findViewById(R.id.top_select_month_btn);
        weekBtn = (Button) view.findViewById(R.id.top_select_week_btn);
        todayBtn = (Button) view.findViewById(R.id.top_select_today_btn);
        todayBtn.setOnClickListener(this);
        weekBtn.setOnClickListener(this);
        monthBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The check comes before the switch, so a repeat click neither re-runs the callback nor
        // resets the selected states.
        if (nowcheckedId == v.getId()) {
            return;
        } else {
            nowcheckedId = v.getId();
        }

        switch (v.getId()){
            case R.id.top_select_month_btn:
                todayBtn.setSelected(false);
                weekBtn.setSelected(false);
                monthBtn.setSelected(true);
                if (monthOnclick != null) {
                    monthOnclick.onMyClick();
                }
                break;
            case R.id.top_select_today_btn:
                todayBtn.setSelected(true);
                weekBtn.setSelected(false);
                monthBtn.setSelected(false);
                if (todayOnclick != null) {
                    todayOnclick.onMyClick();
                }
                break;
            case R.id.top_select_week_btn:
                todayBtn.setSelected(false);
                weekBtn.setSelected(true);
                monthBtn.setSelected(false);
                if (weekOnclick != null) {
                    weekOnclick.onMyClick();
                }
                break;
        }
    }

    /**
     * Records today's id as well, so a later tap on today is ignored; the today callback is not
     * run here.
     */
    public void todaySelected() {
        nowcheckedId = todayBtn.getId();
        todayBtn.setSelected(true);
        weekBtn.setSelected(false);
        monthBtn.setSelected(false);
    }

    /**
     * After a reset, the next click on any of the three buttons runs its callback.
     */
    public void clearSelected() {
        nowcheckedId = -1;
        todayBtn.setSelected(false);
        weekBtn.setSelected(false);
        monthBtn.setSelected(false);
    }

    /**
     * GONE also frees the bar's layout space; nothing here makes it visible again.
     */
    public void setViewInVisible(){
        view.setVisibility(View.GONE);
    }
    /**
     * A null callback is skipped, so a click then only changes the selected states.
     */
    public OnMyClick todayOnclick;
    public OnMyClick weekOnclick;
    public OnMyClick monthOnclick;

    public OnMyClick getTodayOnclick() {
        return todayOnclick;
    }

    public void setTodayOnclick(OnMyClick todayOnclick) {
        this.todayOnclick = todayOnclick;
    }

    public OnMyClick getWeekOnclick() {
        return weekOnclick;
    }

    public void setWeekOnclick(OnMyClick weekOnclick) {
        this.weekOnclick = weekOnclick;
    }

    public OnMyClick getMonthOnclick() {
        return monthOnclick;
    }

    public void setMonthOnclick(OnMyClick monthOnclick) {
        this.monthOnclick = monthOnclick;
    }

    public interface OnMyClick{
        void onMyClick();
    }
}
