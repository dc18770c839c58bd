/*
 * Collects a new clerk's phone account, name and password, lets the user tick which shop powers
 * the clerk gets, and submits them through ClerkBiz. initialize asks ClerkBiz for the shop's
 * powers, and the PowerList reply fills list and the grid adapter. Grid taps flip is_checked on
 * those entries, and a save tap validates the fields, joins the checked power ids and sends
 * newAdd. A Boolean reply of true closes the screen with RESULT_OK, and every reply or failure
 * dismisses the progress dialog. For shop type "6" the grid is hidden and newAdd gets an empty
 * power string.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.PowerAdapter;
import com.belnerel.buss.hbd.bean.Power;
import com.belnerel.buss.hbd.bean.PowerList;
import com.belnerel.buss.hbd.biz.ClerkBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.GridViewEx;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddActivity extends BaseActivity implements OnClickListener,
		OnHttpListener {

	private EditText accountEdit;
	private EditText nameEdit;
	private EditText passwordEdit;
	private Button mSaveButton;
	private ClerkBiz mClerkBiz;
	private String account;
	private String name;
	private String password;
	private CheckBox show;
	private String serviceType;
	private TextView clerkText;
	private TextView shopOrderText;
	private TextView orderDinnerText;
	private TextView payText;
	private TextView takeOutText;
	private TextView waitPayText;
	private TextView favorableText;
	private GridViewEx gv_power;
	/**
	 * Codes of the privilege labels currently toggled on. Each label tap adds or removes its own
	 * code.
	 */
	private List<String> serviceTypes = new ArrayList<String>();
	private PowerAdapter powerAdapter;
	private TextView countText;
	/**
	 * Starts null, is set to an empty list in initialize, and is replaced by the server's list
	 * when a PowerList arrives. Grid positions index straight into it, so it must stay in the
	 * adapter's order.
	 */
	private List<Power> list = null;
	/**
	 * Checks the whole inserted text, not just start to end, and drops all of it if any character
	 * is outside a-z, A-Z and 0-9. Returning null keeps the input as typed, so typing "a" passes
	 * while pasting "ab1!" inserts nothing.
	 */
	InputFilter charfilter = new InputFilter() {
		Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				android.text.Spanned dest, int dstart, int dend) {
			Matcher matcher = pattern.matcher(source);
			if (!matcher.find()) {
				return null;
			} else {
				return "";
			}
		}
	};
	/**
	 * Uses the same all-or-nothing rule as charfilter, but also lets through the CJK range U+4E00
	 * to U+9FA5 and the underscore. It shows a toast each time it rejects input.
	 */
	InputFilter inputFilter = new InputFilter() {
		Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				android.text.Spanned dest, int dstart, int dend) {
			Matcher matcher = pattern.matcher(source);
			if (!matcher.find()) {
				return null;
			} else {
				ToastUtils.showShorTost(AddActivity.this, "只能输入汉字,英文，数字");
				return "";
			}
		}
	};

	@Override
	protected void onCreate(Bundle arg0, String arg1) {
		setContentView(R.layout.add);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), AddActivity.this,
				R.drawable.dark_menu_bg, 20);
		gv_power = (GridViewEx) findViewById(R.id.gv_power);
		gv_power.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Flips the checked flag on the list entry at the tapped position and redraws the
				// grid so the tile shows the new state.
				list.get(position).is_checked = !list.get(position).is_checked;
				powerAdapter.notifyDataSetChanged();
			}
		});

		// Shop type "6" gets no power grid. The save handler checks the same value and then sends
		// no power ids.
		if (!TextUtils.isEmpty(AppInfo.getShopType())
				&& AppInfo.getShopType().equals("6")) {
			gv_power.setVisibility(View.GONE);
		} else {
			gv_power.setVisibility(View.VISIBLE);
		}
		mSaveButton = (Button) findViewById(R.id.add_save_btn);
		mSaveButton.setVisibility(View.VISIBLE);
		mSaveButton.setOnClickListener(this);
		accountEdit = (EditText) findViewById(R.id.account);
		nameEdit = (EditText) findViewById(R.id.clerk_name);
		// Names accept at most 12 characters, all of which must pass inputFilter.
		nameEdit.setFilters(new InputFilter[] { inputFilter,
				new LengthFilter(12) });
		passwordEdit = (EditText) findViewById(R.id.password);
		// Passwords are capped at 12 characters. Together with the save check for fewer than 8,
		// this gives an allowed length of 8 to 12.
		passwordEdit.setFilters(new InputFilter[] { charfilter,
				new LengthFilter(12) });
		show = (CheckBox) findViewById(R.id.show);
		show.setOnClickListener(new OnclickListenerImp());

		// privileges
		clerkText = (TextView) findViewById(R.id.clerk);
		// Each privilege label starts gray and unselected. onClick turns it red when its code is
		// added to serviceTypes and gray again when the code is removed.
		clerkText.setOnClickListener(this);
		clerkText.setBackgroundResource(R.drawable.server_gray);

		shopOrderText = (TextView) findViewById(R.id.shop_order);
		shopOrderText.setOnClickListener(this);
		shopOrderText.setBackgroundResource(R.drawable.server_gray);
		payText = (TextView) findViewById(R.id.pay);
		payText.setOnClickListener(this);
		payText.setBackgroundResource(R.drawable.server_gray);
		orderDinnerText = (TextView) findViewById(R.id.order_dinner);
		orderDinnerText.setOnClickListener(this);
		orderDinnerText.setBackgroundResource(R.drawable.server_gray);
		takeOutText = (TextView) findViewById(R.id.take_out);
		takeOutText.setOnClickListener(this);
		takeOutText.setBackgroundResource(R.drawable.server_gray);
		waitPayText = (TextView) findViewById(R.id.wait_pay);
		waitPayText.setOnClickListener(this);
		waitPayText.setBackgroundResource(R.drawable.server_gray);
		favorableText = (TextView) findViewById(R.id.favorable);
		favorableText.setOnClickListener(this);
		favorableText.setBackgroundResource(R.drawable.server_gray);
	}

	private class OnclickListenerImp implements OnClickListener {

		@Override
		public void onClick(View v) {
			// When checked, the password is shown as plain text; when unchecked, it is masked.
			// Either way the cursor is moved back to the end of the text.
			if (show.isChecked()) {
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				passwordEdit.setSelection(passwordEdit.getText().toString()
						.length());
			} else {
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				passwordEdit.setSelection(passwordEdit.getText().toString()
						.length());
			}
		}

	}

	/**
	 * 检测是否有emoji表情
	 */
	public static boolean containsEmoji(String source) {
		// Returns true as soon as one char fails isEmojiCharacter, and false for an empty string.
		// Because it tests single chars, a character stored as a surrogate pair has both halves in
		// 0xD800 to 0xDFFF. No range covers those halves, so such a character makes it return
		// true.
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isEmojiCharacter(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否是非Emoji的普通字符
	 * 
	 * @param codePoint
	 *            比较的单个字符
	 */
	private static boolean isEmojiCharacter(char codePoint) {
		// Returns true for NUL, tab, LF, CR and the ranges listed. Other control chars below 0x20,
		// the surrogate halves, and 0xFFFE and 0xFFFF return false.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
				|| (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

	@Override
	protected void initialize() {
		// The adapter starts with no data and list with an empty list. Until the powers reply
		// arrives, the grid is empty and the save loop finds nothing checked.
		powerAdapter = new PowerAdapter(this);

		gv_power.setAdapter(powerAdapter);

		list = new ArrayList<Power>();
		mClerkBiz = ClerkBiz.getNewBiz(this, this);
		// Request code 110 is registered before the power lookup, just as 11 is registered later
		// before each newAdd.
		mClerkBiz.addRequestCode(110);
		mClerkBiz.getShopPower(AppInfo.getShopId()); // 得到店家权限

		accountEdit.setOnFocusChangeListener(mOnFocusChangeListener);
		nameEdit.setOnFocusChangeListener(mOnFocusChangeListener);
		passwordEdit.setOnFocusChangeListener(mOnFocusChangeListener);

	}

	/**
	 * Moves the hint into the view's tag while the field has focus and puts it back on blur. Each
	 * field needs a hint set, and blur relies on an earlier focus having stored the tag; otherwise
	 * toString is called on a null tag.
	 */
	private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			EditText textView = (EditText) v;
			if (hasFocus) {
				textView.setTag(textView.getHint().toString());
				textView.setHint("");
			} else {
				textView.setHint(textView.getTag().toString());
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_save_btn:
			// The checks run in order, and each failure shows one toast and stops the save: empty
			// account, empty name, empty password, password shorter than 8, then an account that
			// fails Utils.isTel.
			account = accountEdit.getText().toString();
			name = nameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(account)) {
				ToastUtil.show(this, R.string.hint_login_phone);
				return;
			}
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(this, R.string.hint_add_name);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show(this, R.string.password);
				return;
			}
			if (password.length() < 8) {
				ToastUtil.show(this, R.string.password);
				return;
			}
			// isError holds the isTel result, so the save continues only when it is true.
			boolean isError = false;
			if (!TextUtils.isEmpty(account)) {
				isError = Utils.isTel(account);
			}
			if (!isError) {
				ToastUtil.show(this, R.string.add_phone_error);
				return;
			}
			// Adds ",id" for each checked power, so checking powers 3 and 7 gives ",3,7". The shop
			// type "6" branch does not use this string.
			serviceType = "";
			for (Power power : list) {
				if (power.is_checked) {
					serviceType += "," + power.power_id;
				}
			}
			if (password.length() < 6 || password.length() > 12) {
				ToastUtil.show(this, R.string.password_number);
				return;
			}
			if (!TextUtils.isEmpty(AppInfo.getShopType())
					&& AppInfo.getShopType().equals("6")) {
				// The button stays disabled and the dialog stays shown until onResponse or
				// onFailure, so a second tap cannot send a second request in the meantime.
				mSaveButton.setEnabled(false);
				showLoadingProgressDialog();
				mClerkBiz.addRequestCode(11);
				boolean b1, b2;
				b1 = false;
				b2 = false;
				if (list != null) {
					b1 = true;
				}
				// list is set in initialize, so it is non-null unless a PowerList response carried
				// a null field, which would throw here. If the shop has no powers, newAdd is not
				// sent, and the dialog is dismissed and the button enabled again.
				if (list.size() > 0) {
					b2 = true;
				}
				if (b1 & b2) {
					mClerkBiz.newAdd(account, name, password, "");
				} else {
					dismissProgressDialog();
					mSaveButton.setEnabled(true);
				}

				return;
			}

			// Each checked power adds ",id", so ",3,7" becomes "3,7" here; with nothing checked it
			// stays empty and the check below fires.
			serviceType = serviceType.replaceFirst(",", "");
			if (serviceType.length() < 1) {
				ToastUtil.show(this, R.string.serverType);
				return;
			}
			if (serviceType.length() == 0) {
				ToastUtil.show(this, R.string.serverType);
				return;
			}
			// Uses the same disable-and-wait pattern as the shop type "6" branch. Only this path
			// sends the joined power ids.
			mSaveButton.setEnabled(false);
			showLoadingProgressDialog();
			mClerkBiz.addRequestCode(11);
			mClerkBiz.newAdd(account, name, password, serviceType);
			break;

		case R.id.clerk:
			// serviceType is also set by each label tap, but the save handler rebuilds it from
			// list before using it.
			serviceType = "20";
			if (serviceTypes.contains("20")) {
				serviceTypes.remove("20");
				clerkText.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("20");
				clerkText.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.take_out:
			serviceType = "1";
			if (serviceTypes.contains("1")) {
				serviceTypes.remove("1");
				takeOutText.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("1");
				takeOutText.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.wait_pay:
			serviceType = "21";
			if (serviceTypes.contains("21")) {
				serviceTypes.remove("21");
				waitPayText.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("21");
				waitPayText.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.shop_order:
			serviceType = "3";
			if (serviceTypes.contains("3")) {
				serviceTypes.remove("3");
				shopOrderText.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("3");
				shopOrderText.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.pay:
			serviceType = "7";
			if (serviceTypes.contains("7")) {
				serviceTypes.remove("7");
				payText.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("7");
				payText.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.order_dinner:
			serviceType = "6";
			if (serviceTypes.contains("6")) {
				serviceTypes.remove("6");
				orderDinnerText.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("6");
				orderDinnerText.setBackgroundResource(R.drawable.server_red);
			}
			break;
		case R.id.favorable:
			serviceType = "22";
			if (serviceTypes.contains("22")) {
				serviceTypes.remove("22");
				favorableText.setBackgroundResource(R.drawable.server_gray);
			} else {
				serviceTypes.add("22");
				favorableText.setBackgroundResource(R.drawable.server_red);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		dismissProgressDialog();
		// A Boolean result comes from the save request. The button is enabled again so the user
		// can retry when the result is false.
		if (result instanceof Boolean) {
			mSaveButton.setEnabled(true);
			if ((Boolean) result) {
				setResult(RESULT_OK);
				ToastUtil.show(AddActivity.this, R.string.add_save);
				finish();
			}
		}
		// The powers reply replaces list, which both grid taps and the save loop read, and
		// refreshes the adapter with it.
		if (result instanceof PowerList) {
			list = ((PowerList) result).power;
			powerAdapter.update(list);
		}
	}

	@Override
	public void onFailure(String message, int errNo, int requestCode) {
		// Serves both requests. A failed power lookup leaves list empty, and a failed save
		// re-enables the button so the user can try again.
		dismissProgressDialog();
		mSaveButton.setEnabled(true);
		ToastUtil.show(AddActivity.this, message);
	}

}
