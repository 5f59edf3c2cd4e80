package com.renvenix.x431pro.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;

import diagnose.StandInSession;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * Tool box: the tool box entry behind the home page's More opens ToolsActivity in MainActivity; a
 * tool whose app is missing is reported, and once the app is installed its screen is started. The
 * TPMS gun's tile opens the gun's Bluetooth page. The home page's Extension modules opens the same
 * page with the newer modules, which start their apps, and which the multitasking list brings back
 * as they were; the tool box opened after it shows the tools.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ToolsActivityTest {

    @Test
    public void toolOpensOrItsMissingAppIsReported() throws Exception {
        HomeSession home = HomeSession.start();
        home.more("Tool box");
        assertTrue("the tool box did not open: " + home.page(), home.page() instanceof ToolsActivity);

        home.tap("Multimeter");
        assertEquals("The tool is not installed", ShadowToast.getTextOfLatestToast());
        home.page();
        int handedOver = home.otherApps.size();

        ShadowToast.reset();
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.renvenix.sensor";
        Shadows.shadowOf(home.app.getPackageManager()).installPackage(tool);
        home.tap("Multimeter");
        assertNull(ShadowToast.getTextOfLatestToast());
        home.page();
        assertEquals("the multimeter was not started", handedOver + 1, home.otherApps.size());
        android.content.Intent started = home.otherApps.get(handedOver);
        assertEquals("com.renvenix.multimeter.MultimeterActivity", started.getComponent().getClassName());
        assertEquals("com.renvenix.sensor", started.getComponent().getPackageName());

        // the two battery testers are told apart; the TPMS gun's tile opens its Bluetooth page, which Exit closes
        assertEquals(1, Collections.frequency(StandInSession.texts(home.main.getWindow().getDecorView(), new ArrayList<>()),
                home.app.getString(R.string.battery_name1)));
        home.tap("TPMS gun");
        Activity gun = home.page();
        assertTrue("the gun's Bluetooth page did not open: " + gun, gun instanceof BluetoothSytevexActivity);
        home.tap(home.app.getString(R.string.btn_exit));
        assertTrue(gun.isFinishing());
        home.stop();
    }

    @Test
    public void extensionModulesOfferTheNewerModules() throws Exception {
        HomeSession home = HomeSession.start();
        home.tap("Extension modules");
        assertTrue("extension modules did not open: " + home.page(), home.page() instanceof ToolsActivity);
        PackageInfo clamp = new PackageInfo();
        clamp.packageName = "com.renvenix.currentclamp";
        Shadows.shadowOf(home.app.getPackageManager()).installPackage(clamp);
        home.tap(home.app.getString(R.string.current_clamp_name)).page();
        assertEquals("the current clamp was not started", "com.newclip.currentclamp.activity.WelActivity",
                home.otherApps.get(home.otherApps.size() - 1).getComponent().getClassName());
        // from the home page, the multitasking list (More, My reports, Back) brings the modules back as
        // they were (MainActivity, a single task, gets the list's intent)
        home.back().more("My reports").back().tap("ToolsActivity");
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(home.main, Shadows.shadowOf(home.app).getNextStartedActivity());
        assertTrue("the modules came back as the tool box", home.page() instanceof ToolsActivity
                && home.shows(home.app.getString(R.string.current_clamp_name)) && !home.shows(home.app.getString(R.string.tsgun)));
        // the tool box opened next shows the tools, not the modules
        home.back().more("Tool box");
        assertTrue("the tool box shows the extension modules", home.shows(home.app.getString(R.string.tsgun)));
        home.stop();
    }
}
