package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;


import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui2.SoftwareDetailFragment;
import app.diagnose4.DiagnoseController;
import diagnose.StandInSession;
import support2.HomeClickHandler;

/**
 * A diagnosis started from the home grid: the "traditional_diagnosis" tile goes through
 * HomeFragment2 and DiagnoseController to DiagnoseActivity (a page of MainActivity), which lists
 * the vehicle software installed under the connector's package path (CarIconFragmentForAll);
 * choosing DEMO opens its detail page, whose start button runs the software on the connector
 * stand-in, and the vehicle's systems are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TraditionalDiagnoseTest {

    private final StandInSession session = new StandInSession();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session.start("DEMO");
        Shadows.shadowOf(session.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void homeTileListsTheSoftwareAndStartsIt() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(session.app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        StandInSession.idle(2000);
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager()
                .getActivity(HomePageActivityNew.class.getSimpleName());
        assertNotNull("no home page", home);

        HomeClickHandler.dispatchFunctionClick(home, "traditional_diagnosis", "traditional_diagnosis",
                "Local Diagnose", "", home.presenter, null);
        DiagnoseActivity diagnose = null;
        for (int i = 0; i < 50 && diagnose == null; i++) {
            StandInSession.idle(100);
            Activity page = main.getLocalActivityManager().getActivity(DiagnoseActivity.class.getSimpleName());
            diagnose = page instanceof DiagnoseActivity ? (DiagnoseActivity) page : null;
        }
        assertNotNull("the tile opened no diagnosis; last toast "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), diagnose);

        CarIconFragmentForAll brands = waitFor(diagnose, CarIconFragmentForAll.class, null);
        Object[] demo = StandInSession.waitForIcon(brands, "DEMO");

        // a click counts 500 ms (clock of the main looper) after the last one
        StandInSession.settle();
        brands.onCarIconItemClick(demo[0], (Integer) demo[1]);
        SoftwareDetailFragment detail = waitFor(diagnose, SoftwareDetailFragment.class, null);
        detail.startButton.performClick();

        DiagnoseMenuFragment systems = waitFor(diagnose, DiagnoseMenuFragment.class, null);
        List<String> rows = rowTexts(systems.getView(), R.id.gridview_menu);
        assertTrue(rows.toString(), contains(rows, "Engine control module"));
        assertTrue(rows.toString(), contains(rows, "ABS / ESP"));
        assertTrue(DiagnoseController.getInstance().isCurrentState(DiagnoseController.STATE_IN_DIAGNOSE));
    }
}
