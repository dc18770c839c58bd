/*
 * Shows the tag list screen: it inflates its layout, binds three views through ButterKnife, fills
 * their labels from string resources, and opens NewLabelActivity when the next-step button is
 * tapped. initialize dereferences the injected fields, so the inject call in findView must already
 * have run.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;

/**
 * 标签
 */
public class TagListActivity extends BaseActivity {


    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    @InjectView(R.id.tv_create_food)
    Button tvCreateFood;


    @Override
    protected void onCreate(Bundle savedInstanceState, String intentAction) {
        setContentView(R.layout.activity_tag_list);
    }

    @Override
    protected void findView() {
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
    }

    @Override
    protected void initialize() {
        // The labels are read from resources at runtime, not fixed in the layout, so they follow
        // the current configuration.
        tvTitle.setText(getResources().getString(R.string.belong_label));
        btnNextStep.setText(getResources().getString(R.string.new_label));
        tvCreateFood.setText(getResources().getString(R.string.ensure));
    }

    @OnClick({R.id.btn_next_step, R.id.tv_create_food})
    public void onViewClicked(View view) {
        // Both buttons share this handler through the injector's listeners, and the handler tells
        // them apart by view id.
        switch (view.getId()) {
            case R.id.btn_next_step:
                startIntent(NewLabelActivity.class);
                break;

        }
    }
}
