/*
 * Drives the shop-profile screens end to end under Robolectric against the test backend:
 * registering a shop from the empty home page, editing the stored profile, the address picker, the
 * online-pay application and its review, and the pay-card and withdraw portals. Each test seeds
 * rows through newShop, logs in, then taps views and answers the activities and popups the app
 * starts by feeding shadow results back. It waits for replies before asserting on both the screens
 * and the backend rows. The @Before hook must run first so that the photo flow in pickPhoto can
 * reach a crop activity. The helpers share the Robolectric application and its main looper, and
 * click settles that looper after every tap.
 */
package com.belnerel.buss.hbd.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.CreateFoodActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.OnlinePayActivity;
import com.belnerel.buss.hbd.base.PayCardActivity;
import com.belnerel.buss.hbd.base.SelectAddressActivity;
import com.belnerel.buss.hbd.bean.LocationBean;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.getui.NotificationReceiver;
import com.belnerel.buss.hbd.widget.PullToRefreshNewWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Shops;
import backend.Store.Row;

public class ShopProfileTest extends AppTestBase {

    /**
     * Runs before each test: it grants storage and camera permissions and registers an activity
     * answering the crop action, so the photo rows can reach their crop step.
     */
    @Before
    public void deviceApps() throws Exception {
        // The device's gallery may be read and its crop app answers the crop action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName crop = new ComponentName("com.android.gallery3d", "com.android.gallery3d.Crop");
        pm.addActivityIfNotPresent(crop);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(crop, filter);
    }

