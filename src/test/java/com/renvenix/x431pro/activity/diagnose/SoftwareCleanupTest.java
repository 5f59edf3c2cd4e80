package com.renvenix.x431pro.activity.diagnose;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.diagnose.ui2.SoftwareClearFragment;
import app.dialog.BaseDialog;
import app.util5.AppUtils;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Software cleanup (More, Software cleanup: DiagnosticSoftwareClearActivity): for a signed-in
 * user each installed software of the connector read at the start is listed once; in Remove
 * software each has its check box, and the one ticked with a tap is deleted from the package path
 * after the confirmation, the other stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SoftwareCleanupTest {

    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void softwareTickedWithATapIsDeleted() throws Exception {
        home = HomeSession.start("AUDI", "BENZ");
        // Signed in, the page lists the software of the connector read at the start.
        home.services.accounts.addAccount("cleaner1", "", "", "secret12");
        com.renvenix.x431pro.activity.login.LoginActivityTest.logIn(home, "cleaner1", "secret12");
        File audi = new File(AppUtils.getCarPath(home.app), "AUDI");
        File benz = new File(AppUtils.getCarPath(home.app), "BENZ");
        home.more("Software cleanup");
        assertTrue("the cleanup page was not opened", home.page() instanceof DiagnosticSoftwareClearActivity);
        SoftwareClearFragment page = home.fragment(SoftwareClearFragment.class);
        assertTrue("the software was not listed once each", waitFor(() -> page.softwareAdapter.getCount() == 2
                && page.gridView.getChildCount() == 2));

        home.tap(home.app.getString(R.string.remove_software));
        View box = page.gridView.getChildAt(0).findViewById(R.id.caricon_check);
        assertTrue("no check box", box.isShown() && box.getWidth() > 0);
        home.tap("AUDI");
        home.shot("cleanup/ticked.png");
        assertEquals("[AUDI]", page.selectedItems.keySet().toString());
        home.tap(home.app.getString(R.string.btn_delmode));
        ((BaseDialog) ShadowDialog.getLatestDialog()).firstButton.performClick(); // confirmed
        assertTrue("the ticked software is still on disk", waitFor(() -> !audi.exists()));
        assertTrue("the other software was deleted too", new File(benz, "V1.00").isDirectory());
        home.idle(500);
        assertFalse(home.shows("AUDI"));
        assertTrue(home.shows("BENZ"));
    }
}
