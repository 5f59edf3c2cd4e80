package com.renvenix.x431pro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import support2.HomeClickHandler;

/**
 * The sensor box tile: in this edition (no built-in tools) it hands over to the sensor box app; a
 * missing app is reported, an installed one is started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SensorBoxTest {

    @Test
    public void sensorBoxAppIsStartedOrReportedMissing() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // pages started on the way
        }

        HomeClickHandler.dispatchFunctionClick(home, "s2_2_sensorbox", "s2_2_sensorbox", "Sensor box", "", home.presenter, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The tool is not installed", ShadowToast.getTextOfLatestToast());
        assertNull("a page was opened for a missing sensor box", Shadows.shadowOf(app).getNextStartedActivity());
        assertNull(main.findChildActivity(SensorBoxActivity.class));

        ShadowToast.reset();
        PackageInfo sensorBox = new PackageInfo();
        sensorBox.packageName = "com.renvenix.signal";
        Shadows.shadowOf(app.getPackageManager()).installPackage(sensorBox);
        HomeClickHandler.dispatchFunctionClick(home, "s2_2_sensorbox", "s2_2_sensorbox", "Sensor box", "", home.presenter, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the sensor box app was not started", started);
        assertEquals("com.renvenix.signal", started.getComponent().getPackageName());
    }
}
