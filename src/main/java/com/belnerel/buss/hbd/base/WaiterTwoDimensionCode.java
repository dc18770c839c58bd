/*
 * Fetches an invite code image and shows it. initialize builds a PrinterBiz with this activity as
 * both context and listener, shows a progress dialog, and requests the code. The outcome arrives
 * in onResponse or onFailure. A String result is loaded into tv_logo with Glide, and any other
 * result gives a failure toast. Both callbacks close the dialog.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.bumptech.glide.Glide;
import com.landatia.library.activity.BaseFragmentActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;

public class WaiterTwoDimensionCode extends BaseFragmentActivity implements OnHttpListener {

    private PrinterBiz mPrinterBiz;
    private TextView app_version;
    private ImageView tv_logo;
    @Override
    protected void onCreate(Bundle savedInstanceState, String intentAction) {
        setContentView(R.layout.activity_two_dimension_code);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
        app_version=(TextView) findViewById(R.id.tv_version);
        tv_logo=(ImageView)findViewById(R.id.tv_logo);

    }

    @Override
    protected void initialize() {
        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        showMyProgressDialog();
        mPrinterBiz.getInviteCode();
    }


    @Override
    public void onResponse(Object result, int requestCode) {

        // Only a String is accepted; null or any other type takes the failure branch.
        if (result instanceof String) {
            Glide.with(this).load((String) result).into(tv_logo);
        } else {
            ToastUtils.showShorTost(this, "获取邀请码失败");
        }
        // The dialog is dismissed on every callback path, so the one opened in initialize never
        // stays up.
        dismissMyProgressDialog();

    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        ToastUtils.showShorTost(this, message);
        dismissMyProgressDialog();
    }
}
