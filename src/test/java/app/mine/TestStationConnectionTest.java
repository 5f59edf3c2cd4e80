package app.mine;

import static diagnose.StandInSession.idle;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MineModelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import prefs.PreferenceHelper;
import station.TestStationStandIn;

/**
 * The inspection test station's address (communication settings, as the emission check opens
 * them): the typed address is kept, and the connection test reaches the station stand-in on this
 * machine over the app's MINA socket client and shows that it connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TestStationConnectionTest {

    private TestStationStandIn station;
    private ActivityController<MineModelActivity> controller;

    @Before
    public void setUp() throws Exception {
        station = TestStationStandIn.start();
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        station.close();
    }

    @Test
    public void connectionTestReachesTheStation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineModelActivity.class)
                .putExtra("fragmentName", SocketSettingFragment.class.getName())
                .putExtra("title", "Communication settings");
        controller = Robolectric.buildActivity(MineModelActivity.class, intent).setup();
        SocketSettingFragment page = waitFor(controller.get(), SocketSettingFragment.class, null);

        page.serverIpInput.setText("127.0.0.1");
        page.serverPortInput.setText(String.valueOf(station.port()));
        page.testConnectionButton.performClick();
        String success = page.getString(R.string.tip_connect_success);
        for (int i = 0; i < 100 && !success.contentEquals(page.connectStatusView.getText()); i++) {
            idle(100);
            Thread.sleep(20);
        }

        assertEquals(success, page.connectStatusView.getText().toString());
        assertEquals(1, station.clients());
        PreferenceHelper prefs = PreferenceHelper.getInstance(page.getActivity());
        assertEquals("127.0.0.1", prefs.getString("server_ip"));
        assertEquals(String.valueOf(station.port()), prefs.getString("server_port"));
    }
}
