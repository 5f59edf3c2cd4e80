package com.renvenix.x431pro.activity.other;

import static diagnose.StandInSession.contains;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.widget.HomeItemView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import aiui.SpeechCommandHandler;
import app.toolbox.ToolListFragment;
import diagnose.StandInSession;
import prefs.PreferenceHelper;

/**
 * IMMO, from the home page's More: the IMMO page lists key programming, key matching and the
 * immobiliser application. Key programming needs the key programmer's app, which is not on this
 * tablet: the code says so. The immobiliser application would start the installed RESETPROG
 * software, which the purchase check refuses: it is not bought for the connector. Key matching
 * (signed in) asks the services for the connector's software: key-matching software (IMM_) on
 * offer opens the upgrade centre to download it (which closes here behind its licence gate).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ImmoActivityTest {

    private HomeSession home;

    @After
    public void tearDown() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void keyProgrammingNeedsItsAppAndTheImmobiliserItsPurchase() throws Exception {
        home = HomeSession.start("RESETPROG");
        home.services.accounts.addAccount("keys1", "keys1@example.com", "", "secret12");
        // key-matching software within the connector's paid updates (a year from today)
        home.services.upgrades.addSoftware(StandInSession.SERIAL, "IMM_EURO", "Key matching", "V1.00",
                Collections.singletonMap("IMM_EURO.ini", "immo".getBytes(StandardCharsets.UTF_8)),
                java.time.LocalDate.now().plusYears(1).toString());
        LoginActivityTest.logIn(home, "keys1", "secret12");
        PreferenceHelper.getInstance(home.app).putBoolean("voice_control_enabled", true);
        home.more("IMMO");
        ImmoActivity immo = (ImmoActivity) home.page();
        assertTrue(home.shows(immo.getString(R.string.key_matching_euro)));
        home.shot("immo.png");

        home.tap(immo.getString(R.string.key_program_euro));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("key programming gave no word", tip != null && tip.isShowing());
        List<String> texts = StandInSession.texts(tip.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), contains(texts, immo.getString(R.string.key_program_app)
                + " " + immo.getString(R.string.software_not_download)));
        tip.dismiss();

        // the same said to the voice assistant: the command taps the tile
        SpeechCommandHandler.getInstance().onRecognizedText("key programming");
        home.idle(500);
        Dialog spoken = ShadowDialog.getLatestDialog();
        assertTrue("the spoken command gave no word", spoken != tip && spoken.isShowing());
        spoken.dismiss();

        // the tile (the page's title reads the same)
        StandInSession.settle();
        for (HomeItemView tile : home.fragment(ToolListFragment.class).items) {
            if (tile.titleText.getText().toString().equals(immo.getString(R.string.applications_Immobilizer_euro))) {
                tile.rootView.performClick();
            }
        }
        home.idle(500);
        // RESETPROG is paid software that is not bought for the connector: the purchase check refuses it
        assertTrue("the immobiliser application started unchecked", home.page() instanceof ImmoActivity);
        assertEquals(immo.getString(R.string.did_not_purchase_this_car_software), ShadowToast.getTextOfLatestToast());

        home.tap(immo.getString(R.string.key_matching_euro));
        assertTrue("key matching did not open the upgrade centre", home.until(() ->
                immo.getString(R.string.can_not_load_so).equals(ShadowToast.getTextOfLatestToast())));
    }
}
