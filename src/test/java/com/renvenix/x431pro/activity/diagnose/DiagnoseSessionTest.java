package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.idle;
import static diagnose.StandInSession.pick;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;


import com.renvenix.x431.R;

import java.io.File;
import java.util.List;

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

import app.device2.AppCleaner;
import app.diagnose.ui.DataStreamSelectFragment;
import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui.FaultCodeFragment;
import app.diagnose.ui.StudyDiagFragment;
import app.dialog.DisconnectObdDialog;
import app.util5.AppUtils;
import diagnose.ConnectorStandIn;
import diagnose.VehicleSoftwareService;
import prefs.PreferenceHelper;

/**
 * A diagnosis session on the connector stand-in (a vehicle of three control units, diagnose
 * vehicle-data.txt): DiagnoseActivity is started with the installed software DEMO as the software
 * pages do, connects over the Wi-Fi socket link, and the vehicle software leads through the
 * app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiagnoseSessionTest {

    private static final String SERIAL = "985990001234";

    private ConnectorStandIn connector;
    private Application app;
    private ActivityController<DiagnoseActivity> controller;

    @Before
    public void setUp() throws Exception {
        // the time of the last click is static and outlives a test, while each test's clock starts anew
        java.lang.reflect.Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        app = RuntimeEnvironment.getApplication();
        connector = ConnectorStandIn.start(SERIAL, 0);
        System.setProperty("connector.address", connector.address());
        PreferenceHelper.getInstance(app).putString("serialNo", SERIAL);
        assertTrue(new File(AppUtils.getCarPath(app), "DEMO" + File.separator + "V1.00").mkdirs());
        Intent service = new Intent(DiagnoseActivity.ACTION_DIAGNOSE_SERVICE).setPackage(app.getPackageName());
        VehicleSoftwareService software = Robolectric.setupService(VehicleSoftwareService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, VehicleSoftwareService.class), software.onBind(service));
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (AppCleaner.getInstance().channel != null) {
            AppCleaner.getInstance().channel.closeDevice();
        }
        connector.close();
        System.clearProperty("connector.address");
    }

    private DiagnoseActivity startSession() {
        Bundle version = new Bundle();
        version.putString("softpackageid", "DEMO");
        Intent intent = new Intent(app, DiagnoseActivity.class).putExtra("select_version", version);
        controller = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void readClearLiveDataAndExit() throws Exception {
        DiagnoseActivity activity = startSession();

        DiagnoseMenuFragment systems = waitFor(activity, DiagnoseMenuFragment.class, null);
        List<String> rows = rowTexts(systems.getView(), R.id.gridview_menu);
        assertTrue(rows.toString(), contains(rows, "Engine control module"));
        assertTrue(rows.toString(), contains(rows, "Instrument cluster"));

        DiagnoseMenuFragment functions = pick(activity, systems, 0, DiagnoseMenuFragment.class);
        assertTrue(contains(rowTexts(functions.getView(), R.id.gridview_menu), "Read Fault Code"));

        FaultCodeFragment codes = pick(activity, functions, 0, FaultCodeFragment.class);
        rows = rowTexts(codes.getView(), R.id.grid_faultcode);
        assertTrue(rows.toString(), contains(rows, "P0301"));
        assertTrue(rows.toString(), contains(rows, "P0171"));
        assertEquals(View.GONE, codes.getView().findViewById(R.id.tv_faultcode_empty).getVisibility());

        // the software's one button (after the translation button): clear, then read again
        codes.rightBottomClickEvent(1, null);
        FaultCodeFragment after = waitFor(activity, FaultCodeFragment.class, codes);
        assertEquals(0, ((AdapterView<?>) after.getView().findViewById(R.id.grid_faultcode)).getAdapter().getCount());
        assertEquals(View.VISIBLE, after.getView().findViewById(R.id.tv_faultcode_empty).getVisibility());
        if (activity.messageDialog != null) {
            activity.messageDialog.dismiss();
        }

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        functions = waitFor(activity, DiagnoseMenuFragment.class, null);
        DataStreamSelectFragment select = pick(activity, functions, 2, DataStreamSelectFragment.class);
        select.rightBottomClickEvent(1, null); // all items
        select.rightBottomClickEvent(3, null); // show them
        StudyDiagFragment live = waitFor(activity, StudyDiagFragment.class, null);
        List<String> first = rowTexts(live.getView(), R.id.lv_study_datastream);
        assertTrue(first.toString(), contains(first, "Engine speed"));
        List<String> later = first;
        for (int i = 0; i < 60 && later.equals(first); i++) {
            idle(100);
            Thread.sleep(50);
            later = rowTexts(live.getView(), R.id.lv_study_datastream);
        }
        assertNotEquals("the live values did not change", first, later);

        // Back from the live data, the item selection, the functions, the systems
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        select = waitFor(activity, DataStreamSelectFragment.class, select);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        functions = waitFor(activity, DiagnoseMenuFragment.class, functions);
        settle();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        systems = waitFor(activity, DiagnoseMenuFragment.class, functions);
        settle();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue("the session did not end", activity.isFinishing());
    }

    @Test
    public void lostLinkShowsTheDisconnect() throws Exception {
        DiagnoseActivity activity = startSession();
        DiagnoseMenuFragment systems = waitFor(activity, DiagnoseMenuFragment.class, null);
        DiagnoseMenuFragment functions = pick(activity, systems, 0, DiagnoseMenuFragment.class);
        assertNull(activity.disconnectObdDialog);

        // the connector goes away; reading the codes finds the link down
        connector.close();
        settle();
        functions.onItemClick2(0);
        for (int i = 0; i < 100 && activity.disconnectObdDialog == null; i++) {
            idle(100);
            Thread.sleep(20);
        }
        DisconnectObdDialog dialog = activity.disconnectObdDialog;
        assertNotNull("no disconnect dialog", dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
