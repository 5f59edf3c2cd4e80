package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;

import app.diagnose3.CarSelectDialog;
import app.diagnose3.HttReporter;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431.Screenshots;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import diagnose.StandInSession;
import station.TestStationStandIn;

/**
 * The inspection test station. Its address is set on the communication settings page (More,
 * Personal centre, Communication settings): the user switches the station on, types its address,
 * and the connection test reaches the station stand-in over the app's MINA client. The check that a
 * car pick runs in the inspection edition (GDApplication.needConnectCheck; the car list that runs
 * it, the battery-pack list of ui2.DiagnoseFragment, has no opener in this edition) then logs the
 * scan tool in at the station, shows a refused log-in, and shows the vehicles the station has
 * waiting; the picked one leads to the OBD communication question.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TestStationConnectionTest {

    private TestStationStandIn station;
    private HomeSession home;

    @Before
    public void setUp() throws Exception {
        station = TestStationStandIn.start();
    }

    @After
    public void tearDown() {
        GDApplication.needConnectCheck = false;
        if (home != null) {
            home.stop();
        }
        station.close();
    }

    @Test
    public void stationLogsTheToolInAndHandsOutItsWaitingVehicles() throws Exception {
        station.queue("B-AB 1234", "WVWZZZ1KZAW000001", "Petrol");
        station.queue("B-CD 5678", "WDB2030461A123456", "Diesel");
        SocketSettingFragment page = openSettings();

        page.getView().findViewById(R.id.ip_prot_open).performClick(); // the station switch: On
        page.serverIpInput.setText("127.0.0.1");
        page.serverPortInput.setText(String.valueOf(station.port()));
        home.tap(home.app.getString(R.string.station_test_connection));
        String success = page.getString(R.string.tip_connect_success);
        home.until(() -> success.contentEquals(page.connectStatusView.getText()));
        assertEquals(success, page.connectStatusView.getText().toString());
        assertEquals(1, station.clients());
        home.shot("station-settings.png");

        // a car picked in the inspection edition runs the station check; the station does not know
        // this scan tool yet and refuses its log-in, which the app shows
        GDApplication.needConnectCheck = true;
        final List<Boolean> checked = new ArrayList<>();
        HttReporter.ConnectCallback callback = new HttReporter.ConnectCallback() {
            @Override
            public void onResult(boolean success) {
                checked.add(success);
            }

            @Override
            public void onError(int error) {
                checked.add(false);
            }
        };
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        HttReporter.getInstance(page.getActivity()).connect(callback);
        home.until(() -> !checked.isEmpty());
        assertEquals(List.of(false), checked);
        assertEquals("2000", station.received().get(0).get("ID"));
        assertEquals(StandInSession.SERIAL, station.received().get(0).get("serial_num"));
        java.util.function.Supplier<Dialog> refusal = () -> ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && !before.contains(dialog)).findFirst().orElse(null);
        assertTrue("no refusal shown", home.until(() -> refusal.get() != null));
        Dialog refused = refusal.get();
        refused.dismiss();

        // registered at the station: the log-in is taken and the waiting vehicles are shown
        station.register(StandInSession.SERIAL);
        checked.clear();
        HttReporter.getInstance(page.getActivity()).connect(callback);
        assertTrue("the station's vehicles were not shown", home.until(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof CarSelectDialog && dialog.isShowing())));
        CarSelectDialog plates = (CarSelectDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof CarSelectDialog && dialog.isShowing()).findFirst().get();
        List<String> shown = StandInSession.texts(plates.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("B-AB 1234", "WVWZZZ1KZAW000001", "B-CD 5678", "Diesel")));
        Screenshots.capture(plates, "station-vehicles.png");

        GridView grid = plates.getWindow().getDecorView().findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        StandInSession.idle(500);
        assertTrue(!plates.isShowing());
        HttReporter check = HttReporter.getInstance(page.getActivity());
        assertEquals("B-CD 5678", check.connection.licensePlateNumber);
        assertEquals("WDB2030461A123456", check.connection.vin);
        assertTrue("no OBD communication question", check.resultDialog.isShowing());
    }

    /** The communication settings page, from the personal centre of a signed-in user. */
    private SocketSettingFragment openSettings() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        LoginActivityTest.logIn(home, "owner9", "secret12");
        home.more("Personal centre");
        home.tap(home.app.getString(R.string.communication_settings));
        SocketSettingFragment page = home.fragment(SocketSettingFragment.class);
        assertNotNull("no communication settings on " + home.page(), page);
        return page;
    }
}
