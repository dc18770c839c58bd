/*
 * Shows the signed-in merchant's profile (name, mobile, login name, shop logo) over a blurred
 * background, above a fixed menu list whose rows open other screens, an H5 page or the dialer.
 * Logout is confirmed in a dialog, then either clears local state at once or first sends a logout
 * request whose response, tagged with request code 9527, runs the same cleanup. A version check
 * compares the server's newest version code with the installed one and offers an upgrade dialog.
 * Accepting starts a download that drives a horizontal progress dialog, and the finished APK is
 * installed only if its package name and signatures match this app. initialize writes into views
 * assigned in findView, so it depends on findView having run first.
 */
package com.belnerel.buss.hbd.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.PersonallInfoAdapter;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.AboutUsActivity;
import com.belnerel.buss.hbd.base.ClerkManageActivity;
import com.belnerel.buss.hbd.base.H5Activity;
import com.belnerel.buss.hbd.base.LoginActivityLite;
import com.belnerel.buss.hbd.base.ModifyPasswordActivity;
import com.belnerel.buss.hbd.base.SettingVoiceActivity;
import com.belnerel.buss.hbd.base.ShopManage;
import com.belnerel.buss.hbd.base.WithdrawCashActivity;
import com.belnerel.buss.hbd.bean.PersonalInfoModel;
import com.belnerel.buss.hbd.bean.VersionCodeList;
import com.belnerel.buss.hbd.bean.VersionResponse;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.biz.VersionBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.down.HttpDownloadUtils;
import com.belnerel.buss.hbd.down.HttpDwonloadListener;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.VersionUpdateCommon;
import com.belnerel.buss.hbd.widget.SimpleCustomDialog;
import com.bumptech.glide.Glide;
import com.landatia.library.activity.BaseFragment;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.APPUtils;
import com.landatia.library.utils.SDCardUtil;
import com.landatia.library.utils.SystemIntentUtil;
import com.landatia.library.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own listener for clicks, HTTP results from both UserBiz and VersionBiz, the upgrade
 * dialog, downloads and list taps, so onResponse and onFailure serve both biz objects and tell
 * them apart only by request code.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener,
        OnHttpListener, VersionUpdateCommon.OnUpgradeListener, HttpDwonloadListener, AdapterView.OnItemClickListener {

    private CircleImageView icon_logo;
    private TextView work_name, mLoginName;
    private TextView worke_role;
    private Button outBtn;
    /**
     * Created in initialize with this fragment as listener; used only to send the logout request.
     */
    private UserBiz mUserBiz;


    private ListView mListView;
    /**
     * Row models in display order; onItemClick reads the tapped row's img_id from this list by
     * position.
     */
    private List<PersonalInfoModel> mPersonalInfoModels;
    private PersonallInfoAdapter mPersonallInfoAdapter;
    /**
     * Created lazily on the first version-check tap and released in onDestroy.
     */
    private VersionBiz mVersionBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle, String activityTag) {
        return inflater.inflate(R.layout.setting, null);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), getActivity(), R.drawable.dark_me_bg, 20);
        icon_logo = (CircleImageView) findViewById(R.id.icon_logo);
        work_name = (TextView) findViewById(R.id.work_name);
        worke_role = (TextView) findViewById(R.id.worke_role);
        mLoginName = (TextView) findViewById(R.id.login_name);
        outBtn = (Button) findViewById(R.id.setting_out_btn);
        outBtn.setOnClickListener(this);
        // The static rows layout is hidden; the ListView below provides the menu instead.
        findViewById(R.id.setting_rows_ly).setVisibility(View.GONE);
        mListView = (ListView) findViewById(R.id.lv_item_personal);
        mPersonallInfoAdapter = new PersonallInfoAdapter(getActivity());
        mListView.setAdapter(mPersonallInfoAdapter);
        // The order of adds fixes the row order on screen, but handling is keyed by drawable id,
        // so rows can be reordered as long as each drawable keeps its case in onItemClick.
        mPersonalInfoModels = new ArrayList<PersonalInfoModel>();
        mPersonalInfoModels.add(new PersonalInfoModel(R.drawable.withdraw_cash, "自助提现"));
        mPersonalInfoModels.add(new PersonalInfoModel(R.drawable.personal_setting, "设置"));
        mPersonalInfoModels.add(new PersonalInfoModel(R.drawable.phone_client, "客服电话"));
        mPersonalInfoModels.add(new PersonalInfoModel(R.drawable.about_us, "关于我们"));
        mPersonalInfoModels.add(new PersonalInfoModel(R.drawable.user_agreement, "用户协议"));
        mPersonalInfoModels.add(new PersonalInfoModel(R.drawable.private_policy, "隐私政策"));
        mPersonallInfoAdapter.update(mPersonalInfoModels);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onDestroy() {
        // Clears the listener before dropping the reference so the biz no longer holds this
        // fragment as its HTTP listener after destruction.
        if (mVersionBiz != null) {
            mVersionBiz.setHttpListener(null);
            mVersionBiz = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initialize() {
        mUserBiz = UserBiz.getNewBiz(getActivity(), this);
        work_name.setText(AppInfo.getName());
        TextUtils.isEmpty(AppInfo.getName());
        worke_role.setText(AppInfo.getMobile());
        // The login-name line is shown only when a login user name is stored; otherwise it takes
        // no space.
        if (!TextUtils.isEmpty(AppInfo.getLoginUserName())) {
            mLoginName.setVisibility(View.VISIBLE);
            mLoginName.setText(AppInfo.getLoginUserName());
        } else {
            mLoginName.setVisibility(View.GONE);
        }
        // Created here but shown only in onInit, once the download reports its total size.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Shared download helper; this fragment receives its onInit, onDownload, onComplete and
        // onError callbacks.
        mDownloadUtils = HttpDownloadUtils.getInstance(getActivity());
        mDownloadUtils.setListener(this);
        // If the stored logo cannot be loaded, the default shop logo drawable is shown instead.
        Glide.with(getActivity()).load(AppInfo.getShopLogo()).error(R.drawable.shop_logo_default).into(icon_logo);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_out_btn) {
            SimpleCustomDialog dialog = new SimpleCustomDialog(getActivity());
            dialog.setMessageTxText("是否退出");
            dialog.setConfirmClickListener(new SimpleCustomDialog.MyOnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no stored mobile there is no account to log out on the server, so only
                    // local cleanup runs.
                    if (TextUtils.isEmpty(AppInfo.getMobile())) {
                        userExit();
                    } else {
                        // 9527 marks the logout request
                        mUserBiz.addRequestCode(9527);
                        mUserBiz.logout(AppInfo.getMobile());
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Drops the in-memory user and stored AppInfo, calls requestExit, wipes cached orders, then
     * opens the login screen.
     */
    private void userExit() {
        MainApplication.user = null;
        AppInfo.setClearAppInfo();
        requestExit();
        greenDaoClear();
        startIntent(LoginActivityLite.class);
    }

    private void greenDaoClear() {
        // Deletes every row of the local order table so the next user sees no previous orders.
        MainApplication.getInstance().getDaoSession().getGreenOrderBeanDao().deleteAll();
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // The logout response ends the session whatever its content; the result object is not
        // inspected.
        if (requestCode == 9527) {
            userExit();
            return;
        }
        // Any other result is handled as a version list; an empty list, or another type, is
        // ignored without feedback.
        if (result instanceof VersionCodeList && !((VersionCodeList) result).getList().isEmpty()) {
            mVersionResp = ((VersionCodeList) result).getList().get(0);
            // The first list element is taken as the newest version. Example: installed code 12,
            // server code 13 gives the upgrade dialog; server code 12 gives the up-to-date toast.
            if (APPUtils.getAppVersionCode(getActivity()) < mVersionResp.getVersion_code()) {
                showVersionUpdate(mVersionResp);
            } else {
                ToastUtil.show(getActivity(), "已是最新版本");
            }
        }
    }

    @Override
    public void onFailure(String message, int requestCode, int flag) {
        // Failures of every request, logout included, only show the message, so a failed logout
        // leaves the user signed in.
        ToastUtil.show(getActivity(), message);
    }

    private VersionUpdateCommon mVersionUpdateCommon;

    private void showVersionUpdate(VersionResponse mVersionBean) {
        // The dialog is built once from the first VersionResponse; later calls show that same
        // instance again.
        if (mVersionUpdateCommon == null) {
            mVersionUpdateCommon = new VersionUpdateCommon(getActivity(), mVersionBean, this);
        }
        mVersionUpdateCommon.showDialog();
    }

    @Override
    public void onUpgradel(int type) {
        mVersionUpdateCommon.dismiss();
        switch (type) {
            // Only STATUS_YES starts a download; the folder and file name here must match the path
            // onComplete rebuilds.
            case VersionUpdateCommon.STATUS_YES:
                //下载
                mDownloadUtils.sendDownloadRequest(mVersionResp.getUrl(), "/com.bossbuss.hbd/download/",
                        "bossbusshbd.apk");
                break;
            default:
                break;
        }
    }

    private ProgressDialog mProgressDialog = null;
    private HttpDownloadUtils mDownloadUtils;
    /**
     * Request code attached to version-check requests, distinct from the 9527 logout code.
     */
    public static final int DOWNLOAD_FROM_MORE = 1002;
    /**
     * Newest version from the last version response; onUpgradel reads its download URL.
     */
    VersionResponse mVersionResp;

    @Override
    public void onComplete() {
        mProgressDialog.dismiss();
        // Rebuilds the target path from the SD card root plus the folder and file name given to
        // sendDownloadRequest.
        String updatePath = SDCardUtil.getSDCardPath(getActivity()) + "/com.bossbuss.hbd/download/bossbusshbd.apk";
        // A downloaded file that fails the package and signature check is not installed and only
        // produces the download-error toast.
        if (!isSignedLikeThisApp(updatePath)) {
            ToastUtil.show(getActivity(), R.string.msg_download_error);
            return;
        }
        ToastUtil.show(getActivity(), R.string.success_download);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the APK to the system installer through a file URI, then terminates this app's
        // process.
        intent.setDataAndType(Uri.parse("file://" + updatePath), "application/vnd.android.package-archive");
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Parses the archive with its signatures and returns false if it cannot be parsed, has no
     * signatures or declares another package name. It then returns true only when the installed
     * package's signature array equals the archive's element by element, in the same order.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onError(int errorType) {
        // Each of the four known error codes closes the progress dialog and shows its own message;
        // other codes do nothing.
        switch (errorType) {
            case HttpDownloadUtils.FAILD_HTTP_NETWORK_NOT_EXISTS:
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.hint_no_network);
                break;
            case HttpDownloadUtils.FAILD_SDCARD_NOT_EXISTS:
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.SDCard_not_exists);
                break;
            case HttpDownloadUtils.FAILD_SDCARD_NOT_VOLUME:
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.SDCard_not_volume);
                break;
            case HttpDownloadUtils.FAILD_DOWNLOAD_ERROR:
                mProgressDialog.dismiss();
                ToastUtil.show(getActivity(), R.string.msg_download_error);
                break;
        }
    }

    @Override
    public void onDownload(int progress) {
        // Progress uses the same units as the maximum set in onInit.
        mProgressDialog.setProgress(progress);
    }

    @Override
    public void onInit(int maxValue) {
        // First download callback: sets the title and maximum, then shows a dialog that touches
        // outside it cannot close.
        mProgressDialog.setTitle(R.string.pd_title_download);
        mProgressDialog.setMax(maxValue);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    public void onResume() {
        // Refreshes the profile on each return; unlike initialize, an empty stored name or mobile
        // keeps the text already shown.
        super.onResume();
        String workerName = AppInfo.getName();
        if (!TextUtils.isEmpty(workerName)) {
            work_name.setText(workerName);
        }

        String mobile = AppInfo.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            worke_role.setText(mobile);
        }
        if (!TextUtils.isEmpty(AppInfo.getLoginUserName())) {
            mLoginName.setVisibility(View.VISIBLE);
            mLoginName.setText(AppInfo.getLoginUserName());
        } else {
            mLoginName.setVisibility(View.GONE);
        }
        String AppInfo_ShopLogo = AppInfo.getShopLogo();

        // The logo is reloaded only when a logo value is stored; Glide.with(this) ties the request
        // to this fragment's lifecycle.
        if (!TextUtils.isEmpty(AppInfo_ShopLogo)) {
            Glide.with(this).load(AppInfo_ShopLogo).error(R.drawable.shop_logo_default).into(icon_logo);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the tapped row's drawable id rather than its position; a drawable with no
        // case does nothing.
        switch (mPersonalInfoModels.get(position).img_id) {
            case R.drawable.version_updating:
                // The biz is created on first use and its listener set once; each tap adds
                // DOWNLOAD_FROM_MORE before requesting the newest version.
                if (mVersionBiz == null) {
                    mVersionBiz = new VersionBiz(getActivity());
                    mVersionBiz.setHttpListener(this);
                }
                mVersionBiz.addRequestCode(DOWNLOAD_FROM_MORE);
                mVersionBiz.getNewestVersion();
                break;
            case R.drawable.withdraw_cash:
                startIntent(WithdrawCashActivity.class);
                break;
            case R.drawable.private_policy: {
                // H5Activity receives the page title and address as the "title" and "url" bundle
                // extras.
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "http://www.merchant-portal.example//h5/lboss-yinsi.html");
                startIntent(H5Activity.class, bundle);
                break;
            }
            case R.drawable.user_agreement: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "http://www.merchant-portal.example//h5/lboss-fuwu.html");
                startIntent(H5Activity.class, bundle);
                break;
            }
            case R.drawable.phone_client:
                // Opens the system dialer with the customer service number filled in rather than
                // placing the call directly.
                SystemIntentUtil.gotoDailUI(getActivity(), "4000-00-0000");
                break;
            case R.drawable.about_us:
                startIntent(AboutUsActivity.class);
                break;
            case R.drawable.personal_setting:
                startIntent(SettingVoiceActivity.class);
                break;
            case R.drawable.share_apps_new:
                startIntent(ClerkManageActivity.class);
                break;
            case R.drawable.register_password_selected_ic_new:
                startIntent(ModifyPasswordActivity.class);
                break;
            case R.drawable.shop_manage:
                startIntent(ShopManage.class);
                break;
        }
    }

}
