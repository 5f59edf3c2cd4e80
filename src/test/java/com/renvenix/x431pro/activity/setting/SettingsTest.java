package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Settings: the unit chosen on the settings page is kept, shown again and read by the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SettingsTest {

    @Test
    public void chosenUnitIsKeptAndUsed() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        assertEquals(0, AppUtils.getMeasureUnit(app));

        SettingActivity settings = openSettings(main);
        RadioButton imperial = settings.findViewById(R.id.radio_imperial);
        assertNotNull("the settings page shows no unit choice", imperial);
        imperial.performClick();
        assertEquals("the imperial unit is not the app's unit", 1, AppUtils.getMeasureUnit(app));
        assertEquals(1, AppUtils.getDiagUnit(app));

        // A settings page opened again shows the kept unit.
        main.closeChildActivity(SettingActivity.class);
        RadioButton shown = openSettings(main).findViewById(R.id.radio_imperial);
        assertTrue("the kept unit is not shown", shown.isChecked());
    }

    /** The home page's settings entry (HomeClickHandler "settings" and the menu both call it). */
    private static SettingActivity openSettings(MainActivity main) {
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager()
                .getActivity(HomePageActivityNew.class.getSimpleName());
        home.presenter.openAppSettings();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SettingActivity settings = (SettingActivity) main.getLocalActivityManager()
                .getActivity(SettingActivity.class.getSimpleName());
        assertNotNull("the settings page did not open in MainActivity", settings);
        return settings;
    }
}
