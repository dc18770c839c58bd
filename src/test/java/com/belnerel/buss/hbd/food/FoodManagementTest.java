/*
 * Robolectric tests that drive the food management screens the way a user would and check the
 * results both on screen and in the rows of the fake backend's store. Each test logs in through
 * openFoods or loginDemo. It taps views, then calls quiet so that the app's AsyncTaskEx requests
 * and the main looper settle before it asserts. Robolectric only records the activities the app
 * starts, so launch, menu and the explicit start and receiveResult calls build each started screen
 * and hand its results back by hand. The texts, rows, row and swipe helpers turn adapter rows into
 * strings and send touch gestures so the tests can read lists and reach swipe menus.
 */
package com.belnerel.buss.hbd.food;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.AddDeskActivity;
import com.belnerel.buss.hbd.base.BelongMarkActivity;
import com.belnerel.buss.hbd.base.ChoosePrinterActivity;
import com.belnerel.buss.hbd.base.CreateDeskActivity;
import com.belnerel.buss.hbd.base.CreateFoodActivity;
import com.belnerel.buss.hbd.base.CreateSingleFoodActivity;
import com.belnerel.buss.hbd.base.DeskManageActivity;
import com.belnerel.buss.hbd.base.FoodManagementActivity;
import com.belnerel.buss.hbd.base.FoodManagementSetFoodActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.NewLabelActivity;
import com.belnerel.buss.hbd.base.TagListActivity;
import com.belnerel.buss.hbd.bean.FoodInventoryInfo;
import com.belnerel.buss.hbd.bean.TagModel;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.fragment.ShopSetFragment;
import com.landatia.library.utils.AsyncTaskEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import backend.Store.Row;

/** Food management: the food page, bulk and single create, edit, sale state, delete, categories. */
public class FoodManagementTest extends AppTestBase {

    /**
     * The shared demo account. Tests that bulk-import foods, clear the food list or expect an
     * empty shop log in with their own numbers instead.
     */
    private static final String DEMO = "13800000000";

