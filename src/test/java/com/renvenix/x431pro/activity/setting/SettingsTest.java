package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RadioButton;

import app.util5.AppUtils;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import diagnose.StandInSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Settings, opened from the home page's More: the unit chosen on the settings page is kept, shown
 * again and read by the app; the connector's shop information comes from the services and is kept
 * only with a valid e-mail address, with the country picked by its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SettingsTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void chosenUnitIsKeptAndUsed() throws Exception {
        home = HomeSession.start();
        Application app = home.app;
        assertEquals(0, AppUtils.getMeasureUnit(app));

        SettingActivity settings = openSettings();
        RadioButton imperial = settings.findViewById(R.id.radio_imperial);
        assertNotNull("the settings page shows no unit choice", imperial);
        imperial.performClick();
        assertEquals("the imperial unit is not the app's unit", 1, AppUtils.getMeasureUnit(app));
        assertEquals(1, AppUtils.getDiagUnit(app));

        // The title's Home, tapped right after the page's entry (each tap guard has its own tag),
        // then a settings page opened again shows the kept unit.
        home.tapTitle(R.drawable.select_right_top_btn_home);
        assertTrue("the title's Home was swallowed: " + home.page(), home.page() instanceof HomePageActivityNew);
        RadioButton shown = openSettings().findViewById(R.id.radio_imperial);
        assertTrue("the kept unit is not shown", shown.isChecked());
    }

    @Test
    public void shopInfoIsKeptOnlyWithAValidEmail() throws Exception {
        home = HomeSession.start();
        home.services.settings.addRepairShop(StandInSession.SERIAL, java.util.Collections.singletonMap("company_fullname", "Harbour Garage"));
        SettingActivity settings = openSettings();
        app.setting.MainHomeFragment shop = home.fragment(app.setting.MainHomeFragment.class);
        assertNotNull("the settings page shows no shop information", shop);
        assertTrue("the connector's shop was not asked for", home.until(() -> "Harbour Garage".equals(shop.garageNameInput.getText().toString())));
        shop.logoImageView.performClick(); // the logo: a picture from the camera or a file, or cancel
        android.widget.PopupWindow logoMenu = app.setting.MainHomeFragment.logoPopupWindow;
        assertTrue("no logo menu", logoMenu != null && logoMenu.isShowing());
        logoMenu.getContentView().findViewById(R.id.pop_btnCancel).performClick();
        assertFalse(logoMenu.isShowing());
        shop.garageNameInput.setText("Main Street Garage");
        shop.addressLine1Input.setText("1 Main Street");
        shop.cityInput.setText("Springfield");
        shop.provinceInput.setText("North");
        shop.zipcodeInput.setText("12345");
        shop.emailInput.setText("not-an-address");
        // The country is picked by its name in the picker, which hands it back to the page.
        shop.countryInput.performClick();
        android.app.Activity picker = home.page();
        home.fragment(adas.download.CountryListFragment.class).searchEdit.setText("united");
        home.tap("United Kingdom");
        assertTrue("the picker did not close", picker.isFinishing());
        org.robolectric.Shadows.shadowOf(home.main).receiveResult(picker.getIntent(),
                org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        assertEquals("United Kingdom", shop.countryInput.getText().toString());
        android.widget.Button save = settings.findViewById(R.id.btn_save);
        save.performClick();
        assertEquals("a shop with a malformed e-mail was kept", "", AppUtils.getShopInfo().getEmail());

        shop.emailInput.setText("garage@example.com");
        // Taps closer than half a second apart are dropped (NetworkUtils.isClickBlocked).
        home.idle(2000);
        save.performClick();
        home.idle(100);
        assertEquals("Main Street Garage", AppUtils.getShopInfo().getCompany_fullname());
        assertEquals("garage@example.com", AppUtils.getShopInfo().getEmail());
        assertEquals("United Kingdom", AppUtils.getShopInfo().getCountry());
    }

    @Test
    public void aVolumeKeyLeavesTheSettingsPageOpen() throws Exception {
        home = HomeSession.start();
        SettingActivity settings = openSettings();
        // the key goes to MainActivity's window, as on the device; only Back leaves the page
        home.main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        home.main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        home.idle(1500);
        assertTrue("a volume key left the settings page: " + home.page(), home.page() == settings && !settings.isFinishing());
    }

    /** The home page's More, then its Settings entry. */
    private SettingActivity openSettings() {
        home.more("Settings");
        assertTrue("the settings page did not open in MainActivity: " + home.page(), home.page() instanceof SettingActivity);
        return (SettingActivity) home.page();
    }
}
