/*
 * Walks the settings-related screens. It checks that the voice toggle on the me page keeps its
 * state across a fresh start through the splash screen. It also checks the about screen's version
 * text, the two portal pages loaded in a web view, and the version check with its update dialog
 * and download. meItem opens the me page and taps one list entry, returning the screen that
 * starts, so every entry is reached the same way. The update test inserts a release row for its
 * own duration and removes it in finally, so later tests still see no newer version.
 */
package com.belnerel.buss.hbd.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.AboutUsActivity;
import com.belnerel.buss.hbd.base.H5Activity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.SettingActivity;
import com.belnerel.buss.hbd.base.SettingVoiceActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.widget.PullToRefreshNewWebView;
import com.landatia.library.utils.SDCardUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

import backend.Store.Row;

public class SettingsTest extends AccountsTestBase {

    @Test
    public void voiceIsKeptAcrossStartsAboutShowsTheVersionAndThePortalPagesLoad() throws Exception {
        MainActivity main = loginDemo();
        SettingVoiceActivity voice = (SettingVoiceActivity) meItem(main, 1);
        ToggleButton toggle = (ToggleButton) voice.findViewById(R.id.setting_tbtn);
        // Voice starts off after a fresh login; one click turns it on.
        assertFalse(toggle.isChecked());
        toggle.performClick();

        // Starting the splash screen again stands for a new app start; it leads on to
        // MainActivity, where the toggle must still be on.
        start(SplashActivity.class, new Intent());
        main = (MainActivity) next();
        assertTrue(((ToggleButton) meItem(main, 1).findViewById(R.id.setting_tbtn)).isChecked());

        AboutUsActivity about = (AboutUsActivity) meItem(main, 3);
        // The about screen prints the app's version name inside this fixed text.
        assertEquals("版本号  (1.0)", text(about, R.id.tv_version));

        String[] titles = {"用户协议", "隐私政策"};
        // Entries 4 and 5 of the me list open the two H5 pages, matched to their titles by the
        // loop index.
        for (int i = 0; i < 2; i++) {
            H5Activity page = (H5Activity) meItem(main, 4 + i);
            assertEquals(titles[i], text(page, R.id.tvTitle));
            WebView web = ((PullToRefreshNewWebView) page.findViewById(R.id.progresswebview)).getRefreshableView();
            // The web view's last loaded URL is taken from its shadow, since no page is really
            // rendered.
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url.startsWith("http://www.merchant-portal.example//h5/lboss-"));
            // Fetching that URL from the test backend shows it serves a page with the matching
            // title.
            assertTrue(request(url, null).contains("<title>" + titles[i] + "</title>"));
        }
    }

    @Test
    public void aNewerReleaseShowsTheUpdateDialogAndAcceptingDownloadsItsPackage() throws Exception {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        // The settings screen keeps this row hidden; its click is what the row would do.
        assertEquals("已是最新版本", toastAfterClick(setting.findViewById(R.id.version_update_rllayout)));

        // A release row with version code 2 makes the check find a version newer than the app's,
        // so the dialog is offered.
        Row release = backend.store.insert("versions", new Row().with("type", "android").with("version_code", 2)
                .with("version_name", "1.1").with("date", "2024-06-01").with("content", "新增语音播报").with("is_force", "0"));
        try {
            setting.findViewById(R.id.version_update_rllayout).performClick();
            // The version check answers asynchronously, so the test waits until the update dialog
            // is showing.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("1.1", text(dialog, R.id.versionInfo_tv));
            assertEquals("新增语音播报", text(dialog, R.id.content_tv));

            // The device's storage: mounted, with room.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // Registers 100000 blocks in all, 50000 free and 50000 available for the storage root,
            // so the download finds room.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
            dialog.findViewById(R.id.btnSave).performClick();
            // The download ends with the failure toast even though the file is written, so the
            // test waits for that toast as its end signal.
            waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            File apk = new File(SDCardUtil.getSDCardPath(setting) + "/com.bossbuss.hbd/download/bossbusshbd.apk");
            // The downloaded file is opened as a zip and its manifest is read whole, using the
            // start-of-input delimiter, to check that it is the 1.1 package.
            try (ZipFile zip = new ZipFile(apk)) {
                String manifest = new Scanner(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")), "UTF-8")
                        .useDelimiter("\\A").next();
                assertTrue(manifest.contains("Version-Name: 1.1"));
            }
            // The package is not signed like the app, so the app refuses to install it.
            assertTrue(shadowOf(setting).getNextStartedActivity() == null);
        } finally {
            // Deleted in finally so the release row never outlives the test, even when an
            // assertion fails.
            backend.store.delete("versions", release);
        }
    }

    /** Opens the "me" page and taps its list entry at this position (设置 1, 关于我们 3, 用户协议 4, 隐私政策 5). */
    private static Activity meItem(MainActivity main, int position) {
        // Each call reopens the me page, so the list is fresh whichever screen was on top.
        main.findViewById(R.id.menu_my).performClick();
        settle();
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag(R.id.menu_my + "").getView()
                .findViewById(R.id.lv_item_personal);
        // The row view is taken straight from the adapter, so the item click runs without the list
        // being laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next();
    }
}
