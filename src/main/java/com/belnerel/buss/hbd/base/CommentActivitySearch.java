/*
 * Lists a shop's user comments in a pull-to-refresh list laid out from the search comment screen,
 * loading pages through CountBiz with this activity as the HTTP listener. initialize takes the
 * shop id, type and date range from the launching intent and makes the first request, using views
 * that findView must have set up. Request code 1 reloads from the start and replaces the rows, and
 * code 2 fetches the page after lastId and appends it. Every result funnels through onResponse,
 * which alone changes mComContentList, lastId and the adapter.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.CommentAdapter;
import com.belnerel.buss.hbd.bean.Comment;
import com.belnerel.buss.hbd.bean.CommentContent;
import com.belnerel.buss.hbd.biz.CountBiz;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.Utils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评价
 */
public class CommentActivitySearch extends BaseActivity implements View.OnClickListener, OnHttpListener {

	private PullToRefreshListView mListvComment;
	private TextView mTvCommentNumber;
	private TextView mTvSelectTime; // 选择日期
	private RelativeLayout mTvNoComment; // 显示暂无评价
	/**
	 * Rows shown by the adapter; emptied by a code-1 reload and extended by a code-2 page.
	 */
	private List<CommentContent> mComContentList = new ArrayList<CommentContent>();
	private CommentAdapter mAdapter;
	private LinearLayout mLinComment;
	/**
	 * Swapped for a new instance before each pull, page or retry request, with the old one's
	 * listener cleared first so it no longer refers to this activity.
	 */
	private CountBiz mCountBiz;

	// 请求开始时间 结束时间
	private String startTime;
	/**
	 * Sent unchanged with every comment request; null when the launching intent lacks the extra.
	 */
	private String endTime;
	private String mShopId;
	private String mShopType;
	private static final int REQUEST_CODE_CHOOSE_DATE = 1;
	private Intent intent;// 接受值
	
	/**
	 * Cursor for the next page, updated only from a non-empty response, so it is null before any
	 * rows load and unchanged after an empty page.
	 */
	private String lastId ;//最后一条数据id值
	
	
	private LinearLayout dateLy;// 选择日期的布局
	private NoNetworkView noNetworkView;


	@Override
	protected void onCreate(Bundle savedInstanceState, String userAgent) {
		// Same flow as the plain comment screen, but inflated from the search layout.
		setContentView(R.layout.comment_search);

	}

