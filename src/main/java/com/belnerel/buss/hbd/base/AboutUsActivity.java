/*
 * Shows the app's installed version name in the tv_version label, read from PackageManager for the
 * app's own package. initialize depends on findView having bound that label first.
 */
package com.belnerel.buss.hbd.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.landatia.library.activity.BaseFragmentActivity;

public class AboutUsActivity extends BaseFragmentActivity{

	private TextView app_version;
	
	@Override
	protected void onCreate(Bundle arg0, String arg1) {
		setContentView(R.layout.about_us_activity);
	}

	@Override
	protected void findView() {
		app_version = (TextView) findViewById(R.id.tv_version);
	}

	@Override
	protected void initialize() {
		app_version.setText("版本号  ("+getAPPVersion()+")");
	}

    public String getAPPVersion() {
            PackageManager manager = this.getPackageManager();
            try {
                // Flags 0 asks for no extra package data. On NameNotFoundException the trace is
                // printed and null is returned, so the label shows the text null inside the
                // parentheses.
                return manager.getPackageInfo(this.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
    }
	
}
