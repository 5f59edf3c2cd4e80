package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.nextStarted;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui2.EnergyDiagnoseFragment;
import app.diagnose.ui2.SoftwareDetailFragment;
import diagnose.StandInSession;

/**
 * New-energy diagnosis: the new energy page's "energy check" opens the diagnosis with the
 * ev_local_diag function code; the installed new-energy software (EV__DEMO) is listed, opened and
 * run on the connector stand-in, which shows the vehicle's control units.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class NewEnergyActivityTest {

    private final StandInSession session = new StandInSession();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session.start("EV__DEMO");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        session.stop();
    }

    @Test
    public void energyCheckRunsTheNewEnergySoftware() throws Exception {
        ActivityController<NewEnergyActivity> pageController = Robolectric.buildActivity(NewEnergyActivity.class,
                new Intent(session.app, NewEnergyActivity.class)).setup();
        controllers.add(pageController);
        NewEnergyActivity page = pageController.get();
        EnergyDiagnoseFragment tiles = waitFor(page, EnergyDiagnoseFragment.class, null);
        HomeItemView energyCheck = null;
        for (Object item : tiles.items) {
            if (((HomeItemView) item).titleText.getText().toString().equals(page.getString(R.string.energy_check))) {
                energyCheck = (HomeItemView) item;
            }
        }
        assertNotNull(energyCheck);
        energyCheck.getView().performClick();

        Intent started = nextStarted(page);
        assertNotNull("the energy check started nothing; last toast "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), started);
        assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ev_local_diag", started.getStringExtra("functionCode"));

        ActivityController<DiagnoseActivity> diagController = Robolectric.buildActivity(DiagnoseActivity.class, started).setup();
        controllers.add(diagController);
        DiagnoseActivity diagnose = diagController.get();
        CarIconFragmentForAll brands = waitFor(diagnose, CarIconFragmentForAll.class, null);
        Object[] ev = StandInSession.waitForIcon(brands, "EV__DEMO");
        brands.onCarIconItemClick(ev[0], (Integer) ev[1]);
        SoftwareDetailFragment detail = waitFor(diagnose, SoftwareDetailFragment.class, null);
        detail.startButton.performClick();

        DiagnoseMenuFragment systems = waitFor(diagnose, DiagnoseMenuFragment.class, null);
        List<String> rows = rowTexts(systems.getView(), R.id.gridview_menu);
        assertTrue(rows.toString(), contains(rows, "Engine control module"));
        assertEquals("EV__DEMO", diagnose.softPackageId);
    }
}
