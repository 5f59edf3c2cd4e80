package com.renvenix.x431;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import diagnose.StandInSession;
import server.LocalWebServices;

/**
 * The program started as a user starts it, for the job tests (needs @GraphicsMode(NATIVE) and the
 * qualifiers "w1280dp-h800dp-land-mdpi" for screenshots):
 * <pre>
 *   HomeSession home = HomeSession.start("DEMO", "EOBD2"); // stand-ins, launcher, MainActivity, home grid
 *   home.tap("Local diagnosis");   // a tile (home grid, More page, any grid or list row) by its label, as a finger
 *   home.more("Settings");         // More, then that entry
 *   home.tapTitle(R.drawable.select_right_top_btn_home); // a title-bar button of the page
 *   home.back();                   // the Back key
 *   home.shows("Settings");        // a shown view with that label on screen
 *   HomeSession.dialog("OK");      // the dialog on screen with that label, or null
 *   home.page();                   // the page on screen: MainActivity's hosted page, or an activity it started
 *   home.fragment(SomeFragment.class); home.until(() -> ...); home.idle(ms); home.shot("name.png"); home.stop();
 * </pre>
 * The web-services stand-in runs with the app's URL setting pointed at it; the connector stand-in
 * (diagnose.StandInSession, fields {@link #services} and {@link #connector}) has the named software
 * installed. The home grid is what the stand-in serves to the app's own request.
 */
public final class HomeSession {
    private static int port;
    public final Application app = RuntimeEnvironment.getApplication();
    public LocalWebServices services;
    public StandInSession connector;
    public MainActivity main;
    /** Activities of other apps (a tool's app, the browser...) that the pages started, in order. */
    public final java.util.List<Intent> otherApps = new java.util.ArrayList<>();
    /** The last activity of this app started outside MainActivity's hosting (null: none). */
    private Activity started;
    /** Seeds the services before the program starts (what they offer at its start); null: nothing. */
    public static java.util.function.Consumer<LocalWebServices> seed;

    /** The services refuse the connector a home configuration: the page keeps its built-in list. */
    public static boolean builtInHome;

