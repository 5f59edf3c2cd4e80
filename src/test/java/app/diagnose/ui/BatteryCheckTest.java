package app.diagnose.ui;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.pick;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import diagnose.StandInSession;
import vehicle.diagnosis.BatteryPackCheckBean;

/**
 * The battery pack test of the stand-in's vehicle (the "module" records of vehicle-data.txt): in
 * the battery management system the test reads each module of the high voltage battery, and the
 * battery check screen shows the pack's voltage and each module, the one out of range as faulty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BatteryCheckTest {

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
    public void batteryTestShowsTheModules() throws Exception {
        DiagnoseActivity activity = session.openDiagnosis("DEMO");

        DiagnoseMenuFragment systems = waitFor(activity, DiagnoseMenuFragment.class, null);
        assertTrue(contains(rowTexts(systems.getView(), R.id.gridview_menu), "Battery management"));
        DiagnoseMenuFragment functions = pick(activity, systems, 3, DiagnoseMenuFragment.class);
        assertTrue(contains(rowTexts(functions.getView(), R.id.gridview_menu), "Battery Test"));
        settle();
        functions.onItemClick2(4);

        BatteryCheckFragment check = waitFor(activity, BatteryCheckFragment.class, null);
        String pack = check.batteryDataText.getText().toString();
        assertTrue(pack, pack.contains(activity.getString(R.string.total_voltage) + ":140.27V"));
        assertEquals(3, check.batteryAdapter.items.size());
        for (BatteryPackCheckBean module : check.batteryAdapter.items) {
            assertEquals(module.getCheckItem(), module.getBatterySn() == 3 ? 1 : 0, module.getStatus());
        }
    }
}
