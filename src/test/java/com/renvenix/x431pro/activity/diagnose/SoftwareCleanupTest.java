package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.cardata.SerialEntry;
import app.data.model.SmartSelectionResponse;
import app.data.model.SmartSelectionResult;
import app.diagnose.ui2.SoftwareClearFragment;
import app.database.DatabaseManager;
import app.dialog.BaseDialog;
import app.upload2.DeleteSoftClickListener;
import app.upload2.HomeMessageController;
import app.util5.AppUtils;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import diagnose.StandInSession;

/**
 * Software cleanup: the home page's More, Software cleanup opens
 * DiagnosticSoftwareClearActivity; the monthly cleanup prompt's Clear button opens it with the
 * software it proposes, which the page lists among the software installed under the connector's
 * package path and chooses in delete mode; confirmed, it is deleted from the disk, the other stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SoftwareCleanupTest {

    private HomeSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void chosenSoftwareIsDeletedFromThePackagePath() throws Exception {
        session = HomeSession.start("AUDI", "BENZ");
        Application app = session.app;
        SerialEntry connector = new SerialEntry(); // the user's connector, as the log-in keeps it
        connector.serialNo = StandInSession.SERIAL;
        connector.enabled = true;
        connector.isActivated = true;
        connector.isBound = true;
        DatabaseManager.getInstance(app).session.serialNumberDao.insertOrReplace(connector);
        File audi = new File(AppUtils.getCarPath(app), "AUDI");
        File benz = new File(AppUtils.getCarPath(app), "BENZ");

        session.more("Software cleanup");
        assertTrue("the cleanup page was not opened", session.page() instanceof DiagnosticSoftwareClearActivity);
        session.page().finish();
        HomePageActivityNew home = session.homePage();

        // the monthly cleanup prompt's Clear button opens the page with the software it proposes
        SmartSelectionResponse proposal = new SmartSelectionResponse();
        proposal.setSmartKey(Collections.singletonMap("AUDI", "AUDI"));
        SmartSelectionResult result = new SmartSelectionResult();
        result.setSmartSelectionResponse(proposal);
        new DeleteSoftClickListener(new HomeMessageController(home), StandInSession.SERIAL, result).onClick(new View(home));
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(DiagnosticSoftwareClearActivity.class.getName(), open.getComponent().getClassName());

        DiagnosticSoftwareClearActivity clear = Robolectric.buildActivity(DiagnosticSoftwareClearActivity.class, open).setup().get();
        SoftwareClearFragment page = StandInSession.waitFor(clear, SoftwareClearFragment.class, null);
        for (int i = 0; i < 100 && (page.selectableSoftwareByType == null || page.selectableSoftwareByType.get(2).size() < 2); i++) {
            idle(100);
            Thread.sleep(20);
        }
        String listed = String.valueOf(page.selectableSoftwareByType.get(2));
        assertTrue(listed, listed.contains("softPackageId='AUDI'") && listed.contains("softPackageId='BENZ'"));
        page.removeButton.performClick(); // delete mode, with the proposed software chosen
        deleteButton(page).performClick();
        ((BaseDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        for (int i = 0; i < 100 && audi.exists(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        assertFalse("the chosen software is still on disk", audi.exists());
        assertTrue("the other software was deleted too", new File(benz, "V1.00").isDirectory());
    }

    private static View deleteButton(SoftwareClearFragment page) {
        ViewGroup bar = page.bottomLayout.findViewById(R.id.bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            Object tag = bar.getChildAt(i).getTag(R.id.view_tag_menu);
            if (Integer.valueOf(R.string.btn_delmode).equals(tag)) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no delete button");
    }
}
