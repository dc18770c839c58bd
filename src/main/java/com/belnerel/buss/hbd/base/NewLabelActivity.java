/*
 * Shows the label-category setup screen: a title, a confirm button and a blurred background.
 * initialize reads fields that ButterKnife.inject fills in findView, so injection has to come
 * first.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;

/**
 * 标签分类设置
 */

public class NewLabelActivity extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    @InjectView(R.id.ll_content)
    FrameLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.activity_create_single_food);

    }

    @Override
    protected void findView() {
        ButterKnife.inject(this);
        // Blurs the dark background drawable into the root view; the 20 is passed through to
        // IMGUtils.rsBlur unchanged.
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);

    }

    @Override
    protected void initialize() {
        tvTitle.setText(getResources().getString(R.string.new_label));
        btnNextStep.setText(getResources().getString(R.string.ensure));

    }

    /**
     * Bound to the button by the generated injector; its body is empty, so a tap does nothing.
     */
    @OnClick(R.id.btn_next_step)
    public void onViewClicked() {

    }
}
