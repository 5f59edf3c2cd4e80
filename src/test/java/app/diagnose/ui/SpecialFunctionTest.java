package app.diagnose.ui;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.diagnose;
import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.tap;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.diagnose.ui2.ResetFragment2;
import diagnose.StandInSession;

/**
 * The special function of the stand-in's vehicle (the "function" record of vehicle-data.txt: the
 * engine control module's throttle body adaptation): the session is started from the home page's
 * Local diagnosis tile, the system and "Special Function" are tapped in the app's menus, and the
 * Start button runs the routine in the control unit until the screen shows its
 * result. The home page's Special functions tile lists the installed reset software; with only
 * the demo and EOBD2 software it lists none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SpecialFunctionTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void throttleAdaptationRunsToItsResult() throws Exception {
        home = HomeSession.start("DEMO");
        diagnose(home, "DEMO");
        DiagnoseActivity activity = diagnosis(home);
        tap(home, "Engine control module", DiagnoseMenuFragment.class);
        DiagnoseMenuFragment specials = tap(home, "Special Function", DiagnoseMenuFragment.class);
        assertTrue(contains(rowTexts(specials.getView(), R.id.gridview_menu), "Throttle body adaptation"));
        SpecialFunctionFragment screen = tap(home, "Throttle body adaptation", SpecialFunctionFragment.class);
        List<String> rows = rowTexts(screen.getView(), R.id.specia_value);
        assertTrue(rows.toString(), contains(rows, "release the accelerator pedal"));
        assertTrue(rows.toString(), contains(rows, "Ready. Press Start."));

        settle();
        View start = HomeSession.find(screen.buttonGroup, "Start");
        assertNotNull("no Start button", start);
        start.performClick();
        for (int i = 0; i < 80 && !contains(rows, "Completed successfully."); i++) {
            screen = waitFor(activity, SpecialFunctionFragment.class, screen);
            rows = rowTexts(screen.getView(), R.id.specia_value);
        }
        assertTrue(rows.toString(), contains(rows, "Completed successfully."));
    }

    @Test
    public void specialFunctionsTileSaysWhenNoResetSoftwareIsInstalled() throws Exception {
        home = HomeSession.start("DEMO", "EOBD2");
        home.tap("Special functions");
        assertTrue("the tile opened no reset grid", home.until(() -> home.fragment(ResetFragment2.class) != null));
        ResetFragment2 resets = home.fragment(ResetFragment2.class);
        assertEquals(0, resets.gridView.getCount());
        home.shot("special-functions-empty.png");
    }
}
