package app.diagnose.ui;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.diagnose;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.tap;
import static diagnose.StandInSession.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import diagnose.StandInSession;

/**
 * The battery pack analysis of the stand-in's vehicle (the "module" records of vehicle-data.txt):
 * the battery management system's special function opens the battery pack page, which picks its
 * menu item and asks the vehicle software for the cells (0x0421), then for their values (0x0422);
 * the pack page shows each module's volts and temperature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BatteryPackTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void packPageShowsTheCells() throws Exception {
        home = HomeSession.start("DEMO");
        diagnose(home, "DEMO");
        tap(home, "Battery management", DiagnoseMenuFragment.class);
        DiagnoseMenuFragment specials = tap(home, "Special Function", DiagnoseMenuFragment.class);
        assertTrue(contains(rowTexts(specials.getView(), R.id.gridview_menu), "Battery pack analysis"));
        BatteryPackFragment pack = tap(home, "Battery pack analysis", BatteryPackFragment.class);

        assertTrue("no cell values", home.until(() -> "0x0422".equals(pack.subMode)));
        List<String> volts = shown(pack.batteryController.voltageGridView);
        assertTrue(volts.toString(), volts.containsAll(List.of("48.12V", "48.05V", "44.10V")));
        List<String> temperatures = shown(pack.batteryController.tempGridView);
        assertTrue(temperatures.toString(), temperatures.containsAll(List.of("27℃", "28℃", "31℃")));

        // the statistics table is drawn, and each cell's value on its coloured marker
        assertTrue(pack.getView().findViewById(R.id.view_item_container).getHeight() > 0);
        View cell = pack.batteryController.voltageGridView.getChildAt(0);
        assertTrue("the value is not on its marker", within(cell.findViewById(R.id.tv_battery_value), cell.findViewById(R.id.image_battery_icon)));
    }

    private static boolean within(View view, View under) {
        int[] at = new int[2];
        int[] underAt = new int[2];
        view.getLocationInWindow(at);
        under.getLocationInWindow(underAt);
        return at[1] >= underAt[1] && at[1] + view.getHeight() <= underAt[1] + under.getHeight();
    }

    private static List<String> shown(GridView grid) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            texts(grid.getAdapter().getView(i, null, grid), shown);
        }
        return shown;
    }
}
