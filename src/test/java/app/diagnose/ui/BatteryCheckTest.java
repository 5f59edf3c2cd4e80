package app.diagnose.ui;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.diagnose;
import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vehicle.diagnosis.BatteryPackCheckBean;
import diagnose.StandInSession;

/**
 * The battery pack test of the stand-in's vehicle (the "module" records of vehicle-data.txt): in
 * the battery management system the test reads each module of the high voltage battery, and the
 * battery check screen shows the pack's voltage and each module, the one out of range as faulty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BatteryCheckTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void batteryTestShowsTheModules() throws Exception {
        home = HomeSession.start("DEMO");
        DiagnoseMenuFragment systems = diagnose(home, "DEMO");
        DiagnoseActivity activity = diagnosis(home);
        assertTrue(contains(rowTexts(systems.getView(), R.id.gridview_menu), "Battery management"));
        tap(home, "Battery management", DiagnoseMenuFragment.class);
        BatteryCheckFragment check = tap(home, "Battery Test", BatteryCheckFragment.class);

        String pack = check.batteryDataText.getText().toString();
        assertTrue(pack, pack.contains(activity.getString(R.string.total_voltage) + ":140.27V"));
        assertEquals(3, check.batteryAdapter.items.size());
        for (BatteryPackCheckBean module : check.batteryAdapter.items) {
            assertEquals(module.getCheckItem(), module.getBatterySn() == 3 ? 1 : 0, module.getStatus());
        }
    }
}
