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
import android.widget.NumberPicker;
import android.widget.RatingBar;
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
import java.util.function.BooleanSupplier;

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
    /** Request codes of the activities on the stack that were started for a result. */
    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();
    /** Push delivery, download manager and web view engine of the device. */
    public final Host host;

    public Driver(PrintStream out) {
        // Retrofit and OkHttp take the Android platform (callbacks on the main thread) only on Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
        // Android tells a spinner's listener of a new selection after the next layout; Robolectric's
        // shadow would call it at once inside setSelection(int).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        this.out = out;
        this.host = new Host(this, out);
        this.shots = new File(System.getProperty("start.shots", "target/screens"));
        shots.mkdirs();
        // Android tells each registered network callback about the networks that are up; Robolectric doesn't.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onAvailable(cm.getActiveNetwork());
        installServicesAndPermissions();
    }

    /**
     * What Android does at install and on bindService that Robolectric doesn't: it grants the normal
     * permission INTERNET the manifest asks for, and binding a service (declared without intent filter,
     * started by its class) hands the connection that service's own binder, not null.
     */
    @SuppressWarnings("unchecked")
    public static void installServicesAndPermissions() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        try {
            android.content.pm.PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES);
            for (android.content.pm.ServiceInfo service : info.services == null
                    ? new android.content.pm.ServiceInfo[0] : info.services) {
                android.content.ComponentName name = new android.content.ComponentName(app, service.name);
                if (service.exported || !shadowOf(app.getPackageManager()).getIntentFiltersForService(name).isEmpty())
                    continue;
                Intent intent = new Intent().setComponent(name);
                android.os.IBinder binder = Robolectric.buildService(
                        (Class<? extends android.app.Service>) Class.forName(service.name), intent).create().get().onBind(intent);
                if (binder != null) shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app's activity with this class name (simple or full) by an explicit intent, as
     * `adb shell am start -n <package>/<activity>` does.
     */
    public Activity open(String activity) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String cls = activity.contains(".") ? activity : null;
        try {
            for (android.content.pm.ActivityInfo a : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities)
                if (cls == null && a.name.endsWith("." + activity)) cls = a.name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (cls == null) throw new IllegalArgumentException("no activity " + activity + " in the manifest");
        out.println("-> am start " + app.getPackageName() + "/" + cls);
        Activity started = start(new Intent().setClassName(app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle(300);
        return started;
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
        // The first frame comes after the work the activity posted while starting (layout, themes).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
    /** Settles until the condition holds or maxMillis have passed; tells whether it holds. */
    public boolean settleUntil(BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle(100);
        return condition.getAsBoolean();
    }

    /** Whether a view with this id name or text is shown. */
    public boolean shows(String key) {
        try {
            find(key);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The main looper's clock passes at least millis too, however slowly the machine runs.
        long looperTime = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            looperTime += 25;
            follow();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end || looperTime < millis);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Integer requestCode = takeRequestCode(next);
            if (next.getComponent() != null && next.getComponent().getPackageName()
                    .equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
                if (requestCode != null) requestCodes.put(current(), requestCode);
            } else {
                external.add(next);
                out.println("-> outside the app: " + next);
            }
        }
        // An activity that finished under a newer screen leaves the stack where it stands, not resumed.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c != stack.peek() && c.get().isFinishing()) {
                stack.remove(c);
                requestCodes.remove(c.get());
                c.stop().destroy();
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause();
            if (!stack.isEmpty()) {
                stack.peek().restart();
                giveResult(done.get(), stack.peek().get());
                stack.peek().resume();
            }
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
        host.follow();
        if (shownDialog != null && !shownDialog.isShowing()) shownDialog = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            out.println("-- dialog:");
            for (String t : texts(dialog.getWindow().getDecorView())) out.println("   " + t);
            save(dialog.getWindow().getDecorView(), "dialog");
        }
    }

    /** The request code if the top activity started this intent for a result (taken off Robolectric's list). */
    private Integer takeRequestCode(Intent next) {
        if (stack.isEmpty()) return null;
        org.robolectric.shadows.ShadowActivity top = shadowOf(stack.peek().get());
        org.robolectric.shadows.ShadowActivity.IntentForResult r = top.peekNextStartedActivityForResult();
        if (r == null || !r.intent.filterEquals(next)) return null;
        top.getNextStartedActivityForResult();
        return r.requestCode;
    }

    /** A finished activity started for a result hands its result to the one below, as Android does. */
    private void giveResult(Activity done, Activity caller) {
        Integer requestCode = requestCodes.remove(done);
        if (requestCode != null)
            shadowOf(caller).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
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
        if (view instanceof android.opengl.GLSurfaceView
                && org.robolectric.shadow.api.Shadow.extract(view) instanceof GlHost) {
            GlHost gl = GlHost.of((android.opengl.GLSurfaceView) view);
            if (gl.framesDrawn() > 0) result.add(idName(view) + "(video " + gl.frameSize() + ", frames drawn)");
        }
        if (view instanceof android.webkit.WebView) {
            List<String> page = host.page((android.webkit.WebView) view);
            for (int i = 0; i < page.size(); i++) result.add((i == 0 ? idName(view) : "") + page.get(i));
        }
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
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AbsListView))
            v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof android.widget.AbsListView) {
            // A row of a list (e.g. a dialog's items): the list reports the item click, as a touch does.
            android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        settle(300);
    }

    public void type(String key, String text) {
        ((TextView) find(key)).setText(text);
    }

    /**
     * Sets the spinner with this id name to its item n, the rating bar to n stars, or wheel k ("wheel1" is the
     * first, left to right) of the showing dialog to its n-th value.
     */
    public void pick(String key, int n) {
        View v = key.matches("wheel\\d+") ? shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                NumberPicker.class, new ArrayList<>()).get(Integer.parseInt(key.substring(5)) - 1) : find(key);
        if (v instanceof RatingBar) ((RatingBar) v).setRating(n);
        else if (v instanceof NumberPicker) ((NumberPicker) v).setValue(((NumberPicker) v).getMinValue() + n);
        else ((Spinner) v).setSelection(n);
        settle(300);
    }

    /** The shown views of this type under view, in layout order. */
    static <T extends View> List<T> shown(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) found.add(type.cast(view));
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }

    /** The user swipes the pager (ViewPager2) with this id name one page on (forward) or back. */
    public void swipe(String key, boolean forward) {
        androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) find(key);
        pager.setCurrentItem(pager.getCurrentItem() + (forward ? 1 : -1), false);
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

    /**
     * The user answers the system permission dialog the app opened last (Activity.requestPermissions). Its
     * result goes back to the screen as Android's does: allowed permissions are granted, except
     * WRITE_EXTERNAL_STORAGE, which Android 13 and later never grant.
     */
    public void answerPermissions(boolean allow) {
        Intent dialog = null;
        for (Intent i : external)
            if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) dialog = i;
        if (dialog == null) throw new IllegalStateException("no permission request");
        String[] permissions = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = allow && !(android.os.Build.VERSION.SDK_INT >= 33
                    && permissions[i].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
            if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions[i]);
            results[i] = granted ? android.content.pm.PackageManager.PERMISSION_GRANTED
                    : android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        out.println("-> permissions " + java.util.Arrays.toString(permissions) + (allow ? " allowed" : " denied"));
        ActivityController<? extends Activity> top = stack.peek();
        top.pause();
        shadowOf(top.get()).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        top.resume();
        settle(300);
    }

    /**
     * The user comes back from the outside activity the app started last (a picker, the dialer ...): the
     * screen was stopped meanwhile, and gets the result (resultCode, data) before it resumes, as on Android.
     */
    public void returnFromOutside(int resultCode, Intent data) {
        Intent outside = external.get(external.size() - 1);
        ActivityController<? extends Activity> top = stack.peek();
        top.pause().stop();
        top.restart();
        shadowOf(top.get()).receiveResult(outside, resultCode, data);
        top.resume();
        settle(300);
    }

    /**
     * The phone's call state changes (TelephonyManager.CALL_STATE_*): the telephony service tells the
     * registered listeners, and the phone process broadcasts ACTION_PHONE_STATE_CHANGED (for holders of
     * READ_PHONE_STATE) with the new state.
     */
    public void phoneState(int state) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setCallState(state);
        String extra = state == android.telephony.TelephonyManager.CALL_STATE_RINGING
                ? android.telephony.TelephonyManager.EXTRA_STATE_RINGING
                : state == android.telephony.TelephonyManager.CALL_STATE_OFFHOOK
                ? android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK
                : android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
        out.println("-> phone state " + extra);
        app.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, extra),
                android.Manifest.permission.READ_PHONE_STATE);
        settle(300);
    }

    /** Reads commands until end of input: tap, type, pick, wait, back, home, screen, quit. */
    public void run(BufferedReader in) throws IOException {
        out.println("commands: tap <id|text> | type <id> <text> | pick <id> <n> | wait <ms> | back | home | screen | open <Activity> | quit");
        out.println("  pick: a spinner's item n (from 0), a rating bar's n stars, or wheel1, wheel2 ... of the open picker to its n-th value");
        out.println("  device: push <msgType> <url|-> <title> <message> | notification | token <t> | web <url>"
                + " | websubmit <name> <value> ...  (\"quote words with spaces\")");
        out.println("  swipe <pager id> [back] | allow | deny (permission dialog) | phone idle|offhook|ringing"
                + " | return ok|cancel [picked file] (back from the outside activity)");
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
                    case "open": open(p[1]); break;
                    case "push": {
                        List<String> a = words(line);
                        host.push(a.get(1), a.get(2).equals("-") ? null : a.get(2), a.get(3), a.size() > 4 ? a.get(4) : "");
                        break;
                    }
                    case "notification": host.tapNotification(); break;
                    case "token": host.newToken(p[1]); break;
                    case "web": host.webOpen(p[1]); break;
                    case "websubmit": {
                        List<String> a = words(line);
                        host.webSubmit(a.subList(1, a.size()).toArray(new String[0]));
                        break;
                    }
                    case "swipe": swipe(p[1], p.length < 3 || !p[2].equals("back")); break;
                    case "allow": answerPermissions(true); break;
                    case "deny": answerPermissions(false); break;
                    case "phone": phoneState(p[1].equals("offhook") ? android.telephony.TelephonyManager.CALL_STATE_OFFHOOK
                            : p[1].equals("ringing") ? android.telephony.TelephonyManager.CALL_STATE_RINGING
                            : android.telephony.TelephonyManager.CALL_STATE_IDLE); break;
                    case "return": returnFromOutside(p[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                            p.length > 2 ? new Intent().setData(android.net.Uri.fromFile(new File(p[2]))) : null); break;
                    case "quit": return;
                    case "": break;
                    default: out.println("unknown command: " + p[0]);
                }
            } catch (RuntimeException e) {
                out.println("!! " + e);
            }
        }
    }

    /** The words of a command line; "double quotes" keep spaces in one word. */
    private static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) words.add(m.group(1) != null ? m.group(1) : m.group(2));
        return words;
    }
}
