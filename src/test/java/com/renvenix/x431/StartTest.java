package com.renvenix.x431;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;

import app.function.AppFunction;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import diagnose.StandInSession;
import plate.PlateScanActivity;

/**
 * The start job and the home shell: the manifest's Application (GDApplication) and its launcher
 * open MainActivity, which hosts the home page; its grid is the home configuration the services
 * give to the app's own request, and its tiles open their pages from MainActivity. PNGs of the
 * home screen go under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void startShowsHomeGridFromTheServices() throws Exception {
        home = HomeSession.start();
        assertTrue("application is " + home.app.getClass().getName(), home.app instanceof GDApplication);
        assertTrue("the home page is not MainActivity's page", home.page() instanceof HomePageActivityNew);

        List<AppFunction> grid = home.homePage().homeFragment.functionList;
        assertEquals(15, grid.size());
        AppFunction more = grid.get(14);
        assertEquals("more", more.getFunctionCode());
        assertNotNull("More has no module entries", more.getAppFunctions());
        assertTrue("the More tile is not on screen", home.shows("More"));

        // the title bar: the right-hand items are shown right of the title, each with a size
        View head = home.page().findViewById(R.id.layout_head);
        View title = head.findViewById(R.id.title_left_layout);
        ViewGroup right = head.findViewById(R.id.title_right_layout);
        assertTrue("the title bar's right items cover the title", right.getLeft() >= title.getRight());
        for (int i = 0; i < right.getChildCount(); i++) {
            assertTrue("a title item has no size", right.getChildAt(i).getWidth() > 0 && right.getChildAt(i).getHeight() > 0);
        }
        System.out.println("[start] home screen " + home.shot("start-home.png"));
    }

    @Test
    public void softwareUpdateClosesBehindTheLicenceGateAndHomeStays() throws Exception {
        home = HomeSession.start();
        home.tap("Software update");

        // the upgrade library (a native library) is missing here: the page closes itself as its code says
        assertEquals(home.app.getString(R.string.can_not_load_so), ShadowToast.getTextOfLatestToast());
        assertNull(home.main.findChildActivity(UpgradeActivity.class));
        assertFalse(home.main.isFinishing());
        assertTrue(home.page() instanceof HomePageActivityNew);
        assertTrue(home.shows("Software update"));
    }

    @Test
    public void startDiagnosisHandsThePlateScannersResultToTheHomePage() throws Exception {
        home = HomeSession.start("AUTOSEARCH", "VW");
        home.tap("Start a diagnosis");
        Activity cancelled = lastScanner = home.page();
        assertTrue("the plate scanner did not open: " + cancelled, cancelled instanceof PlateScanActivity);
        // Back on the scanner gives no plate; the next tap asks for the plate again
        cancelled.onBackPressed();
        Shadows.shadowOf(home.main).receiveResult(cancelled.getIntent(), Shadows.shadowOf(cancelled).getResultCode(), null);
        // two plates in a row from the home grid: the second asks no exit question and gets its own
        // health record and a new brand list
        String[] plates = {"B-AB 123", "M-XY 789"};
        String lastDiagId = "";
        CarIconFragmentForAll lastList = null;
        for (int i = 0; i < plates.length; i++) {
            Activity page = scanPlate(plates[i], 7 + i);
            assertEquals(plates[i], page.getIntent().getStringExtra("license_plate"));
            assertEquals(30, page.getIntent().getIntExtra("diagnose_mode", 0));

            // the vehicle the VIN search offers: its health-check details are uploaded, then its
            // software is checked (not bought here)
            StandInSession.pickOffered(home, "VW");
            assertTrue("the vehicle's upload did not go through to the purchase check",
                    home.until(() -> HomeSession.dialog(home.app.getString(R.string.did_not_purchase_this_car_software)) != null));
            // the record the services keep names the vehicle picked, the plate and the VIN read, dated
            // today, under a diagnosis id of its own
            List<String> kept = java.nio.file.Files.readAllLines(home.services.dataDir().resolve("health_reports.txt"));
            org.json.JSONObject record = new org.json.JSONObject(java.net.URLDecoder.decode(
                    kept.get(kept.size() - 1).split("\\|", 5)[4], "UTF-8"));
            assertEquals("VW", record.getString("package_id"));
            assertEquals("WVWZZZ1KZ8W123456", record.optString("vin"));
            assertEquals(plates[i], record.optString("plate"));
            assertTrue(record.getString("diag_id"), record.getString("diag_id").startsWith(StandInSession.SERIAL + "-"
                    + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())));
            assertNotEquals("the record is the last plate's", lastDiagId, record.getString("diag_id"));
            lastDiagId = record.getString("diag_id");
            // its OK opens a new brand list (not the last plate's, brought back), which Back leaves for
            // the home page
            StandInSession.tapDialog(home, home.app.getString(R.string.btn_confirm));
            assertTrue("no brand list: " + home.page(), home.until(() -> home.fragment(CarIconFragmentForAll.class) != null));
            assertNotSame("the last plate's brand list came back", lastList, lastList = home.fragment(CarIconFragmentForAll.class));
            home.back();
            assertTrue("Back did not leave the brand list: " + home.page(), home.until(() -> home.page() instanceof HomePageActivityNew));
        }
    }

    /** The plate scanner that opened last; each tap opens a new one. */
    private Activity lastScanner;

    /**
     * Taps Start a diagnosis and hands the scanner a photo of the plate, which it reads and returns
     * to the page that asked (request 4881, via MainActivity, as Android hands an activity's result
     * back); the cloud diagnosis page that the plate starts.
     */
    private Activity scanPlate(String plate, int photoId) throws Exception {
        home.tap("Start a diagnosis");
        assertNull("home asked to exit a diagnosis", HomeSession.dialog(home.app.getString(R.string.dialog_diagnose_exit)));
        Activity scanner = home.page();
        assertTrue("the plate scanner did not open again: " + scanner, scanner instanceof PlateScanActivity && scanner != lastScanner);
        lastScanner = scanner;
        Uri photo = Uri.parse("content://media/external/images/" + photoId);
        Shadows.shadowOf(home.app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(
                com.renvenix.x431pro.activity.scanner.CaptureActivityTest.qrPicture(plate)));
        ((PlateScanActivity) scanner).photoButton.performClick();
        Shadows.shadowOf(scanner).receiveResult(Shadows.shadowOf(scanner).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue("the scanner returned no plate: " + ((PlateScanActivity) scanner).tipView.getText(), scanner.isFinishing());
        Shadows.shadowOf(home.main).receiveResult(scanner.getIntent(), Shadows.shadowOf(scanner).getResultCode(),
                Shadows.shadowOf(scanner).getResultIntent());
        home.until(() -> home.page() instanceof DiagnoseActivity);
        Activity page = home.page();
        assertTrue("the plate did not start the cloud diagnosis: " + page + " " + ShadowToast.getTextOfLatestToast(), page instanceof DiagnoseActivity);
        return page;
    }

    @Test
    public void onlineSupportAndUsedCarsAskForTheLogIn() throws Exception {
        home = HomeSession.start();
        home.tap("Online support");
        assertTrue("Online support: " + ShadowToast.getTextOfLatestToast(), home.page() instanceof LoginActivity);
        home.page().finish();

        home.tap("Used cars");
        assertTrue("Used cars: " + ShadowToast.getTextOfLatestToast(), home.page() instanceof LoginActivity);
    }

    @Test
    public void aConnectorTheServicesRefuseGetsTheBuiltInHomeList() throws Exception {
        java.io.File none = java.io.File.createTempFile("home-functions", ".json");
        java.nio.file.Files.write(none.toPath(), "{}".getBytes());
        System.setProperty("home.data", none.getPath());
        HomeSession.builtInHome = true;
        try {
            home = HomeSession.start();
        } finally {
            System.clearProperty("home.data");
            HomeSession.builtInHome = false;
        }
        home.tap("Online support");
        assertTrue("Online support: " + ShadowToast.getTextOfLatestToast(), home.page() instanceof LoginActivity);
    }

    @Test
    public void aPlateWhoseSoftwareFailsToDownloadLeavesTheDiagnosis() throws Exception {
        home = HomeSession.start("AUTOSEARCH", "VW");
        home.services.accounts.addAccount("workshop1", "workshop1@example.com", "", "secret12");
        com.renvenix.x431pro.activity.login.LoginActivityTest.logIn(home, "workshop1", "secret12");
        // the services offer VW and BMW for the VIN; BMW is not installed and its file is damaged
        home.services.diagnose.addVin("WVW", "1K", "VW,BMW", "Volkswagen", "Volkswagen AG", "Golf");
        java.nio.file.Files.write(home.services.upgrades.addSoftware(StandInSession.SERIAL, "BMW", "BMW", "V2.30",
                java.util.Collections.singletonMap("INI_EN", "BMW".getBytes())), "damaged".getBytes());
        scanPlate("B-AB 123", 7);
        StandInSession.pickOffered(home, "BMW");
        String failed = home.app.getString(R.string.soft_download_tip, "BMW");
        assertTrue("no failure message: " + ShadowToast.getTextOfLatestToast(), home.until(() -> HomeSession.dialog(failed) != null));
        // its OK leaves the plate diagnosis for the health check's home page, whose Back > Yes leaves
        // for the home page; a later plate's pick goes on to the purchase check
        StandInSession.tapDialog(home, home.app.getString(R.string.btn_confirm));
        assertTrue("OK did not leave the diagnosis: " + home.page(), home.until(() -> home.page() instanceof HealthXWalkActivity));
        assertNull(home.main.findChildActivity(DiagnoseActivity.class));
        home.back();
        StandInSession.tapDialog(home, home.app.getString(R.string.yes));
        assertTrue("no home page: " + home.page(), home.until(() -> home.page() instanceof HomePageActivityNew));
        scanPlate("M-XY 789", 8);
        StandInSession.pickOffered(home, "VW");
        assertTrue("the later pick did not reach the purchase check",
                home.until(() -> HomeSession.dialog(home.app.getString(R.string.did_not_purchase_this_car_software)) != null));
        // its OK and Back leave for the home page (the next test's Start a diagnosis asks for a plate)
        StandInSession.tapDialog(home, home.app.getString(R.string.btn_confirm));
        assertTrue(home.until(() -> home.fragment(CarIconFragmentForAll.class) != null));
        home.back();
        assertTrue(home.until(() -> home.page() instanceof HomePageActivityNew));
    }
}
