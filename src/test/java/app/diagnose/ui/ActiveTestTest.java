package app.diagnose.ui;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.diagnose;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.tap;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;

import java.util.List;

import org.junit.After;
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

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void fanSwitchedOnByTheControlUnit() throws Exception {
        home = HomeSession.start("DEMO");
        diagnose(home, "DEMO");
        tap(home, "Engine control module", DiagnoseMenuFragment.class);
        tap(home, "Active Test", DiagnoseMenuFragment.class);
        ActiveTestFragment screen = tap(home, "Radiator fan", ActiveTestFragment.class);
        List<String> rows = rowTexts(screen.getView(), R.id.listview_activetest);
        assertTrue(rows.toString(), contains(rows, "Radiator fan") && rows.contains("Off"));

        settle();
        home.tap("On");
        assertTrue("the fan did not come on",
                home.until(() -> rowTexts(screen.getView(), R.id.listview_activetest).contains("On")));
    }
}
