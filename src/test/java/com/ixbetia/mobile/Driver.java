package com.ixbetia.mobile;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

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
    /** The intent each activity was started with, as its starter recorded it (for results). */
    private final java.util.Map<Activity, Intent> requests = new java.util.HashMap<>();

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts the activity that the manifest names as launcher. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        start(main);
        settle(0);
        return current();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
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
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        requests.put(c.get(), request);
    }

    /** Runs what the app posted, started or finished, waiting up to ms for background work. */
    public void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            boolean moved = false;
            ShadowLooper.idleMainLooper();
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                runService(next);
                moved = true;
            }
            Activity top = current();
            if (top != null) {
                while ((next = shadowOf(top).getNextStartedActivity()) != null) {
                    start(next);
                    moved = true;
                }
            }
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
                moved = true;
            }
            while (!stack.isEmpty() && current().isFinishing()) {
                finishTop();
                moved = true;
            }
            if (!moved) {
                Thread.sleep(50);
                // the app's clock goes on as the real one does, so delayed posts come due
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            return;
        }
        System.out.println("[service] " + intent);
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // one instance a service, as on Android: an IntentService takes its intents one at a time
        ServiceController<? extends Service> service = services.get(cls);
        if (service == null) {
            service = Robolectric.buildService(cls, intent).create();
            services.put(cls, service);
        }
        service.withIntent(intent).startCommand(0, ++startId);
    }

    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    private void finishTop() {
        ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
        c.pause().stop().destroy();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            Activity a = below.get();
            int code = shadowOf(c.get()).getResultCode();
            below.resume();
            Intent request = requests.remove(c.get());
            if (code != 0) {
                try {
                    shadowOf(a).receiveResult(request, code, shadowOf(c.get()).getResultIntent());
                } catch (NullPointerException notForResult) {
                    // started without startActivityForResult: Android hands back no result either
                }
            }
        }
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
    }

    /** Finds a view by id name or by its text (or hint). */
    public View find(String key) {
        Activity a = current();
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        if (id == 0) {
            id = a.getResources().getIdentifier(key, "id", "android");
        }
        View root = root(a);
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null) { // an id of the app and of android by one name (list): the shown one
            v = root.findViewById(a.getResources().getIdentifier(key, "id", "android"));
        }
        v = v != null && v.isShown() ? v : findByText(root, key);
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

    private View findByText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (text.equalsIgnoreCase(String.valueOf(t.getText())) || text.equalsIgnoreCase(String.valueOf(t.getHint()))) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findByText(g.getChildAt(i), text);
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
        switch (p[0]) {
            case "":
            case "#":
                return true;
            case "tap":
                View v = need(line.trim().substring(4).trim());
                if (!v.performClick()) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    if (parent instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) parent;
                        int pos = list.getPositionForView(v);
                        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                    }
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
                    View row = list.getChildAt(pos - list.getFirstVisiblePosition());
                    list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                }
                break;
            }
            case "hold": { // long press a list row (its context menu opens as a dialog)
                AdapterView<?> list = (AdapterView<?>) need(p[1]);
                list.getChildAt(Integer.parseInt(p[2]) - list.getFirstVisiblePosition()).performLongClick();
                break;
            }
            case "menu": {
                Activity a = current();
                int id = a.getResources().getIdentifier(p[1], "id", a.getPackageName());
                if (id == 0 && "home".equals(p[1])) {
                    id = android.R.id.home;
                }
                android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
                if (popup != null && shadowOf(popup).isShowing() && popup.getMenu().findItem(id) != null) {
                    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
                } else {
                    shadowOf(a).clickMenuItem(id);
                }
                break;
            }
            case "back":
                current().onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(p[1]));
                break;
            case "tab": // Robolectric's TabHost starts no tab content: start the current tab's activity on top
                android.widget.TabHost host = ((android.app.TabActivity) current()).getTabHost();
                start(((org.robolectric.shadows.ShadowTabHost.ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(
                        shadowOf(host).getCurrentTabSpec())).getContentAsIntent());
                break;
            case "show":
                break;
            case "quit":
                return false;
            default:
                System.out.println("! unknown step: " + line + " (tap ID|TEXT, type ID TEXT, pick ID ROW, hold LIST ROW, menu ID, tab, back, wait MS, show, quit)");
                return true;
        }
        settle(300);
        show(pngDir);
        return true;
    }

    private int shots;

    /** Prints what the screen shows and writes it as a PNG. */
    public void show(String pngDir) throws Exception {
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
            root.draw(new Canvas(bmp));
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
