/*
 * Last page of the create-shop wizard: it shows the shop name saved in AppInfo over a blurred
 * background. The finish button, the back key and the title-bar finish action all call goMain, so
 * every exit ends on the main page and no step of the wizard is shown again.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;

/**
 * 店铺注册完成：创建店铺向导的最后一步（"其余设置由服务员操作"保存后打开，无 extras）。
 * 离开本页（完成按钮或返回键）回到主页面。
 */
public class CreateShopFinishActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tvShopName;
    private Button   btnFinish;

    @Override
    protected void onCreate(Bundle bundle, String tag)
    {
        setContentView(R.layout.activity_create_shop_finish);
    }

    @Override
    protected void findView()
    {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_shop_info, 20);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
    }

    @Override
    protected void initialize()
    {
        // Read from AppInfo rather than from extras, because this page is opened without any.
        tvShopName.setText(AppInfo.getName());
    }

    @Override
    public void onClick(View v)
    {
        goMain();
    }

    @Override
    public void onBackPressed()
    {
        goMain();
    }

    @Override
    public void actionFinish(View v)
    {
        goMain();
    }

    /**
     * 回到主页面（已打开的主页面不再叠加一个）
     */
    private void goMain()
    {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes whatever sits above an existing MainActivity; SINGLE_TOP hands it the
        // intent instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Closes this page even when MainActivity was not already running.
        finish();
    }
}
