package app.diagnose.ui2;

import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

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

import diagnose.StandInSession;
import support2.HomeClickHandler;

/**
 * The resets: the home grid's "specific_function" tile opens the special functions module, whose
 * reset grid (ResetFragment2) shows the installed reset software RESETOIL as its service reset
 * tile. This build is in the mode where only the demo and EOBD2 software open (AppConfig's
 * launcherEnabled, set in the first commit), so the tile is refused with the factory restriction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ServiceResetTest {

    private final StandInSession session = new StandInSession();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session.start("RESETOIL");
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
    public void resetGridListsTheServiceResetAndRefusesIt() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(session.app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        StandInSession.idle(2000);
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager()
                .getActivity(HomePageActivityNew.class.getSimpleName());
        HomeClickHandler.dispatchFunctionClick(home, "specific_function", "specific_function",
                "Special Function", "", home.presenter, null);
        DiagnoseActivity diagnose = null;
        for (int i = 0; i < 50 && diagnose == null; i++) {
            StandInSession.idle(100);
            Activity page = main.getLocalActivityManager().getActivity(DiagnoseActivity.class.getSimpleName());
            diagnose = page instanceof DiagnoseActivity ? (DiagnoseActivity) page : null;
        }
        assertNotNull("the tile opened no diagnosis", diagnose);

        ResetFragment2 resets = waitFor(diagnose, ResetFragment2.class, null);
        for (int i = 0; i < 100 && resets.oilItem == null; i++) {
            StandInSession.idle(100);
            Thread.sleep(20);
        }
        assertNotNull("no service reset tile", resets.oilItem);
        assertEquals("SERVICE RESET", resets.oilText.getText().toString());

        StandInSession.settle();
        resets.oilLayout.performClick();
        StandInSession.idle(500);
        assertEquals(diagnose.getString(R.string.factory_restrict), ShadowToast.getTextOfLatestToast());
        assertSame(resets, diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier));
    }
}
