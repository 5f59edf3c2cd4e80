package com.renvenix.x431pro.activity.setting.wifi;

import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.tapDialog;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui2.SoftwareDetailFragment;
import diagnose.StandInSession;

/**
 * The connector's Wi-Fi link mode: when a diagnosis finds no connector at the kept address, its
 * reconnect dialog opens DPUWiFiLinkModeSettingsActivity; an address without a port is refused
 * there, a local-network address with its port is kept, and the
 * software's start button then reaches the connector at that address: its systems are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LinkModeSettingsTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
        System.clearProperty(DPUWiFiLinkModeSettingsActivity.KEY_CONNECTOR_ADDRESS);
    }

    @Test
    public void anAddressSetFromTheReconnectDialogIsKeptAndUsed() throws Exception {
        home = HomeSession.start("DEMO");
        String connector = home.connector.connector.address();
        try (ServerSocket gone = new ServerSocket(0)) {
            // the address kept before: nothing answers there
            System.setProperty(DPUWiFiLinkModeSettingsActivity.KEY_CONNECTOR_ADDRESS, "127.0.0.1:" + gone.getLocalPort());
        }
        home.tap("Local diagnosis");
        DiagnoseActivity diagnose = diagnosis(home);
        waitFor(diagnose, CarIconFragmentForAll.class, null);
        home.tap("DEMO");
        SoftwareDetailFragment detail = waitFor(diagnose, SoftwareDetailFragment.class, null);
        settle();
        detail.startButton.performClick();
        String failed = home.app.getString(R.string.diagnose_connect_fail);
        boolean asked = home.until(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing()
                    && StandInSession.contains(StandInSession.texts(shown.getWindow().getDecorView(), new ArrayList<>()), failed);
        });
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue("no reconnect dialog; shown " + (last == null ? null : last.isShowing() + " "
                + StandInSession.texts(last.getWindow().getDecorView(), new ArrayList<>())) + " toast "
                + ShadowToast.getTextOfLatestToast() + " page " + diagnose.getSupportFragmentManager().getFragments(), asked);

        tapDialog(home, home.app.getString(R.string.diagnose_link_settings));
        assertTrue(home.until(() -> home.page() instanceof DPUWiFiLinkModeSettingsActivity));
        DPUWiFiLinkModeSettingsActivity page = (DPUWiFiLinkModeSettingsActivity) home.page();
        page.findViewById(R.id.rb_wifi_link_lan).performClick();
        EditText edit = page.findViewById(R.id.et_connector_address);
        assertTrue(edit.isEnabled());
        edit.setText("127.0.0.1");
        page.findViewById(R.id.btn_wifi_link_save).performClick();
        assertFalse(page.isFinishing());
        assertEquals(home.app.getString(R.string.wifi_link_address_invalid), ShadowToast.getTextOfLatestToast());

        edit.setText(connector);
        page.findViewById(R.id.btn_wifi_link_save).performClick();
        assertTrue(page.isFinishing());
        assertEquals(connector, System.getProperty(DPUWiFiLinkModeSettingsActivity.KEY_CONNECTOR_ADDRESS));

        // back on the software's page, its start button again
        assertTrue(home.until(() -> home.page() == diagnose));
        settle();
        detail.startButton.performClick();
        waitFor(diagnose, DiagnoseMenuFragment.class, null);
    }
}
