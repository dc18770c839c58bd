/*
 * Screen with one toggle for the beep notice setting stored in AppInfo: initialize shows the
 * stored value, and each change is saved at once, with a vibration when the toggle is switched
 * off.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.util.TipHelper;
import com.landatia.library.activity.BaseActivity;

/**
 * 语音设置
 */
public class SettingVoiceActivity extends BaseActivity {
	/**
	 * Vibration duration passed to TipHelper.Vibrate.
	 */
	public static final int SHOCK_TIME = 500;

	private ToggleButton syncTbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState, String version) {
		setContentView(R.layout.settings_voice);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
		syncTbtn = (ToggleButton) findViewById(R.id.setting_tbtn);
	}

	@Override
	protected void initialize() {
		// The stored value is set before the listener is attached, so the initial state neither
		// vibrates nor saves again.
		syncTbtn.setChecked(AppInfo.isBeepNotice());
		syncTbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton paramCompoundButton,
					boolean paramBoolean) {
				if (!paramBoolean){
					TipHelper.Vibrate(SettingVoiceActivity.this, SHOCK_TIME);
				}
				AppInfo.setBeepNotice(paramBoolean);
			}
		});
	}
}
