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
 * An active test: in the engine control module's "Active Test" the radiator fan (an "actuator"
 * record of vehicle-data.txt) is chosen; the "On" button of the active test screen has the control
 * unit switch it on, and the state the unit then reports shows on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ActiveTestTest {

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
    public void fanSwitchedOnByTheControlUnit() throws Exception {
        DiagnoseActivity activity = session.openDiagnosis("DEMO");

        DiagnoseMenuFragment systems = waitFor(activity, DiagnoseMenuFragment.class, null);
        DiagnoseMenuFragment functions = pick(activity, systems, 0, DiagnoseMenuFragment.class);
        assertTrue(contains(rowTexts(functions.getView(), R.id.gridview_menu), "Active Test"));
        DiagnoseMenuFragment actuators = pick(activity, functions, 4, DiagnoseMenuFragment.class);
        settle();
        actuators.onItemClick2(0);

        ActiveTestFragment screen = waitFor(activity, ActiveTestFragment.class, null);
        List<String> rows = rowTexts(screen.getView(), R.id.listview_activetest);
        assertTrue(rows.toString(), contains(rows, "Radiator fan") && rows.contains("Off"));

        screen.buttonClickListener.onButtonClick(1); // "On"
        for (int i = 0; i < 60 && !rows.contains("On"); i++) {
            StandInSession.idle(100);
            Thread.sleep(50);
            rows = rowTexts(screen.getView(), R.id.listview_activetest);
        }
        assertTrue(rows.toString(), rows.contains("On"));
    }
}
