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

    @Test
    public void shopInfoIsKeptOnlyWithAValidEmail() throws Exception {
        server.LocalWebServices services = new server.LocalWebServices();
        services.startForApp(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
            SettingActivity settings = openSettings(main);
            app.setting.MainHomeFragment shop = (app.setting.MainHomeFragment) settings.getSupportFragmentManager()
                    .findFragmentById(R.id.layout_fragment_contanier);
            assertNotNull("the settings page shows no shop information", shop);
            shop.garageNameInput.setText("Main Street Garage");
            shop.addressLine1Input.setText("1 Main Street");
            shop.cityInput.setText("Springfield");
            shop.provinceInput.setText("North");
            shop.zipcodeInput.setText("12345");
            shop.emailInput.setText("not-an-address");
            android.widget.Button save = settings.findViewById(R.id.btn_save);
            // Taps closer than half a second apart are dropped (NetworkUtils.isClickBlocked).
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            save.performClick();
            assertEquals("a shop with a malformed e-mail was kept", null, AppUtils.getShopInfo().getEmail());

            shop.emailInput.setText("garage@example.com");
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            save.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Main Street Garage", AppUtils.getShopInfo().getCompany_fullname());
            assertEquals("garage@example.com", AppUtils.getShopInfo().getEmail());
        } finally {
            services.stop();
            System.clearProperty(server.LocalWebServices.URL_PROPERTY);
        }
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