    @Test
    public void theFoodPageShowsCategoriesAndFoodsKeepsTheChoiceAndAnEmptyShopOffersCreate() {
        // openFoods returns after quiet, so the category and food lists are already loaded.
        ActivityController<FoodManagementActivity> page = openFoods(DEMO);
        FoodManagementActivity foods = page.get();
        AdapterView<?> categories = foods.findViewById(R.id.left_listview);
        AdapterView<?> list = foods.findViewById(R.id.swipelistview);
        // subList(0, 4) checks only the first four categories, so the list may hold more than
        // these.
        assertEquals(asList("热菜", "凉菜", "主食", "饮品"), texts(categories, R.id.tx_food_type).subList(0, 4));
        // containsAll checks membership only, not order or count. Each string is name, price and
        // state-button text joined by spaces.
        assertTrue(rows(list).containsAll(asList("宫保鸡丁 ￥ 32.00 下架", "凉拌木耳 ￥ 16.00 上架")));

        // Position 0 is 热菜. Picking it filters the food list and sets the title.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        List<String> hot = asList("宫保鸡丁 ￥ 32.00 下架", "鱼香肉丝 ￥ 28.00 下架", "红烧肉 ￥ 48.00 下架");
        assertEquals("热菜", text(foods, R.id.title));
        assertEquals(hot, rows(list));
        // A pause, a resume and quiet let any reload finish. The chosen category must survive it.
        page.pause().resume();
        quiet();
        assertEquals(hot, rows(list));
        // The test expects this tap to bring the title back to 全部 after the next reload.
        foods.findViewById(R.id.tvFoodType).performClick();
        page.pause().resume();
        quiet();
        assertEquals("全部", text(foods, R.id.title));
        assertTrue(rows(list).containsAll(asList("宫保鸡丁 ￥ 32.00 下架", "凉拌木耳 ￥ 16.00 上架")));

        // An account whose shop has no foods shows the empty view and hides the content area.
        FoodManagementActivity empty = openFoods("13700000071").get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_comtent_view).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rl_content_data).getVisibility());
        empty.findViewById(R.id.tv_create_new_item).performClick();
        // getNextStartedActivity takes the intent the create tap just started.
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateFoodActivity.class.getName(), create.getComponent().getClassName());
        // getIntExtra falls back to 0, so this assertion also proves the extra was set.
        assertEquals(2, create.getIntExtra("from", 0));
    }

    @Test
    public void bulkCreateImportsTheChosenStylesAndTheFoodPageShowsTheirFoods() {
        // Uses its own account so the import does not change the demo shop's categories.
        ActivityController<FoodManagementActivity> page = openFoods("13700000072");
        // select_toshop_tx in the "+" popup opens the bulk-create screen.
        Activity create = menu(page.get(), R.id.select_toshop_tx);
        assertEquals("批量创建菜品", text(create, R.id.tvTitle));
        AdapterView<?> styles = create.findViewById(R.id.tv_logo);
        // The indices used below follow this order: 0 川菜, 1 粤菜, 2 湘菜, 4 主食.
        assertEquals(asList("川菜", "粤菜", "湘菜", "东北菜", "主食", "饮品"), texts(styles, R.id.tx_food_type));
        styles.performItemClick(null, 4, 4); // 主食 is held already: locked
        // Tapping only a locked style selects nothing, so next stays disabled.
        assertFalse(create.findViewById(R.id.btn_next).isEnabled());
        styles.performItemClick(null, 0, 0);
        styles.performItemClick(null, 1, 1);
        click(create, R.id.btn_next);
        // Polls until the import request answers and the screen closes itself.
        waitFor(create::isFinishing);

        page.pause().resume();
        quiet();
        AdapterView<?> categories = page.get().findViewById(R.id.left_listview);
        // After the reload, the category 主食 that the shop already held comes first, then the
        // imported ones in the order they were picked.
        assertEquals(asList("主食", "川菜", "粤菜"), texts(categories, R.id.tx_food_type));
        // Position 1 is now 川菜. Its three imported foods all start with the 下架 button.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        assertEquals(asList("麻婆豆腐 ￥ 22.00 下架", "水煮牛肉 ￥ 58.00 下架", "回锅肉 ￥ 36.00 下架"),
                rows(page.get().findViewById(R.id.swipelistview)));

        // the shop set-up guide opens it with no extras; an import there moves on to the tables step
        Activity guide = start(CreateFoodActivity.class, new Intent());
        quiet();
        // With no extras the screen shows 新建菜品 instead of 批量创建菜品.
        assertEquals("新建菜品", text(guide, R.id.tvTitle));
        styles = guide.findViewById(R.id.tv_logo);
        styles.performItemClick(null, 0, 0); // 川菜: imported just now
        // 川菜 is now held, so tapping it selects nothing and next stays disabled.
        assertFalse(guide.findViewById(R.id.btn_next).isEnabled());
        // Position 2 is 湘菜.
        styles.performItemClick(null, 2, 2);
        click(guide, R.id.btn_next);
        // Here the screen starts another activity instead of finishing, so the wait is for a
        // recorded start.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(next() instanceof CreateDeskActivity);
        // 主食, 川菜 and 粤菜 from the first import, plus 湘菜 from the guide, make four tags.
        assertEquals(4, backend.store.where("tags", "shop_id", 72).size());
    }

    @Test
    public void oneFoodIsCreatedWithItsCategoryAndPictureAndShowsInThatCategory() throws Exception {
        ActivityController<FoodManagementActivity> page = openFoods(DEMO);
        // select_clerk_tx in the "+" popup opens the single-food form.
        Activity form = menu(page.get(), R.id.select_clerk_tx);
        assertEquals("新建菜品", text(form, R.id.tvTitle));
        // type writes into the center_et inside each compound form row.
        type(form, R.id.chi_food_name, "酸辣土豆丝");
        type(form, R.id.chi_food_price, "19.5");
        type(form, R.id.chi_food_inventory, "30");

        // The tag row starts the picker for result. The test builds the picker from that intent
        // and returns its answer by hand below.
        click(form, R.id.chi_food_tag);
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity belong = start(BelongMarkActivity.class, pick.intent);
        quiet();
        AdapterView<?> tags = belong.findViewById(R.id.listView);
        assertEquals(asList("热菜", "凉菜", "主食", "饮品"), texts(tags, R.id.content_tv).subList(0, 4));
        // Position 1 is 凉菜.
        tags.performItemClick(null, 1, 1);
        belong.findViewById(R.id.btn_next).performClick();
        // Passes the picker's result code and intent to the form's onActivityResult, which fills
        // the tag row.
        shadowOf(form).receiveResult(pick.intent, shadowOf(belong).getResultCode(), shadowOf(belong).getResultIntent());
        assertEquals("凉菜", text(form.findViewById(R.id.chi_food_tag), R.id.center_tv));

        // the picture: gallery, then crop, then the upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The image row opens a popup. Its head2 button starts the gallery pick for result.
        click(form, R.id.chi_food_img);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.user_myinformation_head2_btn).performClick();
        IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // A real 16×16 PNG file, so the uri handed back from the gallery points at a decodable
        // picture.
        File picture = File.createTempFile("food", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Uri uri = Uri.fromFile(picture);
        ResolveInfo cropper = new ResolveInfo(); // a crop app is installed
        cropper.activityInfo = new ActivityInfo();
        // Registers a resolver for a crop intent with this uri and type, so the package manager
        // can resolve the crop the form sends next.
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*"), cropper);
        // The gallery answer carries the file uri, and the form then starts the crop for result.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The crop is answered with an empty intent. quiet then lets the upload request finish.
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        quiet();

        click(form, R.id.btn_next_step);
        waitFor(form::isFinishing);
        assertEquals("菜品创建成功", ShadowToast.getTextOfLatestToast());
        Row food = backend.store.find("foods", "food_name", "酸辣土豆丝");
        // Shop 1, tag 2 (the one picked at position 1), the price "19.5" stored as "19.50",
        // inventory 30 and state 1.
        assertEquals(asList("1", "2", "19.50", "30", "1"), asList(food.str("shop_id"), food.str("tag_id"),
                food.str("price"), food.str("inventory"), food.str("state")));
        // food_img must hold the server's image address followed by an id.
        assertTrue(food.str("food_img").startsWith("https://api.shop.example/boss/foodlite/foodImg?id="));

        page.pause().resume();
        quiet();
        AdapterView<?> categories = page.get().findViewById(R.id.left_listview);
        // Position 1 is 凉菜. State 1 shows the 下架 button, so the new row reads "酸辣土豆丝 ￥ 19.50 下架".
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        assertTrue(rows(page.get().findViewById(R.id.swipelistview)).contains("酸辣土豆丝 ￥ 19.50 下架"));
    }

    @Test
    public void tappingARowEditsThatFoodOnTheServerAndHandsTheFieldsBack() {
        // Written to the store before the page loads, so the loaded row, and later the hand-back,
        // carries 15.
        backend.store.find("foods", "id", 6).put("day_sell_number", "15"); // set in the stock panel
        ActivityController<FoodManagementActivity> page = openFoods(DEMO);
        FoodManagementActivity foods = page.get();
        AdapterView<?> list = foods.findViewById(R.id.swipelistview);
        // Finds 米饭 by its text in the 全部 list rather than by a fixed index.
        int rice = rows(list).indexOf("米饭 ￥ 2.00 下架");
        list.performItemClick(null, rice, rice);
        IntentForResult edit = shadowOf(foods).getNextStartedActivityForResult();
        assertEquals("主食", edit.intent.getStringExtra("tag_name")); // the food's own category, from "all"
        // Builds the edit form from the intent the row tap recorded.
        Activity form = start(CreateSingleFoodActivity.class, edit.intent);
        assertEquals("编辑菜品", text(form, R.id.tvTitle));
        // The form is prefilled with name, price, inventory and category from that intent.
        assertEquals(asList("米饭", "2.00", "50", "主食"), asList(field(form, R.id.chi_food_name),
                field(form, R.id.chi_food_price), field(form, R.id.chi_food_inventory),
                text(form.findViewById(R.id.chi_food_tag), R.id.center_tv)));
        // "3" is stored as "3.00". tag_id stays 3, the id of 主食, because the category is
        // untouched.
        type(form, R.id.chi_food_price, "3");
        type(form, R.id.chi_food_inventory, "40");
        click(form, R.id.btn_next_step);
        waitFor(form::isFinishing);
        assertEquals("菜品修改成功", ShadowToast.getTextOfLatestToast());
        Row food = backend.store.find("foods", "id", 6);
        assertEquals(asList("米饭", "3.00", "40", "3"), asList(food.str("food_name"), food.str("price"),
                food.str("inventory"), food.str("tag_id")));

        // Hands the form's result back so the page updates the row it holds. The next tap then
        // sends inventory 40 while keeping the loaded 15 and state 1.
        shadowOf(foods).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        list.performItemClick(null, rice, rice);
        FoodInventoryInfo back = (FoodInventoryInfo) shadowOf(foods).getNextStartedActivityForResult().intent
                .getSerializableExtra("FoodInfo");
        assertEquals(asList("40", "15", "1"), asList(back.getInventory(), back.getDay_sell_number(), back.getState()));
        page.pause().resume();
        quiet();
        // A reload from the server shows the new price.
        assertTrue(rows(list).contains("米饭 ￥ 3.00 下架"));
    }

    @Test
    public void foodsGoOnAndOffSaleFromTheSwipeMenuAndFromTheRowButton() {
        ActivityController<FoodManagementActivity> page = openFoods(DEMO);
        FoodManagementActivity foods = page.get();
        AdapterView<?> categories = foods.findViewById(R.id.left_listview);
        // Position 3 is 饮品, whose rows are food ids 8 and 9.
        categories.performItemClick(categories.getChildAt(3), 3, 3);
        AdapterView<?> list = foods.findViewById(R.id.swipelistview);
        assertEquals(asList("酸梅汤 ￥ 8.00 下架", "可乐 ￥ 6.00 下架"), rows(list));

        // The swipe menu's 下架 sets state 0, and the row's button then reads 上架.
        swipe(list, 0, "下架").performClick();
        quiet();
        assertEquals("菜品状态改变", ShadowToast.getTextOfLatestToast());
        assertEquals("0", backend.store.find("foods", "id", 8).str("state"));
        assertEquals(asList("酸梅汤 ￥ 8.00 上架", "可乐 ￥ 6.00 下架"), rows(list));

        // The row's own state button toggles the sale state the same way for 可乐.
        row(list, 1).findViewById(R.id.btn_food_state).performClick();
        quiet();
        assertEquals("0", backend.store.find("foods", "id", 9).str("state"));
        assertEquals(asList("酸梅汤 ￥ 8.00 上架", "可乐 ￥ 6.00 上架"), rows(list));
    }

    @Test
    public void aSwipedFoodIsDeletedAtOnceAndTheMenuClearsAllAfterTheConfirm() {
        // An account with three foods, so deleting and clearing leave the other shops alone.
        FoodManagementActivity foods = openFoods("13700000073").get();
        AdapterView<?> list = foods.findViewById(R.id.swipelistview);
        assertEquals(3, rows(list).size());
        swipe(list, 0, "删除").performClick();
        // Asserted before quiet: the row leaves the list before the server answers.
        assertEquals(asList("试菜二 ￥ 20.00 下架", "试菜三 ￥ 30.00 下架"), rows(list));
        quiet();
        assertEquals("菜品已删除", ShadowToast.getTextOfLatestToast());
        // The store row for the swiped food, id 731, is gone.
        assertNull(backend.store.find("foods", "id", 731));
        assertEquals(2, rows(list).size());

        foods.findViewById(R.id.btn_next_step).performClick();
        // select_paybill_tx in the "+" popup asks for a confirm before clearing.
        popupItem(R.id.select_paybill_tx);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否清空菜品？", text(confirm.getWindow().getDecorView(), R.id.message));
        confirm.findViewById(R.id.certain).performClick();
        quiet();
        // The toast counts the two foods that were left after the single delete.
        assertEquals("已清空2个菜品", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.where("foods", "shop_id", 73).isEmpty());
        // With no foods left, the page shows the empty view again.
        assertEquals(View.VISIBLE, foods.findViewById(R.id.empty_comtent_view).getVisibility());
    }

    @Test
    public void categoriesAreListedCreatedWithKitchenPrintersRenamedAndDeleted() {
        ActivityController<FoodManagementActivity> page = openFoods(DEMO);
        page.get().findViewById(R.id.btn_next_step).performClick();
        // select_wait_tx starts the tag manager, and launch builds it from the recorded intent.
        popupItem(R.id.select_wait_tx);
        ActivityController<DeskManageActivity> manage = launch(DeskManageActivity.class);
        DeskManageActivity tags = manage.get();
        AdapterView<?> list = tags.findViewById(R.id.listView);
        assertEquals("标签管理", text(tags, R.id.tvTitle));
        assertEquals(asList("热菜", "凉菜", "主食", "饮品"), texts(list, R.id.content_tv).subList(0, 4));

        // btn_next opens the new-tag screen.
        click(tags, R.id.btn_next);
        Activity add = next();
        assertEquals("新建标签", text(add, R.id.tvTitle));
        ((EditText) add.findViewById(R.id.et_desk_name)).setText("夜宵");
        // The picker answers with model "2", which is stored as the tag's printer_id.
        pickPrinters(add, new Intent().putExtra("model", "2").putExtra("name", "厨房打印机"));
        click(add, R.id.btn_next_step);
        waitFor(add::isFinishing);
        assertEquals("标签添加成功", ShadowToast.getTextOfLatestToast());
        Row tag = backend.store.find("tags", "tag_name", "夜宵");
        // Shop 1 and printer 2 are stored on the new tag.
        assertEquals(asList("1", "2"), asList(tag.str("shop_id"), tag.str("printer_id")));

        manage.pause().resume();
        quiet();
        // Finds the new tag by text, since its position depends on the reloaded order.
        int at = texts(list, R.id.content_tv).indexOf("夜宵");
        list.performItemClick(null, at, at);
        Activity edit = next();
        assertEquals("编辑标签", text(edit, R.id.tvTitle));
        // The edit screen shows the printer name kept with the tag.
        assertEquals("厨房打印机", text(edit.findViewById(R.id.chi_choose_mark), R.id.left_text));
        ((EditText) edit.findViewById(R.id.et_desk_name)).setText("宵夜");
        pickPrinters(edit, new Intent()); // the picker's back button keeps the printers
        click(edit, R.id.btn_next_step);
        waitFor(edit::isFinishing);
        assertEquals("标签修改成功", ShadowToast.getTextOfLatestToast());
        // Reads the same Row object that was fetched before the edit.
        assertEquals(asList("宵夜", "2"), asList(tag.str("tag_name"), tag.str("printer_id")));

        manage.pause().resume();
        quiet();
        // Swipes the renamed tag's row. Its delete asks for a confirm before the request.
        swipe(list, texts(list, R.id.content_tv).indexOf("宵夜"), "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.certain).performClick();
        quiet();
        assertNull(backend.store.find("tags", "tag_name", "宵夜"));
        assertFalse(texts(list, R.id.content_tv).contains("宵夜"));
    }

    @Test
    public void refusalsShowTheServersWordAndAFailedLoadEmptiesTheFoodPage() {
        ActivityController<FoodManagementActivity> page = openFoods(DEMO);
        page.get().findViewById(R.id.btn_next_step).performClick();
        popupItem(R.id.select_wait_tx);
        DeskManageActivity tags = launch(DeskManageActivity.class).get();
        AdapterView<?> list = tags.findViewById(R.id.listView);
        // Row 0 is 热菜, which still holds foods.
        swipe(list, 0, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.certain).performClick();
        quiet();
        // The server's refusal text is shown as the toast, and the list keeps 热菜 first.
        assertEquals("该标签下还有菜品，不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals("热菜", texts(list, R.id.content_tv).get(0));

        click(tags, R.id.btn_next);
        Activity add = next();
        ((EditText) add.findViewById(R.id.et_desk_name)).setText("凉菜");
        click(add, R.id.btn_next_step);
        quiet();
        assertEquals("标签已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // the session ends elsewhere: the next load fails and the page keeps no stale rows to tap
        backend.store.session(AppInfo.getToken()).put("ended", backend.store.now());
        // With the session ended, the reload fails. Both adapters end up empty instead of holding
        // the old rows.
        page.pause().resume();
        quiet();
        assertEquals(0, ((AdapterView<?>) page.get().findViewById(R.id.left_listview)).getAdapter().getCount());
        assertEquals(0, ((AdapterView<?>) page.get().findViewById(R.id.swipelistview)).getAdapter().getCount());
    }

    @Test
    public void theTagPickerAndTheStockPanelHandBackWhatTheirCallerReads() {
        loginDemo();
        Activity belong = start(BelongMarkActivity.class, new Intent());
        quiet();
        // Next with nothing selected only shows a toast.
        belong.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        ((AdapterView<?>) belong.findViewById(R.id.listView)).performItemClick(null, 3, 3);
        belong.findViewById(R.id.btn_next).performClick();
        // The picker answers with code 200, not Activity.RESULT_OK.
        assertEquals(200, shadowOf(belong).getResultCode());
        TagModel tag = (TagModel) shadowOf(belong).getResultIntent().getSerializableExtra("model");
        assertEquals(asList("4", "饮品"), asList(tag.getId(), tag.getTag_name()));

        FoodInventoryInfo food = new FoodInventoryInfo();
        food.setInventory("50");
        // An empty day_sell_number goes in, and the 5 typed below comes back.
        food.setDay_sell_number("");
        food.setState("1");
        Activity panel = start(FoodManagementSetFoodActivity.class, new Intent().putExtra("FoodInfo", food));
        assertEquals("50", field(panel, R.id.edit_food_number));
        ((EditText) panel.findViewById(R.id.edit_food_number)).setText("123456");
        quiet();
        assertEquals("99999", field(panel, R.id.edit_food_number));
        ((EditText) panel.findViewById(R.id.edit_food_warning_number)).setText("5");
        ((ToggleButton) panel.findViewById(R.id.is_shelves_tbtn)).setChecked(false);
        panel.findViewById(R.id.btnSubmit).performClick();
        assertTrue(panel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        FoodInventoryInfo back = (FoodInventoryInfo) shadowOf(panel).getResultIntent().getSerializableExtra("FoodInfo");
        assertEquals(asList("99999", "5", "0"), asList(back.getInventory(), back.getDay_sell_number(), back.getState()));

        Activity tagList = start(TagListActivity.class, new Intent());
        // The tag list's btn_next_step starts NewLabelActivity.
        click(tagList, R.id.btn_next_step);
        Activity label = next();
        assertTrue(label instanceof NewLabelActivity);
        assertEquals("新建标签", text(label, R.id.tvTitle));
    }

    /** Logs in and opens 商品管理 from the drawer's shop settings, as a user would. */
    private static ActivityController<FoodManagementActivity> openFoods(String phone) {
        // Clears the stored login before each login, so the account given is the one used.
        AppInfo.setClearAppInfo();
        MainActivity main = login(phone, "12345678");
        // Opens shop settings. quiet lets the fragment attach its list.
        main.findViewById(R.id.menu_shop_setting).performClick();
        quiet();
        // Position 1 in the shop-settings list starts food management, and launch then takes that
        // recorded intent.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof ShopSetFragment)
                ((AdapterView<?>) fragment.getView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        return launch(FoodManagementActivity.class);
    }

    /** Lets the app's requests answer (AsyncTaskEx's pool idle) and their results show. */
    private static void quiet() {
        try {
            // Reads AsyncTaskEx's static EXECUTOR by reflection. A missing field becomes an
            // AssertionError.
            Field pool = AsyncTaskEx.class.getDeclaredField("EXECUTOR");
            pool.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
            int[] calm = {0}; // polls in a row with no request running: a task just handed over may not have started
            // Counts quiet polls in a row and resets on any busy one. For example, calm, calm,
            // busy, then five calm polls passes on the eighth poll.
            waitFor(() -> (calm[0] = requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
                    ? calm[0] + 1 : 0) >= 5);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the app asked for last, keeping its controller. */
    private static <T extends Activity> ActivityController<T> launch(Class<T> cls) {
        // Fails here if the app started some other screen than cls.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume before quiet waits for its
        // first load.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        quiet();
        return controller;
    }

    /** The food page's "+" menu: opens it, taps the item, gives the screen it starts. */
    private static Activity menu(FoodManagementActivity foods, int item) {
        foods.findViewById(R.id.btn_next_step).performClick();
        popupItem(item);
        // The screen is built from the intent the menu item started.
        Activity screen = next();
        quiet(); // its first load
        return screen;
    }

    private static void popupItem(int item) {
        // Taps the item in the most recent popup, then lets its request settle.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)
                .performClick();
        quiet();
    }

    /** AddDeskActivity's printer row: the picker starts and answers as ChoosePrinterActivity does. */
    private static void pickPrinters(Activity add, Intent answer) {
        click(add, R.id.chi_choose_mark);
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The printer row must start ChoosePrinterActivity for result.
        assertEquals(ChoosePrinterActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Answers with code 200 and the given intent, as that picker does.
        shadowOf(add).receiveResult(pick.intent, 200, answer);
    }

    /** Clicks, then runs the looper (ButterKnife takes one click per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Form fields are compound rows; the typed text goes to their inner center_et.
     */
    private static void type(Activity activity, int item, String text) {
        ((ViewGroup) activity.findViewById(item)).<EditText>findViewById(R.id.center_et).setText(text);
    }

    private static String field(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Accepts either a plain EditText or a compound row that wraps one.
        return ((EditText) (view instanceof EditText ? view : view.findViewById(R.id.center_et))).getText().toString();
    }

    /** What each row shows in the views with these ids (a food row: name, price, state button). */
    private static List<String> texts(AdapterView<?> list, int... ids) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for a fresh view at every position, so off-screen rows are read
            // too.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder shown = new StringBuilder();
            for (int id : ids)
                shown.append(shown.length() == 0 ? "" : " ").append(text(row, id));
            texts.add(shown.toString());
        }
        return texts;
    }

    private static List<String> rows(AdapterView<?> list) {
        // Name, price and sale-state button, in that order.
        return texts(list, R.id.tv_food_name, R.id.tv_food_price, R.id.btn_food_state);
    }

    private static View row(AdapterView<?> list, int position) {
        // Scrolls an off-screen position into view, then runs 100 ms of looper time so it is laid
        // out.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Children are indexed from the first visible row: with first visible 2, position 3 is
        // child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Swipes the row to the left and gives its menu button with this word. */
    private static View swipe(AdapterView<?> list, int position, String button) {
        View row = row(list, position);
        // The touch starts 10 px inside the right edge at mid-height, then moves 120 px left over
        // 40 ms.
        float x = row.getRight() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 120, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 120, y, 0));
        // Runs queued work so the opened menu is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the row up again in case the scroll or layout rebound the children.
        View found = find(row(list, position), button);
        if (found == null)
            throw new AssertionError("no shown menu button " + button);
        return found;
    }

    private static View find(View view, String text) {
        // Only a shown view matches. The row's own state button is skipped because it can carry
        // the same word, such as 下架, as the swipe menu.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()
                && view.getId() != R.id.btn_food_state)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
