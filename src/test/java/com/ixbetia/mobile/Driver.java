package com.ixbetia.mobile;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: starts the launcher through the manifest,
 * follows the activities and services that the app starts, and carries out steps on the screen
 * (tap, type, pick, menu, back, show). Used by the start command and the tests.
 */
public class Driver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** The intent and request code each activity was started with, as its starter recorded them (for results). */
    private final java.util.Map<Activity, ShadowActivity.IntentForResult> requests = new java.util.HashMap<>();
    /** The service intents the app started, in order. */
    public final List<Intent> servicesStarted = new ArrayList<>();

    public Driver() {
        // a phone with one enrolled finger, as the fingerprint login expects
        ShadowFingerprintManager finger = (ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        // and its key store (stubs/java/com/ixbetia/stubkeystore), which Robolectric lacks
        com.ixbetia.stubkeystore.AndroidKeyStore.install();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts the activity that the manifest names as launcher. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        start(main, -1);
        settle(0);
        return current();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws Exception {
        Intent request = intent;
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("! no activity for " + intent);
                return;
            }
            intent = new Intent(intent).setClassName(app, info.activityInfo.name);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> found = stack.get(i);
                if (found.get().getClass() == cls) { // the screens above it finish
                    for (int j = stack.size() - 1; j > i; j--) {
                        stack.get(j).get().finish();
                    }
                    reap();
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        found.newIntent(copy(request));
                        return;
                    }
                    found.get().finish(); // a standard one is started again
                    reap();
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, copy(intent)).setup();
        stack.add(c);
        requests.put(c.get(), new ShadowActivity.IntentForResult(request, requestCode));
    }

    /** The intent as the started screen gets it on a device: parcelled, its extras (Serializables too) copies of the caller's. */
    private Intent copy(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(app.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** Runs what the app posted, started or finished, waiting up to ms for background work. */
    public void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            boolean moved = false;
            ShadowLooper.idleMainLooper();
            Intent next;
            while ((next = shadowOf(app).getNextStoppedService()) != null) {
                stopService(next);
                moved = true;
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                runService(next);
                moved = true;
            }
            moved |= reapServices();
            // Robolectric hands the started activities back last first: start them in the order the app did
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult request;
            while ((request = shadowOf(app).getNextStartedActivityForResult()) != null) {
                shadowOf(app).getNextStartedActivity();
                started.add(0, request);
            }
            for (ShadowActivity.IntentForResult r : started) {
                start(r.intent, r.requestCode);
                moved = true;
            }
            moved |= reap();
            if (!moved) {
                Thread.sleep(50);
                // the app's clock goes on as the real one does, so delayed posts come due
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Settles until the state holds (a check that throws does not hold yet), at most a minute: a busy machine is slow. */
    public void await(java.util.function.BooleanSupplier state) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            try {
                if (state.getAsBoolean()) {
                    break;
                }
            } catch (RuntimeException notYet) {
                // a view or a record that is not there yet
            }
            settle(250);
        }
        settle(100);
    }

    /** Settles until the main screen shows (the login's sync done) with its list's rows, at most a minute: a busy machine is slow. */
    public void settleOnMain() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && !(current() instanceof com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity
                && find("list") instanceof android.widget.ListView && ((android.widget.ListView) find("list")).getChildCount() > 0)) {
            settle(250);
        }
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            return;
        }
        System.out.println("[service] " + intent);
        servicesStarted.add(intent);
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // one instance a service, as on Android: an IntentService takes its intents one at a time
        ServiceController<? extends Service> service = services.get(cls);
        if (service == null) {
            service = Robolectric.buildService(cls, intent).create();
            services.put(cls, service);
        }
        lastStartId.put(cls, ++startId);
        service.withIntent(intent).startCommand(0, startId);
    }

    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Class<?>, Integer> lastStartId = new HashMap<>();
    private int startId;

    /** stopService: the running instance is destroyed, as Android does; the next start creates a new one. */
    private void stopService(Intent intent) throws Exception {
        if (intent.getComponent() != null) {
            ServiceController<? extends Service> service = services.remove(Class.forName(intent.getComponent().getClassName()));
            if (service != null) {
                System.out.println("[service stopped] " + intent.getComponent().getShortClassName());
                service.destroy();
            }
        }
    }

    /** Destroys the services that stopped themselves (stopSelf(id) only with their latest start id). */
    private boolean reapServices() {
        boolean moved = false;
        for (java.util.Iterator<Map.Entry<Class<?>, ServiceController<? extends Service>>> it = services.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Class<?>, ServiceController<? extends Service>> e = it.next();
            ShadowService s = shadowOf(e.getValue().get());
            int id = Math.max(s.getStopSelfId(), s.getStopSelfResultId());
            if (s.isStoppedBySelf() && (id == 0 || id == lastStartId.get(e.getKey()))) {
                it.remove();
                System.out.println("[service stopped] " + e.getKey().getSimpleName());
                e.getValue().destroy();
                moved = true;
            }
        }
        return moved;
    }

    /**
     * Destroys the finished activities wherever they stand in the stack. When the top one goes,
     * the one below gets its result (RESULT_CANCELED too, if it was started for a result) and resumes.
     */
    private boolean reap() {
        boolean moved = false;
        for (int i = 0; i < stack.size() - 1; i++) { // a finishing tab host takes its tab's screen with it
            if (stack.get(i).get().isFinishing() && stack.get(i).get() instanceof android.app.TabActivity) {
                for (int j = i + 1; j < stack.size(); j++) {
                    stack.get(j).get().finish();
                }
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) {
                continue;
            }
            boolean top = i == stack.size() - 1;
            stack.remove(i);
            System.out.println("[finished] " + c.get().getClass().getSimpleName());
            (top ? c.pause() : c).stop().destroy(); // those below were paused when covered
            ShadowActivity.IntentForResult request = requests.remove(c.get());
            moved = true;
            if (top && !stack.isEmpty() && !current().isFinishing()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (request.requestCode >= 0) { // onActivityResult comes before onResume
                    shadowOf(below.get()).receiveResult(request.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                if (!below.get().isFinishing()) { // a screen that finished in onActivityResult is not resumed
                    below.resume();
                }
            }
        }
        return moved;
    }

    /** Ends the screens still open, top first, as leaving the app does (their handlers go); for a test's end. */
    public void close() {
        boolean top = true;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            (top ? c.pause() : c).stop().destroy(); // those below were paused when covered
            top = false;
        }
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        // the process ends with the test: so does the chat connection that its session opened
        if (com.im.data.remote.signalr.SignalR.isInitialized()) {
            com.im.data.remote.signalr.SignalR.get().stopConnection();
        }
    }

    /** Finds a view by id name (ID[N]: the N-th, from 0, of the views with that id, in the screen's order) or by its text (or hint). */
    public View find(String key) {
        Activity a = current();
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(\\w+)\\[(\\d+)]").matcher(key);
        if (nth.matches()) {
            List<View> all = new ArrayList<>();
            collect(root(a), a.getResources().getIdentifier(nth.group(1), "id", a.getPackageName()), all);
            int n = Integer.parseInt(nth.group(2));
            return n < all.size() ? all.get(n) : null;
        }
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        if (id == 0) {
            id = a.getResources().getIdentifier(key, "id", "android");
        }
        View root = root(a);
        int system = a.getResources().getIdentifier(key, "id", "android");
        View v = findShown(root, id, true); // an id of the app and of android by one name (list): the shown one
        v = v != null ? v : findShown(root, system, true);
        v = v != null ? v : findShown(root, id, false); // below the fold of a scrolled view
        v = v != null ? v : findShown(root, system, false);
        if (v == null) { // a view's text before another's hint, as the eye reads the screen
            v = findByText(root, key, false);
        }
        if (v == null) {
            v = findByText(root, key, true);
        }
        if (v == null && id != 0 && stack.size() > 1 && stack.get(stack.size() - 2).get() instanceof android.app.TabActivity) {
            v = stack.get(stack.size() - 2).get().findViewById(id); // a tab's host shares its screen
        }
        return v;
    }

    /** The window on top: the latest dialog while it shows, else the activity's. */
    private View root(Activity a) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
    }

    /** The view with that id that shows on the screen (a pager keeps its other pages laid out beside it). */
    private View findShown(View v, int id, boolean onScreen) {
        if (id == 0 || !v.isShown()) {
            return null;
        }
        if (v.getId() == id && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id, onScreen);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void collect(View v, int id, List<View> found) {
        if (id == 0 || !v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private View findByText(View v, String text, boolean hint) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (text.equalsIgnoreCase(String.valueOf(hint ? t.getHint() : t.getText()))) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findByText(g.getChildAt(i), text, hint);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private View need(String key) {
        View v = find(key);
        if (v == null) {
            throw new IllegalArgumentException("no view '" + key + "' on " + current().getClass().getSimpleName());
        }
        return v;
    }

    /** Carries out one step line; returns false on "quit". */
    public boolean step(String line, String pngDir) throws Exception {
        String[] p = line.trim().split("\\s+", 3);
        if (current() == null && !p[0].matches("|#|wait|show|quit")) {
            System.out.println("(no screen)");
            return true;
        }
        switch (p[0]) {
            case "":
            case "#":
                return true;
            case "tap":
                tap(need(line.trim().substring(4).trim()));
                break;
            case "swipe": { // pull to refresh: the layout's listener runs with the spinner showing
                View v = need(p[1]);
                while (!(v instanceof SwipeRefreshLayout) && !(v instanceof ViewPager)) {
                    v = (View) v.getParent();
                }
                if (v instanceof ViewPager) { // a finger drags the pager from right to left: the next page
                    drag(v);
                    break;
                }
                SwipeRefreshLayout layout = (SwipeRefreshLayout) v;
                layout.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(layout, "mListener")).onRefresh();
                break;
            }
            case "finger": // a recognised (ok) or unrecognised (bad) finger on the sensor
                ShadowFingerprintManager finger = (ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class));
                if ("ok".equals(p[1])) {
                    finger.authenticationSucceeds();
                } else {
                    finger.authenticationFails();
                }
                break;
            case "type":
                ((EditText) need(p[1])).setText(p.length > 2 ? p[2] : "");
                break;
            case "pick": {
                AdapterView<?> list = (AdapterView<?>) need(p[1]);
                int pos = Integer.parseInt(p[2]);
                if (list instanceof android.widget.Spinner) {
                    list.setSelection(pos);
                } else {
                    list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos));
                }
                break;
            }
            case "hold": { // long press a list row (its context menu opens as a dialog)
                AdapterView<?> list = (AdapterView<?>) need(p[1]);
                row(list, Integer.parseInt(p[2])).performLongClick();
                break;
            }
            case "menu": {
                Activity a = current();
                int id = "home".equals(p[1]) ? android.R.id.home : a.getResources().getIdentifier(p[1], "id", a.getPackageName());
                android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
                if (popup != null && shadowOf(popup).isShowing() && popup.getMenu().findItem(id) != null) {
                    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
                } else {
                    shadowOf(a).clickMenuItem(id);
                }
                break;
            }
            case "notification": { // a tap on the notification with that title or text: its intent is sent
                String text = line.trim().substring(12).trim();
                for (android.app.Notification n : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
                    if (text.equalsIgnoreCase(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))
                            || text.equalsIgnoreCase(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) {
                        n.contentIntent.send();
                    }
                }
                break;
            }
            case "back": // a showing dialog takes the key first
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    d.onBackPressed();
                } else {
                    current().onBackPressed();
                }
                break;
            case "wait":
                settle(Long.parseLong(p[1]));
                break;
            case "tab": { // Robolectric's TabHost starts no tab content: start the tab's activity on top
                if (!(current() instanceof android.app.TabActivity) && stack.size() > 1
                        && stack.get(stack.size() - 2).get() instanceof android.app.TabActivity) { // the shown tab's content gives way
                    current().finish();
                    settle(0);
                }
                android.widget.TabHost host = ((android.app.TabActivity) current()).getTabHost();
                if (p.length > 1) { // a tap on the tab with that text
                    tap(findByText(host.getTabWidget(), line.trim().substring(3).trim(), false));
                }
                start(((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(host).getCurrentTabSpec())).getContentAsIntent(), -1);
                break;
            }
            case "turn": { // the phone turns: the screen on top is recreated from the state it saved
                ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
                ShadowActivity.IntentForResult request = requests.remove(c.get());
                c.recreate();
                requests.put(c.get(), request);
                break;
            }
            case "show":
                break;
            case "quit":
                return false;
            default:
                System.out.println("! unknown step: " + line + " (tap ID|TEXT, type ID TEXT, pick ID[N] ROW, hold LIST ROW, menu ID, swipe ID, tab [TEXT], finger ok|bad, notification TEXT, turn, back, wait MS, show, quit)");
                return true;
        }
        settle(300);
        show(pngDir);
        return true;
    }

    /** The touch goes to the view or its nearest clickable parent; a list row's to its list. */
    private void tap(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !v.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    /** A quick finger stroke across the middle of the view, from its right part to its left part. */
    private void drag(View v) {
        long down = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f, from = v.getWidth() * 0.8f, to = v.getWidth() * 0.2f;
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, to, y, 0));
        for (int frame = 0; frame < 60; frame++) { // the frames a device draws while the page settles (a draw runs computeScroll)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            v.computeScroll();
        }
    }

    /** The row at position pos, scrolled into view first if it is out of it. */
    private View row(AdapterView<?> list, int pos) {
        if (list.getChildAt(pos - list.getFirstVisiblePosition()) == null) {
            list.setSelection(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private int shots;
    private Toast lastToast;

    /** Prints what the screen shows (and a new toast) and writes it as a PNG, a showing dialog over it. */
    public void show(String pngDir) throws Exception {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("  [toast] \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        for (android.app.Notification n : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            System.out.println("  [notification] \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" \""
                    + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
        }
        Activity a = current();
        if (a == null) {
            System.out.println("(no screen)");
            return;
        }
        System.out.println("== " + a.getClass().getName() + " \"" + a.getTitle() + "\"");
        print(a.getWindow().getDecorView(), "  ");
        if (root(a) != a.getWindow().getDecorView()) {
            System.out.println("  [dialog]");
            print(root(a), "    ");
        }
        if (pngDir != null) {
            View root = a.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            root.draw(canvas);
            View dialog = root(a);
            if (dialog != root) { // dimmed screen, the dialog's window in the middle
                canvas.drawARGB(0x99, 0, 0, 0);
                canvas.translate((bmp.getWidth() - dialog.getWidth()) / 2f, (bmp.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            String file = pngDir + "/screen-" + (++shots) + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  [png " + file + "]");
        }
    }

    private void print(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        String name = "";
        if (v.getId() != View.NO_ID) {
            try {
                name = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
            }
        }
        StringBuilder line = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                line.append(" \"").append(t.getText()).append('"');
            } else if (t.getHint() != null) {
                line.append(" hint=\"").append(t.getHint()).append('"');
            }
            if (v instanceof Checkable) {
                line.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            }
        }
        if (v instanceof AdapterView) {
            line.append(" rows=").append(((AdapterView<?>) v).getCount());
        }
        if (v instanceof android.webkit.WebView) { // Robolectric's web view loads and draws nothing: its address
            line.append(" url=").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            line.append(" page=").append(((ViewPager) v).getCurrentItem() + 1).append('/').append(((ViewPager) v).getAdapter().getCount());
        }
        if (line.length() > 0 || !name.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + name + line);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), line.length() > 0 || !name.isEmpty() ? indent + "  " : indent);
            }
        }
    }
}
