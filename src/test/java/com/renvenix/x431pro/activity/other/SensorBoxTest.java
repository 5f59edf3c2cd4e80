package com.renvenix.x431pro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.renvenix.x431.HomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The sensor box entry behind the home page's More: in this edition (no built-in tools) it hands
 * over to the sensor box app; a missing app is reported, an installed one is started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SensorBoxTest {

    @Test
    public void sensorBoxAppIsStartedOrReportedMissing() throws Exception {
        HomeSession home = HomeSession.start();
        home.more("Sensor box");
        assertEquals("The tool is not installed", ShadowToast.getTextOfLatestToast());
        home.page();
        assertEquals("a page was opened for a missing sensor box", 0, home.otherApps.size());
        assertNull(home.main.findChildActivity(SensorBoxActivity.class));

        ShadowToast.reset();
        PackageInfo sensorBox = new PackageInfo();
        sensorBox.packageName = "com.renvenix.signal";
        Shadows.shadowOf(home.app.getPackageManager()).installPackage(sensorBox);
        home.tap("Sensor box");
        assertNull(ShadowToast.getTextOfLatestToast());
        home.page();
        assertEquals("the sensor box app was not started", 1, home.otherApps.size());
        Intent started = home.otherApps.get(0);
        assertEquals("com.renvenix.signal", started.getComponent().getPackageName());
        home.stop();
    }
}
