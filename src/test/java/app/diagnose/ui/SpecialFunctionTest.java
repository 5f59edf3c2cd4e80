package app.diagnose.ui;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.pick;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertTrue;


import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import diagnose.StandInSession;

/**
 * The special function of the stand-in's vehicle (the "function" record of vehicle-data.txt: the
 * engine control module's throttle body adaptation): the session is started with the installed
 * software as the brand list starts it, the system and "Special Function" are chosen in the app's
 * menus, and Start runs the routine in the control unit until the screen shows its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SpecialFunctionTest {

    private final StandInSession session = new StandInSession();

    @Before
    public void setUp() throws Exception {
        session.start("DEMO");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void throttleAdaptationRunsToItsResult() throws Exception {
        DiagnoseActivity activity = session.openDiagnosis("DEMO");

        DiagnoseMenuFragment systems = waitFor(activity, DiagnoseMenuFragment.class, null);
        DiagnoseMenuFragment functions = pick(activity, systems, 0, DiagnoseMenuFragment.class);
        DiagnoseMenuFragment specials = pick(activity, functions, 3, DiagnoseMenuFragment.class);
        assertTrue(contains(rowTexts(specials.getView(), R.id.gridview_menu), "Throttle body adaptation"));
        settle();
        specials.onItemClick2(0);

        SpecialFunctionFragment screen = waitFor(activity, SpecialFunctionFragment.class, null);
        List<String> rows = rowTexts(screen.getView(), R.id.specia_value);
        assertTrue(rows.toString(), contains(rows, "release the accelerator pedal"));
        assertTrue(rows.toString(), contains(rows, "Ready. Press Start."));

        // Start (the second button; the first, Exit, is the Back key's)
        screen.buttonClickListener.onButtonClick(1);
        for (int i = 0; i < 80 && !contains(rows, "Completed successfully."); i++) {
            screen = waitFor(activity, SpecialFunctionFragment.class, screen);
            rows = rowTexts(screen.getView(), R.id.specia_value);
        }
        assertTrue(rows.toString(), contains(rows, "Completed successfully."));
    }
}
