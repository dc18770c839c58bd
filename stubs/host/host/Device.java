/*
 * Stand-in for the device that hosts the app: under Robolectric it opens the manifest's launcher activity,
 * follows the activities the app starts and prints each screen (activity, then the ids and texts of the
 * visible views). Lines on standard input act as the user's fingers:
 *   type <id> <text>   click <id>   row <list id> <position>   back   screen   quit
 * (a view is looked up in the top screen, then in its showing dialog or popup).
 * Run by bin/start after the backend stand-in has started.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class Device {

    private String lastToast;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();

    @Test
    public void run() throws Exception {
        Backend.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        open(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+", 3);
            Activity top = stack.isEmpty() ? null : stack.peek().get();
            if (top == null || words[0].isEmpty())
                continue;
            View view = words.length > 1 ? find(top, words[1]) : null;
            if (words.length > 1 && view == null) {
                System.out.println("! no visible view " + words[1]);
                continue;
            }
            if (words[0].equals("type"))
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
            else if (words[0].equals("click"))
                view.performClick();
            else if (words[0].equals("row") && view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                int position = Integer.parseInt(words[2]);
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            }
            else if (words[0].equals("back"))
                top.onBackPressed();
            settle();
        }
        System.out.println("# quit");
    }

    /** Starts an activity the way the system would, then shows what follows from it. */
    private void open(Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
        if (!stack.isEmpty())
            stack.peek().pause().stop();
        stack.push(controller);
        controller.setup();
        settle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's background work and main looper run, then follows started and finished activities. */
    private void settle() {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            draw();
            sleep();
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast))
            System.out.println("# toast: " + toast);
        lastToast = toast;
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty())
                stack.peek().restart().resume();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (Activity a : stack.isEmpty() ? new Activity[0] : new Activity[]{stack.peek().get()})
            if (next == null)
                next = shadowOf(a).getNextStartedActivity();
        if (next != null && next.getComponent() != null && isOwn(next)) {
            open(next);
            return;
        }
        if (!stack.isEmpty())
            print(stack.peek().get());
        if (dialogRoot() != null) {
            System.out.println("=== dialog");
            print(dialogRoot(), 1);
        }
        if (popupRoot() != null) {
            System.out.println("=== popup");
            print(popupRoot(), 1);
        }
    }

    /** Draws the top screen, as the display would each frame (views that animate move on in draw). */
    private void draw() {
        if (stack.isEmpty())
            return;
        View decor = stack.peek().get().getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0)
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static boolean isOwn(Intent intent) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("# asks the system for " + intent);
            return false;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0)
            id = activity.getResources().getIdentifier(idName, "id", "android");
        for (View root : new View[]{popupRoot(), dialogRoot(), activity.getWindow().getDecorView()}) {
            View view = id == 0 || root == null ? null : root.findViewById(id);
            if (view != null && view.isShown())
                return view;
        }
        return null;
    }

    private static View dialogRoot() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private static View popupRoot() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), 0);
    }

    private static void print(View view, int depth) {
        if (!view.isShown())
            return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null)
            text = "(" + ((EditText) view).getHint() + ")";
        if (view instanceof Checkable)
            text += ((Checkable) view).isChecked() ? " [x]" : " [ ]";
        if (!id.isEmpty() && !id.startsWith("action_bar") || !text.trim().isEmpty()) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++)
                line.append("  ");
            System.out.println(line + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.trim().isEmpty() ? "" : "  \"" + text.trim() + "\""));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), depth + 1);
    }
}
