package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.HomeItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.diagnose.ui2.EnergyDiagnoseFragment;
import diagnose.StandInSession;
import prefs.PreferenceHelper;
import support2.HomeClickHandler;

/**
 * New-energy diagnosis: the home grid's "new_energy_diagnosis" tile opens NewEnergyActivity (a
 * page of MainActivity) with the EV tiles of EnergyDiagnoseFragment; its energy check opens the
 * diagnosis with the installed software, and an EV software (here EV_SAMPLE) is refused with the
 * factory restriction, as this build lets only the demo and EOBD2 software open
 * (AppConfig.launcherEnabled).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class NewEnergyTest {

    private final StandInSession session = new StandInSession();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session.start("DEMO", "EV_SAMPLE");
        Shadows.shadowOf(session.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // the function status the app keeps for the connector (no purchase needed)
        PreferenceHelper.getInstance(session.app).putString("pdt_all_func_status" + StandInSession.SERIAL, "1");
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void energyCheckListsTheSoftwareAndTheGateRefusesIt() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(session.app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        StandInSession.idle(2000);
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager()
                .getActivity(HomePageActivityNew.class.getSimpleName());
        HomeClickHandler.dispatchFunctionClick(home, "new_energy_diagnosis", "new_energy_diagnosis",
                "New Energy", "", home.presenter, null);
        NewEnergyActivity energy = (NewEnergyActivity) page(main, NewEnergyActivity.class);
        assertNotNull("the tile opened no new-energy page", energy);

        EnergyDiagnoseFragment tiles = waitFor(energy, EnergyDiagnoseFragment.class, null);
        View check = null;
        for (Object item : tiles.items) {
            View view = ((HomeItemView) item).getView();
            TextView title = view.findViewById(androidx.core.R.id.text);
            if (energy.getString(R.string.energy_check).equals(title.getText().toString())) {
                check = view;
            }
        }
        assertNotNull("no energy check tile", check);
        StandInSession.settle();
        check.performClick();
        DiagnoseActivity diagnose = (DiagnoseActivity) page(main, DiagnoseActivity.class);
        assertNotNull("the energy check opened no diagnosis; last toast " + ShadowToast.getTextOfLatestToast(), diagnose);

        CarIconFragmentForAll brands = waitFor(diagnose, CarIconFragmentForAll.class, null);
        Object[] ev = StandInSession.waitForIcon(brands, "EV_SAMPLE");
        StandInSession.settle();
        brands.onCarIconItemClick(ev[0], (Integer) ev[1]);
        StandInSession.idle(500);
        assertEquals(diagnose.getString(R.string.factory_restrict), ShadowToast.getTextOfLatestToast());
        assertSame(brands, diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier));
    }

    private static Activity page(MainActivity main, Class<? extends Activity> cls) throws InterruptedException {
        // the diagnosis start asks the services in the background first: real time passes too
        for (int i = 0; i < 200; i++) {
            StandInSession.idle(100);
            Thread.sleep(20);
            Activity page = main.getLocalActivityManager().getActivity(cls.getSimpleName());
            if (cls.isInstance(page)) {
                return page;
            }
        }
        return null;
    }
}
