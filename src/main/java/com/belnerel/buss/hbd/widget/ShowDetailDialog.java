package com.belnerel.buss.hbd.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;

/**
 * Shows the details of a purchasable service: its content and, when set, an extra note. Closed by
 * its button, by back or by a touch outside.
 */
public class ShowDetailDialog extends Dialog {

	private TextView titleTv;
	private TextView messageTv;

	public ShowDetailDialog(Context context) {
		super(context, R.style.widget_dialog);
		setContentView(R.layout.show_detail_dialog);
		// Unlike ExitDialog, a touch outside closes this dialog.
		setCanceledOnTouchOutside(true);
		titleTv = (TextView) findViewById(R.id.tv_detail_title);
		messageTv = (TextView) findViewById(R.id.tv_detail_message);
		findViewById(R.id.btn_detail_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * This overloads Dialog.setTitle, so a String title goes to the layout's view, not the window
	 * title.
	 */
	public void setTitle(String title) {
		titleTv.setText(title);
	}

	/**
	 * The note line stays hidden until a message is set.
	 */
	public void setMessage(String message) {
		messageTv.setText(message);
		// Once shown, the line stays visible even for a null or empty message; nothing here hides
		// it again.
		messageTv.setVisibility(View.VISIBLE);
	}
}
