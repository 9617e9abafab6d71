package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Runs the app in Robolectric the way Android does: activities the app starts are launched, finished ones
 * are closed, and each screen, dialog and toast is printed (class and visible texts) and saved as a PNG.
 * The start command (Shell) and the tests drive the app through it.
 */
public class Driver {
    private final PrintStream out;
    private final File shots;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> toasts = new ArrayList<>();
    private final List<Intent> external = new ArrayList<>();
    private Dialog shownDialog;
    private int toastCount;
    private int screenNo;

    public Driver(PrintStream out) {
        // Retrofit and OkHttp take the Android platform (callbacks on the main thread) only on Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
        this.out = out;
        this.shots = new File(System.getProperty("start.shots", "target/screens"));
        shots.mkdirs();
        // Android tells each registered network callback about the networks that are up; Robolectric doesn't.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onAvailable(cm.getActiveNetwork());
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> previous = stack.peek();
        if (previous != null) previous.pause();
        ActivityController controller = Robolectric.buildActivity(cls, intent).setup();
        if (previous != null && !previous.get().isFinishing()) previous.stop();
        stack.push(controller);
        show();
        return (Activity) controller.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public List<String> toasts() {
        return toasts;
    }

    public List<Intent> externalIntents() {
        return external;
    }

    /** Lets time pass on the main thread and the network, following what the app starts and finishes. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            follow();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName()
                    .equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
            } else {
                external.add(next);
                out.println("-> outside the app: " + next);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause();
            if (!stack.isEmpty()) stack.peek().restart().resume();
            done.stop().destroy();
            if (!stack.isEmpty()) show();
            else out.println("== app closed");
        }
        if (ShadowToast.shownToastCount() > toastCount) {
            toastCount = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            if ((text == null || text.isEmpty()) && toast != null && toast.getView() != null)
                text = String.join(" ", texts(toast.getView()));
            toasts.add(text);
            out.println("-- toast: " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            out.println("-- dialog:");
            for (String t : texts(dialog.getWindow().getDecorView())) out.println("   " + t);
            save(dialog.getWindow().getDecorView(), "dialog");
        }
    }

    /** Prints the current screen's class and visible texts and saves it as a PNG. */
    public void show() {
        Activity activity = current();
        if (activity == null) return;
        out.println("== screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        for (String t : texts(root)) out.println("   " + t);
        save(root, activity.getClass().getSimpleName());
    }

    public List<String> texts(View root) {
        List<String> result = new ArrayList<>();
        collect(root, result);
        return result;
    }

    private void collect(View view, List<String> result) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText() == null ? "" : tv.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null)
                text = "(" + tv.getHint() + ")";
            if (!text.isEmpty()) result.add(idName(view) + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), result);
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            return "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void save(View root, String name) {
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(shots, String.format("%02d-%s.png", ++screenNo, name));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            out.println("   (saved " + file.getPath() + ")");
        } catch (IOException e) {
            out.println("   (could not save " + file + ": " + e + ")");
        }
    }

    /** The view with this id name, or else with this text, in the showing dialog first, then the screen. */
    public View find(String key) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        for (View root : roots) {
            View v = find(root, key, true);
            if (v == null) v = find(root, key, false);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + key);
    }

    private View find(View view, String key, boolean byId) {
        if (!view.isShown()) return null;
        if (byId ? idName(view).equals("[" + key + "] ")
                : view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(key))
            return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), key, byId);
                if (v != null) return v;
            }
        }
        return null;
    }

    public void tap(String key) {
        View v = find(key);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(300);
    }

    public void type(String key, String text) {
        ((TextView) find(key)).setText(text);
    }

    public void pick(String key, int position) {
        ((Spinner) find(key)).setSelection(position);
        settle(300);
    }

    /** The user leaves the app with Home and comes back to it. */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> top = stack.peek();
        top.pause().stop();
        top.restart().resume();
        settle(300);
    }

    public void back() {
        if (current() != null) current().onBackPressed();
        settle(300);
    }

    /** Reads commands until end of input: tap, type, pick, wait, back, home, screen, quit. */
    public void run(BufferedReader in) throws IOException {
        out.println("commands: tap <id|text> | type <id> <text> | pick <id> <n> | wait <ms> | back | home | screen | quit");
        String line;
        while ((line = in.readLine()) != null) {
            String[] p = line.trim().split("\\s+", 3);
            try {
                switch (p[0]) {
                    case "tap": tap(line.trim().substring(4).trim()); break;
                    case "type": type(p[1], p.length > 2 ? p[2] : ""); break;
                    case "pick": pick(p[1], Integer.parseInt(p[2])); break;
                    case "wait": settle(Long.parseLong(p[1])); break;
                    case "back": back(); break;
                    case "home": leaveAndReturn(); break;
                    case "screen": show(); break;
                    case "quit": return;
                    case "": break;
                    default: out.println("unknown command: " + p[0]);
                }
            } catch (RuntimeException e) {
                out.println("!! " + e);
            }
        }
    }
}
