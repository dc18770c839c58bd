/*
 * Shows a version-update dialog filled from a VersionResponse and reports the user's choice to an
 * OnUpgradeListener as STATUS_CANCEL or STATUS_YES. The layout is inflated and sized in the
 * constructor, while the dialog and its texts are built on the first showDialog() call. A button
 * click does not close the dialog; whoever handles the status must call dismiss().
 */
package com.belnerel.buss.hbd.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.VersionResponse;
import com.landatia.library.utils.DialogUtils;

public class VersionUpdateCommon implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final static int STATUS_CANCEL = 0;
    public final static int STATUS_YES = 1;

    /* 上下文对象 */
    private Context mContext;

    private VersionResponse resp;

    /*date*/
    private TextView mDateTv;

    private TextView mVersionInfoTv;

    private TextView mContentTv;

    /* Layout对象 */
    private LayoutInflater mLayoutInflater;

    /* 对话框 */
    private Dialog dialog;

    private View convertView;
    private OnUpgradeListener listener;

    public VersionUpdateCommon(Context mContext, VersionResponse resp, OnUpgradeListener listener) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.convertView = this.mLayoutInflater.inflate(R.layout.verion_update_dialog, null);
        fillWidth(this.convertView);
        this.resp = resp;
        this.listener = listener;
    }

    /**
     * The dialog is created and init() is run only once, so later calls just show the same dialog
     * again if it is hidden.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtils.showCustomDialog(mContext, convertView);
            init();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void fillWidth(View convertView) {
        // Sets a minimum width of 70% of the screen width, cut to an int: a 1080-pixel screen
        // gives 756.
        convertView.setMinimumWidth((int) (MainApplication.phoneInfo.screenW * 0.7));
    }

    public void init() {
        mDateTv = (TextView) convertView.findViewById(R.id.date_tv);
        mVersionInfoTv = (TextView) convertView.findViewById(R.id.versionInfo_tv);
        mContentTv = (TextView) convertView.findViewById(R.id.content_tv);
        convertView.findViewById(R.id.btnCancel).setOnClickListener(this);
        convertView.findViewById(R.id.btnSave).setOnClickListener(this);

        // resp must be non-null, since its date, version name and content are read here.
        mDateTv.setText(resp.getDate());
        mVersionInfoTv.setText(resp.getVersion_name());
        mContentTv.setText(resp.getContent());
    }

    @Override
    public void onClick(View view) {
        // Only the two button ids have this listener, and a null listener makes both clicks do
        // nothing.
        switch (view.getId()) {
            case R.id.btnCancel:
                if (listener != null) {
                    listener.onUpgradel(STATUS_CANCEL);
                }
                break;
            case R.id.btnSave:
                if (listener != null) {
                    listener.onUpgradel(STATUS_YES);
                }
                break;
        }
    }

    public interface OnUpgradeListener {
        void onUpgradel(int status);
    }

    /**
     * Does nothing until showDialog() has created the dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
