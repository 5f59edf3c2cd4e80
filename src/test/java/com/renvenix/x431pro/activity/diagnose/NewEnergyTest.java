package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.diagnose.ui2.EnergyDiagnoseFragment;
import diagnose.StandInSession;

/**
 * New-energy diagnosis: the home page's New energy diagnosis tile opens NewEnergyActivity (a page
 * of MainActivity) with the EV tiles of EnergyDiagnoseFragment; its energy check opens the
 * diagnosis with the installed software, and an EV software (here EV_SAMPLE) is refused with the
 * factory restriction, as this build lets only the demo and EOBD2 software open
 * (AppConfig.launcherEnabled).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class NewEnergyTest {

    private HomeSession home;

    @After
    public void tearDown() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void energyCheckListsTheSoftwareAndTheGateRefusesIt() throws Exception {
        home = HomeSession.start("DEMO", "EV_SAMPLE");
        home.services.home.setFunctionStatus(StandInSession.SERIAL, "1"); // the connector's functions bought
        home.tap("New energy diagnosis");
        assertTrue("the tile opened no new-energy page", home.until(() -> home.page() instanceof NewEnergyActivity));
        NewEnergyActivity energy = (NewEnergyActivity) home.page();
        waitFor(energy, EnergyDiagnoseFragment.class, null);
        assertTrue(home.shows(energy.getString(R.string.batteryTest)));
        home.shot("new-energy.png");

        home.tap(energy.getString(R.string.energy_check));
        assertTrue("the energy check opened no diagnosis; last toast " + ShadowToast.getTextOfLatestToast(),
                home.until(() -> home.page() instanceof DiagnoseActivity));
        DiagnoseActivity diagnose = (DiagnoseActivity) home.page();
        CarIconFragmentForAll brands = waitFor(diagnose, CarIconFragmentForAll.class, null);
        StandInSession.waitForIcon(brands, "EV_SAMPLE");
        StandInSession.settle();
        home.tap("EV_SAMPLE");
        assertEquals(diagnose.getString(R.string.factory_restrict), ShadowToast.getTextOfLatestToast());
        assertSame(brands, diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier));
    }
}
