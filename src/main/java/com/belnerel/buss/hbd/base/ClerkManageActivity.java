/*
 * Manages the shop's clerk list. It loads clerks for the stored shop id, opens EditActivity on a
 * tap, offers deletion on a long press and opens AddActivity from the add button. Requests go
 * through ClerkBiz with request code 102 for the list and 22 for a delete, and onResponse switches
 * on those codes. mDataSource backs the adapter, and the tap and long-press handlers index into it
 * by position. A RESULT_OK return from either the add or the edit screen reloads the whole list.
 */
package com.belnerel.buss.hbd.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.ClerkManageAdapter;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.belnerel.buss.hbd.biz.ClerkBiz;
import com.belnerel.buss.hbd.biz.VersionBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.CustomDialog;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 店员管理
 */
public class ClerkManageActivity extends BaseActivity implements OnHttpListener, View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView listView;
	private TextView addTextView;
	private ClerkBiz mClerkBiz;
	private ClerkManageAdapter adapter;
	private List<String> mDilogList;
	private String boss_id;
	private ProgressDialog mProgressDialog = null;
	/**
	 * Rows as last loaded; tap and long-press positions are looked up here, so they must match the
	 * adapter's order.
	 */
	private List<ClerkList> mDataSource = new ArrayList<>();
	private VersionBiz mVersionBiz;
	public final static int DOWNLOAD_FROM_MORE = 1002;
	private String waiter_id;
	/**
	 * Index of the row awaiting a delete reply; it is static, so it is shared across instances of
	 * this activity and only the last long-pressed row is remembered.
	 */
	private static int POSITION;
	NoNetworkView noNetworkView;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.clerk_manage);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_vieww), this, R.drawable.dark_waiter_list_bg);
		addTextView = (TextView) findViewById(R.id.boss_clerk_manage_add);
		addTextView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.boss_clerk_manage_lv
		);
		listView.setOnItemClickListener(this);
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
			@Override
			public void onRefurbishClick() {
				// Same reload sequence as initialize: the old ClerkBiz gets a null listener and is
				// dropped, a new one is bound to this activity, and code 102 is set before the
				// list call so the reply lands in the list branch.
				if (NetworkUtils.isConectionReady(ClerkManageActivity.this)) {
					showLoadingProgressDialog();
					if (mClerkBiz != null) {
						mClerkBiz.setHttpListener(null);
						mClerkBiz = null;
					}
					mClerkBiz = ClerkBiz.getNewBiz(ClerkManageActivity.this, ClerkManageActivity.this);
					showLoadingProgressDialog();
					mClerkBiz.addRequestCode(102);
					mClerkBiz.clerkList(boss_id);
				} else {
					noNetworkView.show();
				}
			}
		});
	}

	@Override
	protected void initialize() {
		// boss_id stays null when no shop id is stored, and clerkList then receives that null.
		if (!TextUtils.isEmpty(AppInfo.getShopId())) {
			boss_id = AppInfo.getShopId();
		}

		if (NetworkUtils.isConectionReady(this)) {
			showLoadingProgressDialog();
			if (mClerkBiz != null) {
				mClerkBiz.setHttpListener(null);
				mClerkBiz = null;
			}

			mClerkBiz = ClerkBiz.getNewBiz(this, this);
			showLoadingProgressDialog();
			mClerkBiz.addRequestCode(102);
			mClerkBiz.clerkList(boss_id);
		} else {
			noNetworkView.show();
		}
		mDilogList = new ArrayList<>();
		// The dialog offers only this one entry, so any pick in itemOnClick means delete and its
		// index is ignored.
		mDilogList.add("删除");
		adapter = new ClerkManageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.boss_clerk_manage_add:
			startActivityForResult(AddActivity.class, 99);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, final int position, long arg3) {
		final CustomDialog customDialog = new CustomDialog(this, "提示", mDilogList);
		customDialog.show();
		customDialog.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {

			@Override
			public void itemOnClick(int _position) {

				// Tags the request with 22 so onResponse handles the reply as a delete.
				mClerkBiz.addRequestCode(22);
				// The row is removed locally only when the server replies that it deleted it, so
				// until then (or after a refusal) the list still shows it.
				mClerkBiz.delete(mDataSource.get(position).getId());
				Log.i("------delete-----", mDataSource.get(position).getId());
				POSITION = position;
				customDialog.cancel();

			}
		});
		return true;

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, final int position, long id) {
		// waiter_id and itemposition record the tapped row; the edit screen gets its id, name,
		// mobile as account, power id as type, and password.
		waiter_id = mDataSource.get(position).getId();
		Log.i("--------edit-----", mDataSource.get(position).getId());
		Intent intent = new Intent(ClerkManageActivity.this, EditActivity.class);
		itemposition = position;
		Bundle bundle = new Bundle();
		bundle.putString("waiter_id", mDataSource.get(position).getId());
		bundle.putString("name", mDataSource.get(position).getName());
		bundle.putString("account", mDataSource.get(position).getMobile());
		bundle.putString("type", mDataSource.get(position).getPower_id());
		bundle.putString("password", mDataSource.get(position).getPassword());
		intent.putExtras(bundle);
		// Request code 199 lets onActivityResult reload the list when the editor returns
		// RESULT_OK.
		startActivityForResult(intent, 199);
	}

	@Override
	public void onResponse(Object datas, int requestCode) {
		switch (requestCode) {
		case 22:
			// Boolean.TRUE.equals is false for null or any non-Boolean reply, so only an explicit
			// true removes the row at POSITION.
			if (Boolean.TRUE.equals(datas)) {
				mDataSource.remove(POSITION);
				adapter.update(mDataSource);
			}
			break;
		case 102:
			dismissProgressDialog();
			if (datas instanceof ClerkList[]) {
				ClerkList[] d = (ClerkList[]) datas;
				// An empty array, or a reply of another type, clears the list instead of keeping
				// stale clerks.
				if (Utils.isArrayEmpty(d)) {
					clearDistanceAdapter();
					return;
				} else {
					mDataSource.clear();
					mDataSource.addAll(Arrays.asList(d));
					adapter.update(mDataSource);
				}
			} else {
				clearDistanceAdapter();
			}
			dismissProgressDialog();
			break;

		default:
			break;
		}
	}

	private int itemposition;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 99:// 添加列表界面的反馈
			// Any other result code, such as a cancel, leaves the list untouched.
			if (resultCode == this.RESULT_OK) {
				if (NetworkUtils.isConectionReady(this)) {
					showLoadingProgressDialog();
					if (mClerkBiz != null) {
						mClerkBiz.setHttpListener(null);
						mClerkBiz = null;
					}

					mClerkBiz = ClerkBiz.getNewBiz(this, this);
					showLoadingProgressDialog();
					mClerkBiz.addRequestCode(102);
					mClerkBiz.clerkList(boss_id);
				} else {
					noNetworkView.show();
				}


			}
			break;
		case 199:// 编辑列表界面的反馈
			if (resultCode == this.RESULT_OK) {
				if (NetworkUtils.isConectionReady(this)) {
					showLoadingProgressDialog();
					if (mClerkBiz != null) {
						mClerkBiz.setHttpListener(null);
						mClerkBiz = null;
					}

					mClerkBiz = ClerkBiz.getNewBiz(this, this);
					showLoadingProgressDialog();
					mClerkBiz.addRequestCode(102);
					mClerkBiz.clerkList(boss_id);
				} else {
					noNetworkView.show();
				}



			}
			break;

		default:
			break;
		}
	}

	/**
	 * 清空店员列表
	 */
	private void clearDistanceAdapter() {
		mDataSource.clear();
		adapter.update(mDataSource);

	}

	@Override
	public void onFailure(String strMsg, int errorNo, int requestCode) {
		// Failures only close the dialog; the list keeps its last contents and no message is
		// shown.
		dismissProgressDialog();
	}

}
