package diagnose;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.cardata.CarIcon;
import app.codeassist.DtcAssistHelper;
import app.device2.AppCleaner;
import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui2.SoftwareDetailFragment;
import app.diagnose4.DiagnoseController;
import app.report8.CarIconAdapter3;
import app.util5.AppUtils;
import app.util5.PathUtils;

/**
 * For the tests of the diagnosis jobs (HomeSession starts it as the program's connector): the connector stand-in on this machine
 * (the program reads its serial number from it at the start), the vehicle software service bound, and
 * the installed software folders under the connector's package path; plus waiting helpers for the main looper.
 */
public final class StandInSession {

    public static final String SERIAL = "985990001234";
    private static int port;

    public final Application app = RuntimeEnvironment.getApplication();
    public ConnectorStandIn connector;
    private org.robolectric.android.controller.ActivityController<DiagnoseActivity> diagnosis;

    /** Starts the connector and installs each software (folder name) in version V1.00. */
    public StandInSession start(String... softwares) throws Exception {
        java.lang.reflect.Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // the connector keeps its address for all sessions of a JVM, as the app keeps its query port
        connector = ConnectorStandIn.start(SERIAL, port);
        port = Integer.parseInt(connector.address().split(":")[1]);
        System.setProperty("connector.address", connector.address());
        for (String soft : softwares) {
            File dir = new File(PathUtils.getSoftPackagePath(app, SERIAL), soft + File.separator + "V1.00");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("cannot make " + dir);
            }
        }
        Intent service = new Intent(DiagnoseActivity.ACTION_DIAGNOSE_SERVICE).setPackage(app.getPackageName());
        VehicleSoftwareService software = Robolectric.setupService(VehicleSoftwareService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, VehicleSoftwareService.class), software.onBind(service));
        return this;
    }

    /** Opens DiagnoseActivity on the software as the brand list does; stop() closes it. */
    public DiagnoseActivity openDiagnosis(String softId) {
        android.os.Bundle version = new android.os.Bundle();
        version.putString("softpackageid", softId);
        diagnosis = Robolectric.buildActivity(DiagnoseActivity.class,
                new Intent(app, DiagnoseActivity.class).putExtra("select_version", version)).setup();
        return diagnosis.get();
    }

    public void stop() {
        if (diagnosis != null && !diagnosis.get().isDestroyed()) {
            diagnosis.pause().stop().destroy();
        }
        if (AppCleaner.getInstance().channel != null) {
            AppCleaner.getInstance().channel.closeDevice();
        }
        if (connector != null) {
            connector.close();
        }
        System.clearProperty("connector.address");
    }

    /**
     * Ends the program as a process end does (MainActivity's pages destroyed: a running diagnosis
     * ends with them), then the stand-ins; the next test of the class starts anew.
     */
    public static void end(HomeSession home) {
        if (home != null) {
            home.main.getLocalActivityManager().removeAllActivities();
            home.stop();
            // what a process keeps in statics: the URLs the config service gave (the stopped
            // stand-in's port), the diagnosis session (its report and VIN), the code help of a VIN
            db.config.ConfigDbManager.instance = null;
            DiagnoseController.instance = null;
            DtcAssistHelper.instance = null;
        }
    }

    /** The diagnosis page that a tap opened in MainActivity, once it is there. */
    public static DiagnoseActivity diagnosis(HomeSession home) {
        if (!home.until(() -> home.page() instanceof DiagnoseActivity)) {
            throw new AssertionError("no diagnosis page; on screen " + home.page() + ", last toast "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return (DiagnoseActivity) home.page();
    }

    /**
     * As a user starts a diagnosis from the home page: the Local diagnosis tile, the software's
     * tile on the brand list and the start button of its page; returns the vehicle's systems menu.
     */
    public static DiagnoseMenuFragment diagnose(HomeSession home, String softId) throws InterruptedException {
        home.tap("Local diagnosis");
        DiagnoseActivity page = diagnosis(home);
        waitFor(page, CarIconFragmentForAll.class, null);
        if (!home.until(() -> home.shows(softId))) {
            throw new AssertionError(softId + " is not on the brand list");
        }
        home.tap(softId);
        SoftwareDetailFragment detail = waitFor(page, SoftwareDetailFragment.class, null);
        settle();
        detail.startButton.performClick();
        return waitFor(page, DiagnoseMenuFragment.class, null);
    }

    /**
     * A session on the software: the engine unit's fault codes read, then Back from the codes, the
     * functions and the systems ends it, and the home page is on screen again.
     */
    public static void readCodesAndExit(HomeSession home, String softId) throws InterruptedException {
        diagnose(home, softId);
        DiagnoseActivity diagnosis = diagnosis(home);
        DiagnoseMenuFragment functions = tap(home, "Engine control module", DiagnoseMenuFragment.class);
        tap(home, "Read Fault Code", app.diagnose.ui.FaultCodeFragment.class);
        back(home);
        functions = waitFor(diagnosis, DiagnoseMenuFragment.class, null);
        back(home);
        waitFor(diagnosis, DiagnoseMenuFragment.class, functions);
        back(home);
        if (!home.until(() -> home.page() instanceof com.renvenix.x431pro.activity.HomePageActivityNew)) {
            throw new AssertionError("the session did not end");
        }
    }

    private static void back(HomeSession home) throws InterruptedException {
        settle();
        home.back();
    }

    /**
     * Taps the shown cell or button with the label once the page on screen takes keys; returns the
     * page of the class that follows (a new one when it is of the same class).
     */
    public static <T extends Fragment> T tap(HomeSession home, String label, Class<T> next) throws InterruptedException {
        FragmentActivity page = (FragmentActivity) home.page();
        Fragment now = page.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        settle();
        home.tap(label);
        return waitFor(page, next, next.isInstance(now) ? now : null);
    }

    /** Taps the button labelled so in the dialog on screen, once one shows it. */
    public static void tapDialog(HomeSession home, String label) throws InterruptedException {
        home.until(() -> HomeSession.dialog(label) != null);
        tapDialog(home, HomeSession.dialog(label), label);
    }

    /** Taps the button labelled so in the dialog. */
    public static void tapDialog(HomeSession home, android.app.Dialog dialog, String label) throws InterruptedException {
        settle();
        View view = dialog == null || !dialog.isShowing() ? null : labelled(dialog.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no '" + label + "' in a dialog on screen");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        home.idle(1000);
    }

    private static View labelled(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A menu takes keys half a second (real time) after it shows; a click, 500 ms after the last. */
    public static void settle() throws InterruptedException {
        Thread.sleep(600);
        idle(600);
    }

    /** Runs the main looper in real time until a new fragment of the class fills the page. */
    public static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> cls, Fragment notThis)
            throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle(100);
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            if (cls.isInstance(f) && f != notThis && f.getView() != null) {
                idle(100);
                return cls.cast(f);
            }
            Thread.sleep(20);
        }
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        throw new AssertionError("no " + cls.getSimpleName() + " came; on the page: " + f
                + ", fragments " + activity.getSupportFragmentManager().getFragments()
                + (activity.isFinishing() ? ", finishing" : "")
                + ", last toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Taps the software softId among the vehicles that the VIN search offers (the smart diagnosis' dialog). */
    public static void pickOffered(HomeSession home, String softId) throws InterruptedException {
        app.diagnose.ui.AutoDiagnoseFragment search = home.fragment(app.diagnose.ui.AutoDiagnoseFragment.class);
        if (!home.until(() -> search.softListDialog != null && search.softListDialog.isShowing())) {
            throw new AssertionError("no vehicles offered");
        }
        android.widget.GridView grid = search.softListDialog.gridView;
        settle();
        for (int row = 0; row < grid.getAdapter().getCount(); row++) {
            if (softId.equals(((CarIcon) grid.getAdapter().getItem(row)).softPackageId)) {
                grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, grid.getItemIdAtPosition(row));
            }
        }
    }

    /** Picks an item of the menu on the page once it takes keys; returns the fragment of the class that follows. */
    public static <T extends Fragment> T pick(FragmentActivity activity, DiagnoseMenuFragment menu, int item, Class<T> next)
            throws InterruptedException {
        settle();
        menu.onItemClick2(item);
        return waitFor(activity, next, next.isInstance(menu) ? menu : null);
    }

    /** The next activity the activity starts, running the main looper up to 10 s. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(100);
            Thread.sleep(10);
        }
        return null;
    }

    /** The texts of every row the list's adapter draws. */
    public static List<String> rowTexts(View root, int listId) {
        AdapterView<?> list = root.findViewById(listId);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    /** The texts of the shown text views under view. */
    public static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    /** Waits up to 12 s for the brand page to list the software; the list and position to click. */
    public static Object[] waitForIcon(CarIconFragmentForAll page, String softId) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle(100);
            Thread.sleep(20);
            // the car icon recyclers first: in the large layout a click reads its item from one
            Object[] found = findInRecyclers(page, softId);
            if (found == null) {
                found = findIcon(page.getView(), softId);
            }
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError(softId + " is not listed: " + texts(page.getView(), new ArrayList<>()));
    }

    /** A car icon recycler adapter of the page that holds the software, and its position. */
    public static Object[] findInRecyclers(CarIconFragmentForAll page, String softId) throws Exception {
        for (java.lang.reflect.Field f : CarIconFragmentForAll.class.getFields()) {
            if (f.getType() == CarIconAdapter3.class && f.get(page) != null) {
                CarIconAdapter3 adapter = (CarIconAdapter3) f.get(page);
                for (int i = 0; adapter.items != null && i < adapter.items.size(); i++) {
                    if (softId.equals(adapter.items.get(i).softPackageId)) {
                        return new Object[]{adapter, i};
                    }
                }
            }
        }
        return null;
    }

    /** The shown list (adapter view or car icon recycler) and position of the software. */
    public static Object[] findIcon(View view, String softId) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof CarIcon && softId.equals(((CarIcon) item).softPackageId)) {
                    return new Object[]{list, i};
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object[] found = findIcon(((ViewGroup) view).getChildAt(i), softId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean contains(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
