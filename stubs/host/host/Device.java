/*
 * Stand-in for the device that hosts the app: under Robolectric it opens a launcher entry of the manifest (the
 * first one, or the one named by -Dhost.launcher, e.g. LoginActivity) and follows the activities the app starts as
 * the system does: a screen started for a result hands its result to the onActivityResult of the screen that asked,
 * with its request code; a start with CLEAR_TOP goes back to the screen already open (which with SINGLE_TOP gets the
 * intent in onNewIntent). Once the app's requests have answered it prints the top screen (activity, then the ids
 * and texts of the visible views, a list's rows marked with their positions), its dialog or popup, and toasts.
 * The phone has its external storage mounted, has granted the permissions of the app's manifest, has a media store
 * and has a gallery, a camera and a crop app, which answer through the picture finger.
 * Lines on standard input act as the user's fingers:
 *   type <view> <text>                    sets the text of a field
 *   click <view>                          clicks the view
 *   row <list> <position>                 taps the list's row at this position (scrolled into sight)
 *   long <view> | long <list> <position>  presses long on the view, or on the list's row
 *   swipe <list> <position> [left|right]  slides the row (left unless told) to show its swipe menu
 *   pull <view> down|up                   drags the finger down (reload) or up (next page) across the view
 *   turn <wheel> <rows>                   turns a wheel by this many of its rows (positive: on to later rows)
 *   picture [file]                        the gallery, camera or crop app the app asked answers with the picture
 *                                         in the file; without one, the gallery and camera with a small plain
 *                                         JPEG, the crop app with the picture it was given
 *   back                                  the back key (while the app waits for another app, that app cancels)
 *   restart                               every screen closes and the launcher entry opens again (the phone's
 *                                         storage and the backend keep what they hold)
 *   wait                                  prints the screen again once the app's requests have answered
 *   quit
 * A <view> is an id's name, or a path from a view to one inside it, each step an id's name, a row's position in
 * a list, or a view's text: chi_food_price/center_et, swipelistview/1/下架; each step looks at the topmost child
 * first, as a touch does. It is looked up in the top screen's popup, then its dialog, then the screen. A click on a
 * disabled view does nothing. Touches (row, long, swipe, pull, turn) are MotionEvents on the window.
 * Run by bin/start, which builds the app; the backend stand-in starts here.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class Device {

    /** An open activity, and the screen and request it answers when it was started for a result. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final IntentForResult asked;

        Screen(ActivityController<? extends Activity> controller, Screen caller, IntentForResult asked) {
            this.controller = controller;
            this.caller = caller;
            this.asked = asked;
        }

        Activity get() {
            return controller.get();
        }
    }

    /** The phone's media store: each picture saved into it is a file of its own. */
    public static class Media extends ContentProvider {
        private final List<File> files = new ArrayList<File>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                files.add(File.createTempFile("media", ".jpg"));
                files.get(files.size() - 1).deleteOnExit();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1),
                        ParcelFileDescriptor.parseMode(mode));
            } catch (IOException | RuntimeException e) {
                throw new IllegalArgumentException("no picture " + uri, e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gives null here, where the system's media store answers with a cursor of
            // its rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri has the type image/jpeg here, whatever was stored under it.
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // An update changes nothing and reports one row, ignoring the uri and values, unlike
            // the system's media store, which writes the values.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // A delete removes nothing and reports zero rows, unlike the system's media store,
            // which deletes the matching rows.
            return 0;
        }
    }

    private String lastToast;
    private final Deque<Screen> stack = new ArrayDeque<Screen>();
    /** A request for a result that the app made of another app (gallery, camera, crop), and who made it. */
    private IntentForResult pending;
    private Screen pendingCaller;
    /** The screen opened last: its shadow reads the app's starts, whichever screen made them, all screens closed. */
    private Activity opened;

    @Test
    public void run() throws Exception {
        Backend.start();
        phone();
        launch(System.getProperty("host.launcher", ""));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty())
                continue;
            if (stack.isEmpty() && !line.trim().equals("restart")) {
                System.out.println("! no screen is open");
                continue;
            }
            try {
                finger(line.trim());
            } catch (IllegalArgumentException e) {
                System.out.println("! " + e.getMessage());
            }
            settle();
        }
        System.out.println("# quit");
    }

    /** Acts on one line of input (see the header). */
    private void finger(String line) throws IOException, PackageManager.NameNotFoundException {
        String[] words = line.split("\\s+", 3);
        String[] more = words.length > 2 ? words[2].split("\\s+") : new String[0];
        if (words[0].equals("wait"))
            return;
        if (words[0].equals("back")) {
            back();
            return;
        }
        if (words[0].equals("restart")) {
            for (Screen screen : stack)
                screen.get().finish();
            close(null);
            pending = null;
            launch(System.getProperty("host.launcher", ""));
            return;
        }
        if (words[0].equals("picture")) {
            picture(words.length > 1 ? line.substring(words[0].length()).trim() : null);
            return;
        }
        View view = words.length > 1 ? find(words[1]) : null;
        if (view == null)
            throw new IllegalArgumentException(words.length > 1 ? "no visible view " + words[1] : "which view?");
        switch (words[0]) {
            case "type":
                if (!(view instanceof EditText))
                    throw new IllegalArgumentException(words[1] + " is not a field");
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                if (!view.isEnabled())
                    throw new IllegalArgumentException(words[1] + " is disabled");
                view.performClick();
                break;
            case "row":
                touch(row(view, more), 0, 0, 50);
                break;
            case "long":
                touch(more.length > 0 ? row(view, more) : view, 0, 0, 2 * ViewConfiguration.getLongPressTimeout());
                break;
            case "swipe":
                View row = row(view, more);
                touch(row, (more.length > 1 && more[1].equals("right") ? 0.5f : -0.5f) * visible(row).width(), 0, 300);
                break;
            case "pull":
                touch(view, 0, (more.length > 0 && more[0].equals("up") ? -0.5f : 0.5f) * visible(view).height(), 300);
                break;
            case "turn":
                if (more.length == 0 || !(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0)
                    throw new IllegalArgumentException("turn " + words[1] + " by how many rows?");
                // the finger first moves past the touch slop, then by the rows (those of the wheel as it shows them)
                int rows = Integer.parseInt(more[0]);
                touch(view, 0, -Integer.signum(rows) * ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
                        - rows * ((ViewGroup) view).getChildAt(0).getHeight(), 300);
                break;
            default:
                throw new IllegalArgumentException("no finger " + words[0]);
        }
    }

    /**
     * The back key, on the window in front: the other app the top screen asked for a result (which then answers
     * that it was cancelled), else the popup, the dialog or the top screen.
     */
    private void back() {
        if (pending != null && pendingCaller == stack.peek()) {
            IntentForResult asked = pending;
            pending = null;
            // A pending request only cancels while the screen that made it is on top; otherwise
            // the key goes to the windows.
            shadowOf(pendingCaller.get()).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
            return;
        }
        View window = popupRoot() != null ? popupRoot().getRootView() : dialogRoot() != null ? dialogRoot()
                : stack.peek().get().getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The phone as the app finds it: storage mounted, the app's permissions granted, a media store and the apps. */
    private static void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowPackageManager apps = shadowOf(app.getPackageManager());
        for (String action : new String[]{Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE,
                "com.android.camera.action.CROP"}) {
            ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d." + action);
            apps.addActivityIfNotPresent(gallery);
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (!action.equals(MediaStore.ACTION_IMAGE_CAPTURE))
                filter.addDataType("image/*");
            apps.addIntentFilterForActivity(gallery, filter);
        }
    }

    /** Opens the launcher entry of this name, or the manifest's first one. */
    private void launch(String name) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<String> entries = new ArrayList<String>();
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0))
            entries.add(entry.activityInfo.name);
        for (ActivityInfo activity : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
            if (entries.contains(activity.name)
                    && (name.isEmpty() || activity.name.equals(name) || activity.name.endsWith("." + name))) {
                open(new Intent(main).setClassName(app, activity.name), null, null);
                return;
            }
        System.out.println("! no launcher entry " + name + " (" + entries + ")");
    }

    /** Starts an activity the way the system would: on top, or back to the open one for CLEAR_TOP. */
    private void open(Intent intent, Screen caller, IntentForResult asked) {
        Class<? extends Activity> cls = activityClass(intent);
        Screen open = null;
        for (Screen screen : stack)
            if (open == null && screen.get().getClass() == cls
                    && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
                open = screen;
        if (open != null) {
            for (Screen screen : stack)
                if (screen != open)
                    screen.get().finish();
                else
                    break;
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                if (stack.peek() == open)
                    open.controller.pause().newIntent(intent).resume();
                else
                    close(intent);
                return;
            }
            open.get().finish();
        }
        if (!stack.isEmpty())
            stack.peek().controller.pause().stop();
        Screen screen = new Screen(Robolectric.buildActivity(cls, intent), caller, asked);
        stack.push(screen);
        opened = screen.get();
        screen.controller.setup();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends the finished screens; the one they uncover restarts, gets their results (and the new intent, if any) and
     * resumes. Answers whether a screen ended.
     */
    private boolean close(Intent newIntent) {
        Screen top = stack.peek();
        List<Screen> ended = new ArrayList<Screen>();
        for (Screen screen : new ArrayList<Screen>(stack))
            if (screen.get().isFinishing()) {
                stack.remove(screen);
                (screen == top ? screen.controller.pause().stop() : screen.controller).destroy();
                ended.add(screen);
            }
        boolean uncovered = !stack.isEmpty() && stack.peek() != top;
        if (uncovered)
            stack.peek().controller.restart();
        if (uncovered && newIntent != null)
            stack.peek().controller.newIntent(newIntent);
        for (Screen screen : ended)
            if (screen.asked != null && stack.contains(screen.caller))
                shadowOf(screen.caller.get()).receiveResult(screen.asked.intent, shadowOf(screen.get()).getResultCode(),
                        shadowOf(screen.get()).getResultIntent());
        if (uncovered)
            stack.peek().controller.resume();
        return !ended.isEmpty();
    }

    /** Follows the activity the app started last: its own screen opens; another app's request waits for a finger. */
    private boolean follow() {
        if (opened == null)
            return false;
        ShadowActivity shadow = shadowOf(opened);
        IntentForResult next = shadow.getNextStartedActivityForResult();
        // The start is also dropped from the other list of started activities, so it is not read
        // again later.
        shadow.getNextStartedActivity(); // the same start, as the system's other list has it
        if (next == null)
            return false;
        if (isOwn(next.intent)) {
            open(next.intent, next.requestCode >= 0 && !stack.isEmpty() ? stack.peek() : null, next);
        } else {
            System.out.println("# asks the system for " + next.intent
                    + (next.requestCode >= 0 ? " (in front: picture answers, back cancels)" : ""));
            pending = next.requestCode >= 0 ? next : pending;
            pendingCaller = next.requestCode >= 0 ? stack.peek() : pendingCaller;
        }
        return true;
    }

    /** Lets the app work until its requests have answered, follows its screens, then prints the top screen. */
    private void settle() {
        do
            work();
        while (follow() | close(null));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast))
            System.out.println("# toast: " + toast);
        lastToast = toast;
        if (stack.isEmpty()) {
            System.out.println("# no screen is open");
            return;
        }
        System.out.println("=== " + stack.peek().get().getClass().getName());
        print(stack.peek().get().getWindow().getDecorView(), 0);
        if (dialogRoot() != null) {
            System.out.println("=== dialog");
            print(dialogRoot(), 1);
        }
        if (popupRoot() != null) {
            System.out.println("=== popup");
            print(popupRoot(), 1);
        }
    }

    /** Runs the main looper and draws for 2 s at least, then on until the app's work is done (a minute at most). */
    private void work() {
        long end = System.currentTimeMillis() + 60000;
        for (int i = 0, quiet = 0; i < 100 || quiet < 10; i++) {
            idle(20);
            draw();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // After the minute is up busy() no longer resets the count, so the loop ends even if
            // the app keeps working.
            quiet = busy() && System.currentTimeMillis() < end ? 0 : quiet + 1;
        }
    }

    /** Whether a thread of the app's (not the system's or the backend's) works or waits for an answer. */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            ThreadGroup group = thread.getKey().getThreadGroup();
            boolean app = thread.getKey() != Thread.currentThread() && thread.getValue().length > 0
                    && group != null && !group.getName().equals("system")
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED);
            for (StackTraceElement frame : thread.getValue())
                app &= !frame.getClassName().startsWith("backend.") && !frame.getClassName().startsWith("fi.iki.");
            if (app)
                return true;
        }
        return false;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the windows, as the display would each frame (views that animate move on in draw). */
    private void draw() {
        for (View root : new View[]{stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView(),
                dialogRoot(), popupRoot() == null ? null : popupRoot().getRootView()})
            if (root != null && root.getWidth() > 0 && root.getHeight() > 0)
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static boolean isOwn(Intent intent) {
        try {
            return intent.getComponent() != null && RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The gallery, camera or crop app answers the app's request with the picture (see the header). */
    private void picture(String file) throws IOException {
        if (pending == null || !stack.contains(pendingCaller))
            throw new IllegalArgumentException("no app was asked for a picture");
        Intent asked = Intent.ACTION_CHOOSER.equals(pending.intent.getAction())
                ? (Intent) pending.intent.getParcelableExtra(Intent.EXTRA_INTENT) : pending.intent;
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        byte[] picture = file != null ? Files.readAllBytes(Paths.get(file)) : null;
        if (picture == null && asked.getData() != null)
            try (InputStream given = resolver.openInputStream(asked.getData())) {
                picture = readAll(given);
            }
        if (picture == null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
            picture = jpeg.toByteArray();
        }
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out == null) { // the gallery hands over a copy of its own
            File copy = File.createTempFile("picture", ".jpg");
            copy.deleteOnExit();
            out = Uri.fromFile(copy);
        }
        try (OutputStream to = resolver.openOutputStream(out)) {
            to.write(picture);
        }
        IntentForResult answered = pending;
        pending = null;
        shadowOf(pendingCaller.get()).receiveResult(answered.intent, Activity.RESULT_OK, new Intent().setData(out));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            all.write(buffer, 0, n);
        return all.toByteArray();
    }

    /** The row at this position of the list (or of the list inside the view), scrolled into sight. */
    private static View row(View view, String[] position) {
        AdapterView<?> list = list(view);
        if (list == null || position.length == 0)
            throw new IllegalArgumentException(list == null ? "no list there" : "which row?");
        int at = Integer.parseInt(position[0]);
        if (at < 0 || at >= list.getCount())
            throw new IllegalArgumentException("past the end: the list's rows are 0 to " + (list.getCount() - 1));
        View row = list.getChildAt(at - list.getFirstVisiblePosition());
        if (row == null || row.getTop() < 0 || row.getBottom() > list.getHeight()) {
            list.setSelection(at);
            idle(100);
            row = list.getChildAt(at - list.getFirstVisiblePosition());
        }
        if (row == null)
            throw new IllegalArgumentException("row " + at + " is out of sight");
        return row;
    }

    private static AdapterView<?> list(View view) {
        if (view instanceof AdapterView)
            return (AdapterView<?>) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            AdapterView<?> list = child.isShown() ? list(child) : null;
            if (list != null)
                return list;
        }
        return null;
    }

    /** The part of the view in sight (in its window), once its scrolling parents have brought it into sight. */
    private static Rect visible(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect) || rect.height() < view.getHeight()) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle(100);
        }
        if (!view.getGlobalVisibleRect(rect))
            throw new IllegalArgumentException("out of sight");
        return rect;
    }

    /**
     * A finger on the view's window: down in the middle of the view's visible part, moved by (dx, dy) in steps, held
     * still for some milliseconds, lifted.
     */
    private static void touch(View view, float dx, float dy, long hold) {
        Rect rect = visible(view);
        View window = view.getRootView();
        float x = rect.exactCenterX(), y = rect.exactCenterY();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            idle(20);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y + dy * i / 10, 0));
        }
        idle(hold);
        if (dx != 0 || dy != 0)
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
    }

    private View find(String path) {
        for (View root : new View[]{popupRoot(), dialogRoot(), stack.peek().get().getWindow().getDecorView()}) {
            View view = root == null ? null : find(root, path.split("/"), 0);
            if (view != null)
                return view;
        }
        return null;
    }

    /** The topmost shown view below this one that the path names from this step on. */
    private static View find(View view, String[] path, int step) {
        if (!view.isShown())
            return null;
        String row = view.getParent() instanceof AdapterView
                ? String.valueOf(((AdapterView<?>) view.getParent()).getPositionForView(view)) : null;
        if ((path[step].equals(idName(view)) || path[step].equals(row) || view instanceof TextView
                && path[step].equals(((TextView) view).getText().toString())) && ++step == path.length)
            return view;
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = find(((ViewGroup) view).getChildAt(i), path, step);
            if (found != null)
                return found;
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The showing dialog of the top screen (the windows of screens below it are out of sight). */
    private View dialogRoot() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && onTop(dialog.getContext())
                ? dialog.getWindow().getDecorView() : null;
    }

    private View popupRoot() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && onTop(popup.getContentView().getContext())
                ? popup.getContentView() : null;
    }

    private boolean onTop(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        return !(context instanceof Activity) || !stack.isEmpty() && context == stack.peek().get();
    }

    private static void print(View view, int depth) {
        if (!view.isShown())
            return;
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null)
            text = "(" + ((EditText) view).getHint() + ")";
        if (view instanceof Checkable)
            text += ((Checkable) view).isChecked() ? " [x]" : " [ ]";
        String row = view.getParent() instanceof AdapterView
                ? "[row " + ((AdapterView<?>) view.getParent()).getPositionForView(view) + "] " : "";
        if (!row.isEmpty() || !id.isEmpty() && !id.startsWith("action_bar") || !text.trim().isEmpty()) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++)
                line.append("  ");
            System.out.println(line + row + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.trim().isEmpty() ? "" : "  \"" + text.trim() + "\""));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), depth + 1);
    }
}
