package app.diagnose.ui2;

import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import diagnose.StandInSession;

/**
 * The resets: the home grid's Special functions tile opens the special functions module, whose
 * reset grid (ResetFragment2) shows the installed reset software RESETOIL as its service reset
 * tile. This build is in the mode where only the demo and EOBD2 software open (AppConfig's
 * launcherEnabled, set in the first commit), so the tile is refused with the factory restriction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ServiceResetTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void resetGridListsTheServiceResetAndRefusesIt() throws Exception {
        home = HomeSession.start("RESETOIL");
        home.tap("Special functions");
        DiagnoseActivity diagnose = diagnosis(home);
        ResetFragment2 resets = waitFor(diagnose, ResetFragment2.class, null);
        assertTrue("no service reset tile", home.until(() -> resets.oilItem != null));
        assertEquals("SERVICE RESET", resets.oilText.getText().toString());

        settle();
        home.tap("SERVICE RESET");
        assertEquals(diagnose.getString(R.string.factory_restrict), ShadowToast.getTextOfLatestToast());
        assertSame(resets, diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier));
    }
}