    /** Starts the stand-ins, then the launcher, which opens MainActivity with the home grid. */
    public static HomeSession start(String... softwares) throws Exception {
        HomeSession home = new HomeSession();
        newProcess();
        home.services = new LocalWebServices();
        // the services keep their address for all sessions of a JVM, as for the app's singletons
        port = java.net.URI.create(home.services.startForApp(port)).getPort();
        if (seed != null) {
            seed.accept(home.services);
        }
        home.connector = new StandInSession().start(softwares);
        Shadows.shadowOf(home.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = home.app.getPackageManager().getLaunchIntentForPackage(home.app.getPackageName());
        Activity welcome = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent[] next = new Intent[1];
        if (!home.until(() -> (next[0] = Shadows.shadowOf(welcome).getNextStartedActivity()) != null)) {
            throw new AssertionError("the launcher opened no page");
        }
        home.main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // the home configuration comes from the services in the background; the grid then shows it
        if (!builtInHome && !home.until(() -> home.homePage().homeFragment.functionList != null)) {
            throw new AssertionError("the home configuration did not come from the services");
        }
        home.idle(1500);
        return home;
    }

    /** The program's static state as in a new process (for a start, and for the app's own restart). */
    public static void newProcess() throws Exception {
        // the clicks' last times (per tag, and NetworkUtils' and UiUtils' own) are static and
        // outlive a test, while each test's clock starts anew
        java.lang.reflect.Field last = device.DeviceUtils.class.getDeclaredField("LAST");
        last.setAccessible(true);
        ((java.util.Map<?, ?>) last.get(null)).clear();
        for (java.lang.reflect.Field kept : new java.lang.reflect.Field[] {
                app.util5.NetworkUtils.class.getDeclaredField("lastClick"), utils.UiUtils.class.getDeclaredField("lastClickTime")}) {
            kept.setAccessible(true);
            kept.setLong(null, 0L);
        }
        // as in a new process: the first home presenter, the config lookup and the settings (on this
        // test's settings file, not an earlier test's) are made anew
        com.renvenix.x431pro.activity.HomeFragment2.sInstance = null;
        db.config.ConfigDbManager.instance = null;
        java.lang.reflect.Field settings = prefs.PreferenceHelper.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    public HomePageActivityNew homePage() {
        return (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
    }

    /**
     * Taps the shown view labelled text (its grid or list row, or its clickable parent), scrolling
     * the shown lists to it if needed, then runs the looper 1.5 s (the tiles' repeat guard is 1 s).
     */
    public HomeSession tap(String label) {
        Activity page = page();
        View root = (page == started ? started : main).getWindow().getDecorView();
        View view = find(root, label);
        for (int i = 0; view == null && i < 100; i++) {
            // scrolled into view as a finger would: each shown list to row i
            scrollLists(root, i);
            idle(100);
            view = find(root, label);
        }
        if (view == null) {
            throw new AssertionError("no '" + label + "' on screen in " + page.getClass().getSimpleName());
        }
        for (View v = view; ; v = (View) v.getParent()) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.hasOnClickListeners() || !(parent instanceof View)) {
                v.performClick();
                break;
            }
        }
        idle(1500);
        return this;
    }

    /** True when a shown view on screen has the label. */
    public boolean shows(String label) {
        Activity page = page();
        return find((page == started ? started : main).getWindow().getDecorView(), label) != null;
    }

    /** The dialog on screen with a shown view labelled label (as a service's answer opens it), or null. */
    public static android.app.Dialog dialog(String label) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), label) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the page's title-bar button made from that resource (e.g. R.drawable.select_right_top_btn_home). */
    public HomeSession tapTitle(int resource) {
        View button = findTagged(page().findViewById(R.id.layout_head), resource);
        if (button == null) {
            throw new AssertionError("no such title button in " + page().getClass().getSimpleName());
        }
        button.performClick();
        idle(1500);
        return this;
    }

    private static View findTagged(View view, int resource) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (Integer.valueOf(resource).equals(view.getTag(R.id.view_tag_menu))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findTagged(((ViewGroup) view).getChildAt(i), resource);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the Back key on the page on screen (its window gets the key as on the device). */
    public HomeSession back() {
        Activity page = page();
        Activity window = page == started ? started : main;
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(1500);
        return this;
    }

    /** Taps More on the home grid, then the entry labelled text on the page it opens. */
    public HomeSession more(String label) {
        return tap("More").tap(label);
    }

    /**
     * The page on screen: an activity of this app that a page started outside MainActivity (it is
     * created as Android would), else MainActivity's hosted page.
     */
    public Activity page() {
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                try {
                    started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                idle(500);
            } else {
                otherApps.add(intent);
            }
        }
        return started != null && !started.isFinishing() ? started : main.getCurrentActivity();
    }

    /** The fragment of that class (shown or not) in the page on screen, or null. */
    public <T extends Fragment> T fragment(Class<T> cls) {
        return page() instanceof FragmentActivity ? find(((FragmentActivity) page()).getSupportFragmentManager(), cls) : null;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            T found = cls.isInstance(f) ? cls.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper (and real time) until the condition holds, at most 30 s of real time; true if it did. */
    public boolean until(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** Runs the main looper for ms of its clock, letting background threads work in real time. */
    public HomeSession idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /** A PNG of the screen (MainActivity's window, or the activity started outside it) under target/screenshots. */
    public File shot(String name) throws Exception {
        return Screenshots.capture(started != null && !started.isFinishing() ? started : main, name);
    }

    public void stop() {
        // the pages' running requests end while the services still answer, and their answers reach
        // the pages now (a later one would reach the next test's start)
        until(() -> request.RequestManager.requestMap.values().stream().allMatch(java.util.concurrent.Future::isDone));
        idle(100);
        connector.stop();
        services.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    static void scrollLists(View view, int row) {
        if (view.isShown() && view instanceof AdapterView && row < ((AdapterView<?>) view).getCount()) {
            ((AdapterView<?>) view).setSelection(row);
        } else if (view.isShown() && view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(row);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }

    /** The shown text view labelled label under view, or null. */
    public static View find(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
