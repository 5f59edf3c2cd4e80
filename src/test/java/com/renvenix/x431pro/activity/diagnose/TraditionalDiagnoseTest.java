package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui2.SoftwareDetailFragment;
import app.diagnose4.DiagnoseController;
import app.util5.PathUtils;
import diagnose.StandInSession;

/**
 * A diagnosis started from the home grid: the Local diagnosis tile goes through HomeFragment2 and
 * DiagnoseController (which asks the services whether the connector is locked by its hire
 * purchase) to DiagnoseActivity, a page of MainActivity; its brand list shows the software
 * installed for the connector, and Search filters it as the text changes; the DEMO tile opens its page, whose start
 * button runs the software on the connector stand-in, and the vehicle's systems are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TraditionalDiagnoseTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void homeTileListsTheSoftwareAndStartsIt() throws Exception {
        home = HomeSession.start("DEMO", "EOBD2");
        home.tap("Local diagnosis");
        DiagnoseActivity diagnose = diagnosis(home);
        CarIconFragmentForAll brands = waitFor(diagnose, CarIconFragmentForAll.class, null);
        assertTrue("the installed software is not listed", home.until(() -> home.shows("DEMO") && home.shows("EOBD2")));
        home.idle(1000);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse("the loading dialog stays", loading != null && loading.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertSame("the brand list gets no activity results", brands, diagnose.activityResultHandler);
        // Search keeps the software whose name has the typed letters on the brand page shown
        View shown = brands.regionPageViews.valueAt(brands.regionViewPager.getCurrentItem());
        assertTrue(brands.searchEditText.isShown() && rowTexts(shown, R.id.gridview).contains("EOBD2"));
        brands.searchEditText.setText("DEM");
        assertTrue("the search did not filter", home.until(() -> rowTexts(shown, R.id.gridview).contains("DEMO")
                && !rowTexts(shown, R.id.gridview).contains("EOBD2")));
        // the list follows each change of the text, and a cleared text lists all again
        brands.searchEditText.setText("EOB");
        assertTrue("the changed text did not filter", home.until(() -> rowTexts(shown, R.id.gridview).contains("EOBD2")
                && !rowTexts(shown, R.id.gridview).contains("DEMO")));
        brands.searchEditText.setText("");
        assertTrue("the cleared text did not list all", home.until(() -> rowTexts(shown, R.id.gridview).contains("DEMO")
                && rowTexts(shown, R.id.gridview).contains("EOBD2")));

        home.tap("DEMO");
        waitFor(diagnose, SoftwareDetailFragment.class, null);
        // Back from the software's page shows the brand list again
        home.back();
        waitFor(diagnose, CarIconFragmentForAll.class, brands);
        home.tap("DEMO");
        SoftwareDetailFragment detail = waitFor(diagnose, SoftwareDetailFragment.class, null);
        settle();
        detail.startButton.performClick();
        DiagnoseMenuFragment systems = waitFor(diagnose, DiagnoseMenuFragment.class, null);
        List<String> rows = rowTexts(systems.getView(), R.id.gridview_menu);
        assertTrue(rows.toString(), contains(rows, "Engine control module"));
        assertTrue(rows.toString(), contains(rows, "ABS / ESP"));
        assertTrue(DiagnoseController.getInstance().isCurrentState(DiagnoseController.STATE_IN_DIAGNOSE));
    }

    @Test
    public void theSecondSessionOpensTheTappedSoftware() throws Exception {
        // a touch screen: no view keeps the key focus (the brand list's tab strip would take a Back)
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // EOBD2 also has a newer version installed
        File eobd2 = new File(PathUtils.getSoftPackagePath(RuntimeEnvironment.getApplication(), StandInSession.SERIAL), "EOBD2/V2.10");
        assertTrue(eobd2.mkdirs());
        home = HomeSession.start("DEMO", "EOBD2");
        StandInSession.readCodesAndExit(home, "EOBD2");
        // the brand list again: first the kept list, then the new one with the software used last first
        home.tap("Local diagnosis");
        DiagnoseActivity diagnose = diagnosis(home);
        CarIconFragmentForAll brands = waitFor(diagnose, CarIconFragmentForAll.class, null);
        assertTrue("the installed software is not listed", home.until(() -> home.shows("DEMO") && home.shows("EOBD2")));
        // the re-sorted tiles (views reused) each show their own software's newest version
        GridView grid = brands.regionPageViews.valueAt(brands.regionViewPager.getCurrentItem()).findViewById(R.id.gridview);
        assertTrue("EOBD2 is not first", home.until(() -> StandInSession.texts(grid.getChildAt(0), new ArrayList<>()).contains("EOBD2")));
        for (int i = 0; i < grid.getChildCount(); i++) {
            List<String> tile = StandInSession.texts(grid.getChildAt(i), new ArrayList<>());
            assertEquals("a tile shows another software's version: " + tile, tile.contains("EOBD2"), tile.contains("V2.10"));
        }
        home.tap("DEMO");
        assertEquals("the DEMO tile opened another software", "DEMO", waitFor(diagnose, SoftwareDetailFragment.class, null).softPackageId);
        // Back shows the brand list, and Back on it leaves for the home page
        home.back();
        waitFor(diagnose, CarIconFragmentForAll.class, null);
        home.back();
        assertTrue("Back did not leave the brand list: " + home.page(), home.until(() -> home.page() instanceof HomePageActivityNew));
    }

    @Test
    public void anInstalmentDueLocksTheDiagnosis() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.diagnose.addInstalment(StandInSession.SERIAL, LocalDate.now(), "120.00");
        home.tap("Local diagnosis");
        String locked = home.app.getString(R.string.diagnose_not_allowed);
        boolean shown = home.until(() -> locked.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("no lock notice: " + ShadowToast.getTextOfLatestToast() + " on " + home.page(), shown);
        home.idle(1000);
        assertTrue(home.page() instanceof HomePageActivityNew);
        assertEquals(null, home.main.findChildActivity(DiagnoseActivity.class));
    }
}
