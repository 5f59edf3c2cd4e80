package com.renvenix.x431pro.activity.setting.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.device2.AppCleaner;
import app.diagnose.ui.DiagnoseMenuFragment;
import app.util5.AppUtils;
import diagnose.ConnectorStandIn;
import diagnose.VehicleSoftwareService;
import prefs.PreferenceHelper;

/**
 * The connector's Wi-Fi link mode (DPUWiFiLinkModeSettingsActivity, opened from the reconnect
 * dialog of a diagnosis): a local-network address set there is kept, and the next diagnosis
 * connects to the connector at that address; an address without a port is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LinkModeSettingsTest {

    private static final String SERIAL = "985990001234";
    private Application app;
    private ConnectorStandIn connector;
    private ActivityController<DiagnoseActivity> session;

    @Before
    public void setUp() throws Exception {
        System.clearProperty(DPUWiFiLinkModeSettingsActivity.KEY_CONNECTOR_ADDRESS);
        java.lang.reflect.Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        app = RuntimeEnvironment.getApplication();
        connector = ConnectorStandIn.start(SERIAL, 0);
        PreferenceHelper.getInstance(app).putString("serialNo", SERIAL);
    }

    @After
    public void tearDown() {
        if (session != null && !session.get().isDestroyed()) {
            session.pause().stop().destroy();
        }
        if (AppCleaner.getInstance().channel != null) {
            AppCleaner.getInstance().channel.closeDevice();
        }
        connector.close();
        System.clearProperty(DPUWiFiLinkModeSettingsActivity.KEY_CONNECTOR_ADDRESS);
    }

    private DPUWiFiLinkModeSettingsActivity setAddress(String address) {
        DPUWiFiLinkModeSettingsActivity page = Robolectric.buildActivity(DPUWiFiLinkModeSettingsActivity.class).setup().get();
        ((RadioButton) page.findViewById(R.id.rb_wifi_link_lan)).performClick();
        EditText edit = page.findViewById(R.id.et_connector_address);
        assertTrue(edit.isEnabled());
        edit.setText(address);
        page.findViewById(R.id.btn_wifi_link_save).performClick();
        return page;
    }

    @Test
    public void aLocalNetworkAddressIsKeptAndUsed() throws Exception {
        DPUWiFiLinkModeSettingsActivity page = setAddress(connector.address());
        assertTrue(page.isFinishing());
        assertEquals(connector.address(), System.getProperty(DPUWiFiLinkModeSettingsActivity.KEY_CONNECTOR_ADDRESS));

        // the page shows the kept address when opened again
        DPUWiFiLinkModeSettingsActivity again = Robolectric.buildActivity(DPUWiFiLinkModeSettingsActivity.class).setup().get();
        assertEquals(connector.address(), ((EditText) again.findViewById(R.id.et_connector_address)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_wifi_link_lan)).isChecked());

        // a diagnosis now reaches the connector there: its systems are listed
        assertTrue(new File(AppUtils.getCarPath(app), "DEMO" + File.separator + "V1.00").mkdirs());
        Intent service = new Intent(DiagnoseActivity.ACTION_DIAGNOSE_SERVICE).setPackage(app.getPackageName());
        VehicleSoftwareService software = Robolectric.setupService(VehicleSoftwareService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, VehicleSoftwareService.class), software.onBind(service));
        Bundle version = new Bundle();
        version.putString("softpackageid", "DEMO");
        session = Robolectric.buildActivity(DiagnoseActivity.class,
                new Intent(app, DiagnoseActivity.class).putExtra("select_version", version)).setup();
        Fragment f = null;
        for (int i = 0; i < 300 && !(f instanceof DiagnoseMenuFragment && f.getView() != null); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            f = session.get().getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        }
        assertTrue("no systems menu; on the page: " + f, f instanceof DiagnoseMenuFragment);
    }

    @Test
    public void anAddressWithoutPortIsRefused() {
        DPUWiFiLinkModeSettingsActivity page = setAddress("127.0.0.1");
        assertFalse(page.isFinishing());
        assertNull(System.getProperty(DPUWiFiLinkModeSettingsActivity.KEY_CONNECTOR_ADDRESS));
        assertEquals(app.getString(R.string.wifi_link_address_invalid), ShadowToast.getTextOfLatestToast());
    }
}
