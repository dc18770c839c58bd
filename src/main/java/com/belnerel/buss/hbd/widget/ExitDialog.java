package com.belnerel.buss.hbd.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;

/**
 * Confirm dialog with a title, a message and a yes button; the no button appears once its
 * listener is set. Texts and listeners may be set before or after show(). A button without a
 * listener just closes the dialog.
 */
public class ExitDialog extends Dialog {

	private TextView titleTv;
	private TextView messageTv;
	private Button yesBtn;
	private Button noBtn;

	private onYesOnclickListener yesOnclickListener;
	private onNoOnclickListener noOnclickListener;

	public ExitDialog(Context context) {
		super(context, R.style.widget_dialog);
		setContentView(R.layout.exit_dialog);
		// Back still cancels the dialog; only the outside touch is turned off.
		setCanceledOnTouchOutside(false);
		titleTv = (TextView) findViewById(R.id.title);
		messageTv = (TextView) findViewById(R.id.message);
		yesBtn = (Button) findViewById(R.id.certain);
		noBtn = (Button) findViewById(R.id.cancel);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener set the dialog stays open, so the listener must dismiss it
				// itself.
				if (yesOnclickListener != null) {
					yesOnclickListener.onYesClick();
				} else {
					dismiss();
				}
			}
		});
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same holds here: the listener has to close the dialog.
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				} else {
					dismiss();
				}
			}
		});
	}

	/**
	 * This is an overload, not an override, so a String title goes to the layout's title view and
	 * not to the window title.
	 */
	public void setTitle(String title) {
		titleTv.setText(title);
	}

	public void setMessage(String message) {
		messageTv.setText(message);
	}

	/**
	 * @param str 确定按钮的文字
	 */
	public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
		// A null text keeps the label from the layout.
		if (str != null) {
			yesBtn.setText(str);
		}
		this.yesOnclickListener = onYesOnclickListener;
	}

	/**
	 * @param str 取消按钮的文字
	 */
	public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
		if (str != null) {
			noBtn.setText(str);
		}
		noBtn.setVisibility(View.VISIBLE);
		this.noOnclickListener = onNoOnclickListener;
	}

	public interface onYesOnclickListener {
		void onYesClick();
	}

	public interface onNoOnclickListener {
		void onNoClick();
	}
}