	@Override
	protected void findView() {
		dateLy = (LinearLayout) findViewById(R.id.comment_date_ly);
		dateLy.setOnClickListener(this);

		mLinComment = (LinearLayout) findViewById(R.id.comment_number_lin);
		mTvSelectTime = (TextView) findViewById(R.id.comment_selecttime_tx);
		mTvCommentNumber = (TextView) findViewById(R.id.comment_number_tx);

		mListvComment = (PullToRefreshListView) findViewById(R.id.comment_lv);
		mListvComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mCountBiz != null) {
					mCountBiz.setHttpListener(null);
					mCountBiz = null;
				}
				mCountBiz = CountBiz.getNewBiz(CommentActivitySearch.this, CommentActivitySearch.this);
				mCountBiz.addRequestCode(1);
				// The null cursor requests the first page again.
				mCountBiz.comment(mShopId, mShopType, startTime, endTime, null);
			}
		});

		mListvComment.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Each time the last row comes into view a new code-2 request goes out with the
				// current lastId.
				showLoadingProgressDialog();
				if (mCountBiz != null) {
					mCountBiz.setHttpListener(null);
					mCountBiz = null;
				}
				mCountBiz = CountBiz.getNewBiz(CommentActivitySearch.this, CommentActivitySearch.this);
				mCountBiz.addRequestCode(2);
				mCountBiz.comment(mShopId, mShopType, startTime, endTime, lastId);
			}
		});
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
			@Override
			public void onRefurbishClick() {
				// Requests are sent from the retry button only with a ready connection; otherwise
				// the no-network view is shown again.
				if (NetworkUtils.isConectionReady(CommentActivitySearch.this)) {
					showLoadingProgressDialog();
					if (mCountBiz != null) {
						mCountBiz.setHttpListener(null);
						mCountBiz = null;
					}
					mCountBiz = CountBiz.getNewBiz(CommentActivitySearch.this, CommentActivitySearch.this);
					mCountBiz.addRequestCode(1);
					mCountBiz.comment(mShopId, mShopType, startTime, endTime, null);
				} else {
					noNetworkView.show();
				}
			}
		});


		mAdapter = new CommentAdapter(this);
		mListvComment.setAdapter(mAdapter);
		mTvNoComment = (RelativeLayout) findViewById(R.id.comment_no_tx);

	}

	@Override
	protected void initialize() {
		intent = getIntent();
		mShopId = intent.getStringExtra("id");
		mShopType = intent.getStringExtra("type");
		startTime = intent.getStringExtra("start_time");
		endTime = intent.getStringExtra("end_time");
		// The range label is filled from the intent only when a start time was passed.
		if (startTime != null) {
			mTvSelectTime.setText(startTime + "~" + endTime);
		}
		// With no connection mCountBiz is not created here and stays null until a pull, page or
		// retry request creates one.
		if (!NetworkUtils.isConectionReady(this)) {
			noNetworkView.show();
		} else {
			showLoadingProgressDialog();
			mCountBiz = CountBiz.getNewBiz(this, this);
			mCountBiz.addRequestCode(1);
			mCountBiz.comment(mShopId, mShopType, startTime, endTime, null);
		}
	}

	@Override
	public void onResponse(Object object, int requestCode) {
		// Closed before the request code is examined, so any response dismisses it, even a
		// non-Comment one.
		dismissProgressDialog();
		switch (requestCode) {
		case 1:
			if (object instanceof Comment) { // 刷新
				mListvComment.onRefreshComplete();
				Comment comment = (Comment) object;
				mLinComment.setVisibility(View.VISIBLE);
				// Displays the server's total count, not the number of rows currently loaded.
				mTvCommentNumber.setText(comment.getToatal());
				// Clearing on an empty reload keeps rows from a previous date range from staying
				// visible.
				if (Utils.isCollectionEmpty(comment.getList())) { // 没有评价
					mTvNoComment.setVisibility(View.VISIBLE);
					mComContentList.clear();
					mAdapter.update(mComContentList);
				} else {
					mComContentList.clear();
					mComContentList.addAll(comment.getList());
					mTvNoComment.setVisibility(View.GONE);
					mAdapter.update(mComContentList);
					// Example: with 20 rows after a reload, lastId is the id at index 19, sent as
					// the cursor by the next code-2 request.
					lastId  =mComContentList.get(mComContentList.size()-1).getId();
				}
			}
			break;
		case 2:
			if (object instanceof Comment) {// 加载
				mListvComment.onRefreshComplete();
				Comment comment = (Comment) object;
				// No rows are removed and lastId stays the same, so reaching the bottom again
				// repeats this cursor.
				if (Utils.isCollectionEmpty(comment.getList())) { // 没有更多数据了
					Utils.showToast(CommentActivitySearch.this, "没有更多数据");
				} else {
					// A 20-row list plus a 5-row page gives 25 rows, moving lastId to the id at
					// index 24.
					mComContentList.addAll(comment.getList());
					mTvNoComment.setVisibility(View.GONE);
					mAdapter.update(mComContentList);
					lastId  =mComContentList.get(mComContentList.size()-1).getId();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(String message, int requestCode, int errorCode) {
		dismissProgressDialog();
		// Every failure ends the pull indicator, whichever request code failed.
		mListvComment.onRefreshComplete();
		Utils.showToast(this, message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_date_ly:
			// The date picker receives the shop id only when non-empty, the type under two keys,
			// the comment list path and the title.
			Intent intent = new Intent(this, SelectDateActivity.class);
			if (!TextUtils.isEmpty(mShopId)) {
				intent.putExtra("id", mShopId);
			}
			intent.putExtra("type", mShopType);
			intent.putExtra("shop_type", mShopType);
			intent.putExtra("serarchPath", "/boss/count/commentList");
			intent.putExtra("tittle", "用户评价");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The returned bounds replace startTime and endTime, and a code-1 reload follows.
			case REQUEST_CODE_CHOOSE_DATE:
				startTime = data.getStringExtra(SelectDateActivity.START_TIME);
				endTime = data.getStringExtra(SelectDateActivity.END_TIME);
				mTvSelectTime.setText(startTime + "~" + endTime);
				if (!NetworkUtils.isConectionReady(this)) {
					noNetworkView.show();
				} else {
					showLoadingProgressDialog();
					// Sent on the current mCountBiz instead of a freshly created instance.
					mCountBiz.addRequestCode(1);
					mCountBiz.comment(mShopId, mShopType, startTime, endTime, null);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