    @Test
    public void aNewAccountCreatesItsShopFromTheEmptyHomePageAndGoesOnToTheFoods() throws Exception {
        // An empty name makes newShop leave the address, logo and login name unset, as after
        // registering, so the home page starts in its empty state.
        Row shop = newShop("");
        // Every account seeded by newShop has the password 12345678.
        MainActivity main = login(shop.str("phone"), "12345678");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_content_empty).getVisibility());
        click(main.findViewById(R.id.tv_create_food));
        // Declared final because the upload condition passed to pickPhoto reads it from a lambda.
        final Activity form = next();
        assertEquals("注册店铺", text(form, R.id.tvTitle));

        // Tapping next on a blank form shows the shop-name toast first. The asserted order is
        // name, then a well-formed phone, then the logo.
        click(form.findViewById(R.id.btn_next));
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        field(form, R.id.layout_shop_name).setText("新开小馆");
        // A five-digit number is refused. The eleven-digit one set below is accepted.
        field(form, R.id.layout_shop_phone).setText("12345");
        click(form.findViewById(R.id.btn_next));
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        field(form, R.id.layout_shop_phone).setText("13712345678");
        // The shop id is appended so that each run's login name differs from those of earlier
        // shops.
        field(form, R.id.shop_login_name).setText("xinkai" + shop.id());

        // The address comes from the picker: the first place near the device.
        click(form.findViewById(R.id.layout_shop_address));
        // Robolectric records the picker's start instead of running it. The test therefore starts
        // the picker from the recorded intent itself and hands its result back to the form.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        SelectAddressActivity picker = start(SelectAddressActivity.class, asked.intent);
        pickPlace(picker, 0);
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Lets work that the form posts while handling the result run before the address field is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(field(form, R.id.layout_shop_address).getText().toString().startsWith("北京市"));

        click(form.findViewById(R.id.btn_next));
        assertEquals("请上传店铺标志", ShadowToast.getTextOfLatestToast());
        // The second popup button is the gallery one (pickPhoto treats only request code 1 as the
        // camera). The wait ends once the logo is stored on the shop row and next is enabled
        // again.
        pickPhoto(form, R.id.layout_shop_logo, R.id.user_myinformation_head2_btn,
                () -> shop.get("logo") != null && form.findViewById(R.id.btn_next).isEnabled());
        click(form.findViewById(R.id.btn_next));
        waitFor(form::isFinishing);
        // The food-creation screen is started through the application, so it is read from the
        // application's shadow rather than the form's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateFoodActivity.class.getName(), opened.getComponent().getClassName());

        assertEquals("新开小馆", shop.str("name"));
        assertEquals("13712345678", shop.str("phone"));
        // The picked place's city ends up in area_id, while the full text goes to address.
        assertEquals("北京市", shop.str("area_id"));
        // Longitude above 116 shows that the coordinates came from the picked place.
        assertTrue(shop.str("address").startsWith("北京市") && shop.dec("longitude") > 116);
        // The login name is stored on the account row, not on the shop row.
        assertEquals("xinkai" + shop.id(), backend.store.find("accounts", "shop_id", shop.id()).str("login_name"));
        assertTrue(fetchBytes(shop.str("logo")) > 0);
        // The home page now shows the shop's figures, no longer the empty state.
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.rl_content_empty).getVisibility());
    }

    @Test
    public void aTypedAddressAndACameraLogoSaveAndTheRestByTheWaiterEndsOnTheFinishPage() throws Exception {
        Row shop = newShop("");
        login(shop.str("phone"), "12345678").findViewById(R.id.tv_create_food).performClick();
        Activity form = next();
        field(form, R.id.layout_shop_name).setText("手写小馆");
        field(form, R.id.layout_shop_phone).setText("13712345679");
        field(form, R.id.shop_login_name).setText("shouxie" + shop.id());
        // The address is typed straight into the field, so no picker result or coordinates are
        // involved.
        field(form, R.id.layout_shop_address).setText("和平路6号");
        // The logo comes from the camera this time.
        pickPhoto(form, R.id.layout_shop_logo, R.id.user_myinformation_head1_btn,
                () -> shop.get("logo") != null && form.findViewById(R.id.btn_waiter_set).isEnabled());
        // The waiter-setting button saves the profile like next, but continues to the finish page
        // instead of food creation.
        click(form.findViewById(R.id.btn_waiter_set));
        waitFor(form::isFinishing);
        // A typed address is saved exactly as entered.
        assertEquals("和平路6号", shop.str("address"));

        Activity finish = next();
        assertEquals("手写小馆", text(finish, R.id.tv_shop_name));
        click(finish.findViewById(R.id.btn_finish));
        // The finish button leads back to the home screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShopSettingsShowTheStoredProfileAndSavingKeepsTheName() {
        // A named shop is seeded complete: address 中山路1号, coordinates, logo and login name "shop"
        // plus its id.
        Row shop = newShop("老街面馆");
        MainActivity main = login(shop.str("phone"), "12345678");
        Activity form = openProfile(main);
        assertEquals("店铺基本信息", text(form, R.id.tvTitle));
        // The stored name appears as the field's hint, not its text. The field stays empty, so
        // saving has to keep the stored name.
        assertEquals("老街面馆", field(form, R.id.layout_shop_name).getHint().toString());
        assertEquals(shop.str("phone"), field(form, R.id.layout_shop_phone).getText().toString());
        assertEquals("shop" + shop.id(), field(form, R.id.shop_login_name).getText().toString());
        assertEquals("中山路1号", field(form, R.id.layout_shop_address).getText().toString());

        field(form, R.id.layout_shop_phone).setText("13798765432");
        // In settings mode the save button is btn_next_step, not the registration form's btn_next.
        click(form.findViewById(R.id.btn_next_step));
        waitFor(form::isFinishing);
        assertEquals("信息已保存", ShadowToast.getTextOfLatestToast());
        // The local AppInfo copy must hold the name as well as the server row.
        assertEquals("老街面馆", AppInfo.getName());
        assertEquals("老街面馆", shop.str("name"));
        // Reopening the profile reloads it from the server, so the new phone proves it was saved
        // there.
        assertEquals("13798765432", field(openProfile(main), R.id.layout_shop_phone).getText().toString());
    }

    @Test
    public void aGoodsShopNamedInNoCreationTakesTheTypedNameInTheShopSettings() {
        // The shop row has type "6" and an address and logo, but an empty name and no login name,
        // so the settings form must accept a name and a login name here.
        Row shop = newShop("").with("shop_type", "6").with("address", "中山路2号")
                .with("logo", "https://api.shop.example/boss/shoplite/image?id=0");
        Activity form = openProfile(login(shop.str("phone"), "12345678"));
        field(form, R.id.layout_shop_name).setText("街角小店");
        field(form, R.id.shop_login_name).setText("jiejiao" + shop.id());
        click(form.findViewById(R.id.btn_next_step));
        waitFor(form::isFinishing);
        assertEquals("街角小店", shop.str("name"));
        assertEquals("街角小店", AppInfo.getName());
    }

    @Test
    public void thePickerShowsNearbyPlacesSearchesATypedPlaceAndReturnsTheOnePicked() {
        // Started with an empty intent, the picker resolves the device location and lists five
        // places near it.
        SelectAddressActivity picker = start(SelectAddressActivity.class, new Intent());
        assertEquals("北京市·此处", text(picker, R.id.tvShowLocation));
        assertEquals(5, ((ListView) picker.findViewById(R.id.lvPoiList)).getCount());

        click(picker.findViewById(R.id.et_search_content));
        // Tapping the search field opens the place-search layout.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.layout_POI).getVisibility());
        click(picker.findViewById(R.id.start_location));
        // Starting a search with nothing typed gives the no-results toast.
        assertEquals("没有检索到结果", ShadowToast.getTextOfLatestToast());

        click(picker.findViewById(R.id.et_search_content));
        ListView places = (ListView) picker.findViewById(R.id.lvPoiList);
        // The latitude of nearby place 1 is kept so the final check can tell a searched place from
        // the nearby one at the same position.
        double nearby = ((LocationBean) places.getItemAtPosition(1)).getLatitude();
        ((EditText) picker.findViewById(R.id.et_search_content_poi)).setText("王府井大街");
        // Lets the search reply replace the list with the matches for the typed street.
        settle();
        pickPlace(picker, 1);
        // The picker returns its choice as a serializable LocationBean under "location".
        LocationBean place = (LocationBean) shadowOf(picker).getResultIntent().getSerializableExtra("location");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("北京市·北侧", place.getLocName());
        assertTrue(place.getLatitude() != nearby);
    }

    @Test
    public void theOnlinePayApplicationIsSubmittedReviewedAndSwitched() throws Exception {
        Row shop = newShop("川味小厨");
        MainActivity main = login(shop.str("phone"), "12345678");
        click(openProfile(main).findViewById(R.id.chi_online_pay));
        Activity pay = next();
        // A shop without an application opens the pay screen with state "0" in its intent. Submit
        // stays disabled until the photos and fields are filled.
        assertEquals("0", pay.getIntent().getStringExtra("state"));
        assertTrue(!pay.findViewById(R.id.btn_waiter_set).isEnabled());

        String[] photos = {"business_licence", "legal_card", "bank_permit"};
        int[] rows = {R.id.business_license, R.id.Corporate_Identity_Card, R.id.bank_card};
        for (int i = 0; i < rows.length; i++) {
            final String photo = photos[i];
            // Each photo row uploads into its own column of the shop's pay_infos row.
            // application(shop) is queried again on every poll, so a row created by the first
            // upload is found.
            pickPhoto(pay, rows[i], R.id.user_myinformation_head2_btn, () -> application(shop).get(photo) != null);
        }
        ((EditText) pay.findViewById(R.id.online_address)).setText("中山路1号");
        ((EditText) pay.findViewById(R.id.online_phone)).setText("13712340000");
        ((EditText) pay.findViewById(R.id.online_mail)).setText("chuan@shop.example");
        click(pay.findViewById(R.id.btn_waiter_set));
        waitFor(pay::isFinishing);
        // The toast reads that the documents were submitted for review.
        assertEquals("资料已提交审核\n请耐心等待", ShadowToast.getTextOfLatestToast());
        Row application = application(shop);
        // Submitting sets the application's state to "1".
        assertEquals("1", application.str("state"));
        for (String photo : photos)
            assertTrue(photo, fetchBytes(application.str(photo)) > 100);

        // Reopened from the shop form, the application is under review.
        click(openProfile(main).findViewById(R.id.chi_online_pay));
        pay = shown(next());
        assertEquals("审核中", text(pay, R.id.check_state_hint));
        assertEquals("公司", text(pay, R.id.account_type));

        // The reviewers refuse it; the push's tap shows why.
        Shops.review(shop.id(), "2", "营业执照不清晰");
        pay = tapPush();
        assertEquals("审核未通过", text(pay, R.id.check_state_hint));
        assertEquals("营业执照不清晰", field(pay, R.id.online_account_failure).getText().toString());
        // A refused application offers resubmission on the submit button.
        assertEquals("重新提交", text(pay, R.id.btn_waiter_set));

        // Once online pay is opened, the switch flips the server's state.
        Shops.review(shop.id(), "4", null);
        pay = tapPush();
        View toggle = pay.findViewById(R.id.dredge_tbtn);
        assertTrue(toggle.getVisibility() == View.VISIBLE && ((android.widget.ToggleButton) toggle).isChecked());
        click(toggle);
        View details = pay.findViewById(R.id.pay_scrollView);
        // Switching off posts status "0" to the server and hides the details. Switching on posts
        // "1" and shows them again.
        waitFor(() -> details.getVisibility() == View.GONE);
        assertEquals("0", application.str("status"));
        click(toggle);
        waitFor(() -> details.getVisibility() == View.VISIBLE);
        assertEquals("1", application.str("status"));
    }

    @Test
    public void thePayCardAndWithdrawPortalsOpenForTheShopAndTheFormRefreshesOnReturn() throws Exception {
        Row shop = newShop("湘菜馆");
        MainActivity main = login(shop.str("phone"), "12345678");
        Activity form = openProfile(main);
        // The city-card row reads "not applied" before any review.
        assertEquals("未申请", rightText(form, R.id.layout_shop_city_card));
        click(form.findViewById(R.id.layout_shop_city_card));
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // The card portal is started for a result with request code 10000.
        assertEquals(10000, asked.requestCode);
        String url = loadedUrl(start(PayCardActivity.class, asked.intent));
        assertTrue(url, url.startsWith("http://www.payportal.example/company_v2/admin/mobile?"));
        assertTrue(fetchText(url).contains("店铺：湘菜馆"));
        // Putting a 9 in front of the shop id while keeping the rest of the query makes the portal
        // reply with a signature error.
        assertTrue(fetchText(url.replace("shop_id=", "shop_id=9")).contains("签名错误"));

        // Back from the portal (it sets no result), the form shows the state the server has now.
        Shops.review(shop.id(), "3", null);
        // The portal sets no result, so the form must refresh itself on a cancelled result too. It
        // then shows the state-"3" review.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "审核通过".equals(rightText(form, R.id.layout_shop_city_card)));

        // After a restart the logged-in user object is gone; the withdraw portal still opens for the shop.
        MainApplication.user = null;
        click(main.findViewById(R.id.menu_my));
        ListView items = (ListView) main.findViewById(R.id.lv_item_personal);
        // The first entry of the personal menu opens the withdraw portal.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        url = loadedUrl(next());
        assertTrue(url, url.startsWith("http://www.withdraw-service.example/company_v2/Allinpaywithdraw/account?"));
        String page = fetchText(url);
        // The withdraw page shows the shop name and a zero balance.
        assertTrue(page, page.contains("提现") && page.contains("店铺：湘菜馆") && page.contains("￥0.00"));
    }

    /** A shop of the server with its own account (password 12345678): unnamed as after registering. */
    private Row newShop(String name) {
        // The phone is "1371" plus the current account count padded to seven digits. With 12
        // accounts it is 13710000012, unique as long as account rows are not removed.
        String phone = "1371" + String.format("%07d", backend.store.table("accounts").size());
        Row shop = backend.store.insert("shops", new Row().with("name", name).with("phone", phone));
        if (!name.isEmpty())
            shop.with("address", "中山路1号").with("longitude", 104.06).with("latitude", 30.67)
                    .with("logo", "https://api.shop.example/boss/shoplite/image?id=0");
        backend.store.insert("accounts", new Row().with("phone", phone).with("password", "12345678")
                .with("shop_id", shop.id()).with("login_name", name.isEmpty() ? null : "shop" + shop.id()));
        return shop;
    }

    private Row application(Row shop) {
        // The pay application is the pay_infos row whose shop_id matches the shop.
        return backend.store.find("pay_infos", "shop_id", shop.id());
    }

    /** Shop settings → the first entry, the shop's profile. */
    private static Activity openProfile(MainActivity main) {
        click(main.findViewById(R.id.menu_shop_setting));
        ListView items = (ListView) main.findViewById(R.id.listView);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Activity form = next();
        // The phone field is filled only once the profile reply has arrived, so waiting for it
        // means the form is loaded.
        waitFor(() -> field(form, R.id.layout_shop_phone).length() > 0);
        return form;
    }

    /** Taps the notification of the last push the server left for the app. */
    private Activity tapPush() {
        List<Row> pushes = backend.store.table("pushes");
        // The newest push's payload is delivered straight to the notification receiver under
        // "message", as a tap on that notification would deliver it.
        Intent tap = new Intent().putExtra("message", pushes.get(pushes.size() - 1).str("payload"));
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        Activity pay = next();
        assertTrue(pay instanceof OnlinePayActivity);
        // Returns only once the stored application is displayed.
        return shown(pay);
    }

    /** Waits for the stored application to show (the form stays hidden until it is loaded). */
    private static Activity shown(Activity pay) {
        waitFor(() -> pay.findViewById(R.id.pay_scrollView).getVisibility() == View.VISIBLE);
        return pay;
    }

    /**
     * Answers a photo row's popup: "picture" → the gallery gives a photo (or "camera" → the camera takes it) →
     * the crop app crops it.
     */
    private static void pickPhoto(Activity activity, int row, int button, Callable<Boolean> uploaded) throws Exception {
        click(activity.findViewById(row));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult taken = shadow.getNextStartedActivityForResult();
        // The gallery path returns this temporary file as its data Uri.
        File photo = File.createTempFile("photo", ".jpg");
        // Request code 1 is the camera path: the picture must be written where the app's
        // EXTRA_OUTPUT points, because that is where the app looks.
        if (taken.requestCode == 1)
            photo = file(taken.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writePicture(photo, 800, 600);
        shadow.receiveResult(taken.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result goes to the crop intent's own EXTRA_OUTPUT file, at a smaller size than
        // the source picture.
        writePicture(file(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 600, 400);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Blocks until the caller's condition shows the upload finished.
        waitFor(uploaded);
    }

    /** The file behind a picture's Uri: a file Uri, or the app's FileProvider Uri of its picture folder. */
    private static File file(Uri uri) {
        // Any Uri that is not a file Uri is resolved by its last segment inside
        // MainApplication.IMGCACHE.
        return "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : new File(MainApplication.IMGCACHE, uri.getLastPathSegment());
    }

    private static void writePicture(File file, int width, int height) throws Exception {
        // Writes a solid-colour bitmap as JPEG at quality 90, so the app gets a real, decodable
        // image file.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static void pickPlace(SelectAddressActivity picker, int position) {
        ListView places = (ListView) picker.findViewById(R.id.lvPoiList);
        // Clicks the row built by the list's adapter. Picking a place finishes the picker, which
        // is asserted.
        places.performItemClick(places.getAdapter().getView(position, null, places), position, position);
        assertTrue(picker.isFinishing());
    }

    /** A click, then the looper runs (ButterKnife re-arms its clicks through a post). */
    private static void click(View view) {
        view.performClick();
        settle();
    }

    private static EditText field(Activity activity, int id) {
        // Each form row is a compound layout whose editable part is its inner center_et.
        return (EditText) activity.findViewById(id).findViewById(R.id.center_et);
    }

    private static String rightText(Activity activity, int id) {
        // A row's status text sits in its inner right_tv_next.
        return ((TextView) activity.findViewById(id).findViewById(R.id.right_tv_next)).getText().toString();
    }

    private static String loadedUrl(Activity portal) {
        // The portal's web view sits inside the pull-to-refresh wrapper. Its shadow reports the
        // last URL it was asked to load.
        return shadowOf(((PullToRefreshNewWebView) portal.findViewById(R.id.progresswebview)).getRefreshableView())
                .getLastLoadedUrl();
    }

    private static int fetchBytes(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        int count = 0;
        // Counts the response bytes one read at a time until end of stream.
        while (in.read() >= 0)
            count++;
        in.close();
        return count;
    }

    private static String fetchText(String url) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token.
        Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        String text = scanner.next();
        scanner.close();
        return text;
    }
}
