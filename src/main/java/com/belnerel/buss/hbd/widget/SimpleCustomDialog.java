/*
 * A confirm/cancel dialog built from one inflated layout. The title, message, number field and
 * pager area start hidden, and each appears only when one of its setters or getters is called.
 * Each button first runs its replaceable MyOnClickListener and then cancels the dialog. Because
 * the dialog is not cancelable, pressing a button is how the user closes it.
 */
package com.belnerel.buss.hbd.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;

public class SimpleCustomDialog extends Dialog{

	private TextView titleTx;
	private TextView messageTx;
	private Button confirmBtn;
	private Button cancleBtn;

	private EditText edtUseNum;
	private RelativeLayout mRelaLayout;
	private ViewPager mViewPager;
	private LinearLayout mLayout;

	private MyOnClickListener confirmClickListener;
	private MyOnClickListener cancleBtnClickListener;

	public SimpleCustomDialog(Context context) {
		super(context, R.style.singlecustomDialogexit);

		LayoutInflater inflater=LayoutInflater.from(context);
		View view=inflater.inflate(R.layout.single_custome_dialog, null);

		confirmBtn=(Button)view.findViewById(R.id.certain);
		cancleBtn=(Button)view.findViewById(R.id.cancle);
		titleTx=(TextView)view.findViewById(R.id.title);
		messageTx=(TextView)view.findViewById(R.id.message);
		mRelaLayout=(RelativeLayout)view.findViewById(R.id.viewPagerLayout);
		mViewPager=(ViewPager)view.findViewById(R.id.mViewPager);
		mLayout=(LinearLayout)view.findViewById(R.id.pagerBottom);
		edtUseNum=(EditText)view.findViewById(R.id.edtUseNum);
		// The optional parts are hidden up front, and each is shown by its own setter or getter
		// below, even a getter called only to read the view.
		mRelaLayout.setVisibility(View.GONE);
		edtUseNum.setVisibility(View.GONE);
		titleTx.setVisibility(View.GONE);
		messageTx.setVisibility(View.GONE);
		edtUseNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any text that starts with 0 after trimming is wiped, so typing 05 or just 0
				// leaves the field empty. The setText call re-enters this callback with empty
				// text, where indexOf returns -1 and the loop ends.
				String strnum = edtUseNum.getText().toString().trim();
				if(strnum.indexOf('0')==0){
					edtUseNum.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// No-op defaults let a button be pressed before any listener is set; the press then only
		// cancels the dialog.
		confirmClickListener=new MyOnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		cancleBtnClickListener=new MyOnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user listener runs before cancel(), so it can still read views such as the
				// edit text.
				confirmClickListener.onClick(v);
				SimpleCustomDialog.this.cancel();
			}
		});
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleBtnClickListener.onClick(v);
				SimpleCustomDialog.this.cancel();
			}
		});
		// Back presses and touches outside the dialog do not close it.
		setCancelable(false);
		super.setContentView(view);
	}

	public void setCancelBtnVisiable(boolean visible){
		cancleBtn.setVisibility(visible?View.VISIBLE:View.GONE);
	}

	public ViewPager getViewPager() {
		mRelaLayout.setVisibility(View.VISIBLE);
		mViewPager.setVisibility(View.VISIBLE);
		return mViewPager;
	}

	public LinearLayout getLinearLayout(){
		mLayout.setVisibility(View.VISIBLE);
		return mLayout;
	}

	public EditText getEditeText(){
		edtUseNum.setVisibility(View.VISIBLE);
		return edtUseNum;
	}

	public Button getCancleBtn() {
		return cancleBtn;
	}

	/**
	 * Replaces only the field: the layout still shows the old button with the click handler set
	 * above, while later calls such as setCancleBtnText act on the new one. The confirm, title and
	 * message view setters work the same way.
	 */
	public void setCancleBtn(Button cancleBtn) {
		this.cancleBtn = cancleBtn;
	}

	public void setCancleBtnText(String cancleBtnTxt) {
		// Because of the string concatenation, a null argument is shown as the word null.
		cancleBtn.setText(""+cancleBtnTxt);
	}

	public Button getConfirmBtn() {
		return confirmBtn;
	}

	public void setConfirmBtn(Button confirmBtn) {
		this.confirmBtn = confirmBtn;
	}

	public void setConfirmBtnText(String confirmBtnTxt) {
		confirmBtn.setText(""+confirmBtnTxt);
	}

	public TextView getTitleTx() {
		return titleTx;
	}

	public void setTitleTx(TextView titleTx) {
		this.titleTx = titleTx;
	}

	public void setTitleTxText(String title) {
		titleTx.setVisibility(View.VISIBLE);
		titleTx.setText(""+title);
	}

	public TextView getMessageTx() {
		return messageTx;
	}

	public void setMessageTx(TextView messageTx) {
		this.messageTx = messageTx;
	}

	public void setMessageTxText(String message) {
		messageTx.setVisibility(View.VISIBLE);
		messageTx.setText(""+message);
	}

	/**
	 * The SPANNABLE buffer type keeps the text's spans changeable after it is set.
	 */
	public void setMessageTxText(SpannableString ss){
		messageTx.setVisibility(View.VISIBLE);
		messageTx.setText(ss, TextView.BufferType.SPANNABLE);
	}

	public MyOnClickListener getConfirmClickListener() {
		return confirmClickListener;
	}

	public void setConfirmClickListener(MyOnClickListener confirmClickListener) {
		this.confirmClickListener = confirmClickListener;
	}


	public MyOnClickListener getCancleBtnClickListener() {
		return cancleBtnClickListener;
	}

	public void setCancleBtnClickListener(MyOnClickListener cancleBtnClickListener) {
		this.cancleBtnClickListener = cancleBtnClickListener;
	}

	/**
	 * The text goes through the watcher above, so a value that starts with 0 is cleared at once.
	 */
	public void setEditeTextTxt(String str) {
		edtUseNum.setVisibility(View.VISIBLE);
		edtUseNum.setText(str);
	}

	public interface MyOnClickListener
	{
		public  void onClick(View v);
	}
}
