/*
 * Works as a single-choice bar over three buttons (food, label, classify): a click selects only
 * that button and runs its OnMyClick callback, unless that button is already the one recorded in
 * nowcheckedId. tofoodSelected() and clearSelected() set the state without callbacks, while
 * clearEnabled() and setEnabled() turn touch input for all three buttons off and on.
 */
package com.belnerel.buss.hbd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belnerel.buss.hbd.R;

public class TopFoodView implements View.OnClickListener{
    public Button foodBtn;
    public Button lableBtn;
    public Button classifyBtn;
    /**
     * -1 means nothing is selected; every click on a different id overwrites it before the switch
     * runs.
     */
    public int nowcheckedId = -1;
    public View view;
    public Context context;

    public TopFoodView(Context context){
        // Inflated without a parent; the caller must add view to a layout before it shows.
        this.view = LayoutInflater.from(context).inflate(R.layout.top_select_date_food, null);
        this.context = context;
        find();
    }

    public TopFoodView(Context context, View view) {
        this.view = view;
        this.context = context;
        find();
    }

    private void find() {
        foodBtn = (Button) view.findViewById(R.id.top_select_food_btn);
        lableBtn = (Button) view.findViewById(R.id.top_select_lable_btn);
        classifyBtn = (Button) view.findViewById(R.id.top_select_classify_btn);
        foodBtn.setOnClickListener(this);
        lableBtn.setOnClickListener(this);
        classifyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returning early on a repeat click keeps the callback from firing twice for the same
        // choice.
        if (nowcheckedId == v.getId()) {
            return;
        } else {
            nowcheckedId = v.getId();
        }

        switch (v.getId()){
            case R.id.top_select_food_btn:
                foodBtn.setSelected(true);
                lableBtn.setSelected(false);
                classifyBtn.setSelected(false);
                if (foodOnclick != null) {
                    foodOnclick.onMyClick();
                }
                break;
            case R.id.top_select_lable_btn:
                foodBtn.setSelected(false);
                lableBtn.setSelected(true);
                classifyBtn.setSelected(false);
                if (lableOnclick != null) {
                    lableOnclick.onMyClick();
                }
                break;
            case R.id.top_select_classify_btn:
                foodBtn.setSelected(false);
                lableBtn.setSelected(false);
                classifyBtn.setSelected(true);
                if (classifyOnclick != null) {
                    classifyOnclick.onMyClick();
                }
                break;
        }
    }

    /**
     * Also stores the food id, so a following tap on food does nothing, and foodOnclick runs again
     * only after another button is chosen.
     */
    public void tofoodSelected() {
        nowcheckedId = foodBtn.getId();
        foodBtn.setSelected(true);
        lableBtn.setSelected(false);
        classifyBtn.setSelected(false);
    }

    /**
     * With nowcheckedId back at -1, the next click on any button runs its callback.
     */
    public void clearSelected() {
        nowcheckedId = -1;
        foodBtn.setSelected(false);
        lableBtn.setSelected(false);
        classifyBtn.setSelected(false);
    }

    /**
     * Disabled buttons get no clicks, so the selection cannot change by touch, but the two
     * selection methods above still work; the selected states are kept.
     */
    public void clearEnabled() {
        foodBtn.setEnabled(false);
        lableBtn.setEnabled(false);
        classifyBtn.setEnabled(false);
    }

    public void setEnabled() {
        foodBtn.setEnabled(true);
        lableBtn.setEnabled(true);
        classifyBtn.setEnabled(true);
    }


    /**
     * Each callback may be null, in which case a click only changes the selected states.
     */
    public OnMyClick foodOnclick;
    public OnMyClick lableOnclick;
    public OnMyClick classifyOnclick;

    public OnMyClick getFoodOnclick() {
        return foodOnclick;
    }

    public void setFoodOnclick(OnMyClick foodOnclick) {
        this.foodOnclick = foodOnclick;
    }

    public OnMyClick getLableOnclick() {
        return lableOnclick;
    }

    public void setLableOnclick(OnMyClick lableOnclick) {
        this.lableOnclick = lableOnclick;
    }

    public OnMyClick getClassifyOnclick() {
        return classifyOnclick;
    }

    public void setClassifyOnclick(OnMyClick classifyOnclick) {
        this.classifyOnclick = classifyOnclick;
    }

    public interface OnMyClick{
        void onMyClick();
    }
}
