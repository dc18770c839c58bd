/*
 * Shows an exit dialog that clears the logged-in user as soon as it starts, blocks the back key,
 * and on confirm exits and opens the login screen in a new task with the screens above it cleared.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.activity.BaseActivity;

public class ForceQuitActivity extends BaseActivity   implements android.view.View.OnClickListener {

	@Override
	protected void onCreate(Bundle arg0,String bundle) {
		setContentView(R.layout.exit_dialog);
	}

	@Override
	protected void findView() {
		findViewById(R.id.certain).setOnClickListener(this);
		
	}

	@Override
	protected void initialize() {
		// The user is cleared in memory and in stored info before any button is tapped.
		MainApplication.user=null;
		AppInfo.setUserId(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back leaves the confirm button as the only way out; every other key returns
		// false and is left unhandled.
		if(keyCode == KeyEvent.KEYCODE_BACK)    
		{
			return true;     
		}
		return false; 
	}

	@Override
	public void onClick(View v) {
		requestExit();
		Intent intent = new Intent(this, LoginActivityLite.class);
		//新任务启动登录页并清除其上的界面
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
