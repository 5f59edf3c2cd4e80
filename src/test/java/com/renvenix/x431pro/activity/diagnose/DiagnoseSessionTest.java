package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.diagnose;
import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.tap;
import static diagnose.StandInSession.tapDialog;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.ReportShowUSActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;

import app.diagnose.ui.DataStreamSelectFragment;
import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui.FaultCodeFragment;
import app.diagnose.ui.StudyDiagFragment;
import app.dialog.DisconnectObdDialog;
import app.util5.PathUtils;
import diagnose.StandInSession;

/**
 * A diagnosis session on the connector stand-in (a vehicle of four control units, diagnose
 * vehicle-data.txt), started as a user starts it: the Local diagnosis tile, the DEMO software on
 * the brand list and its start button; then the cells and buttons of the pages are tapped. The
 * live data page's Report saves the values shown as a report, which the report page writes as a
 * PDF through the report service. The codes, left by the title's Home, come back from the
 * multitasking list as they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiagnoseSessionTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    private void back() throws InterruptedException {
        settle();
        home.back();
    }

    @Test
    public void readClearLiveDataReportAndExit() throws Exception {
        home = HomeSession.start("DEMO");
        DiagnoseMenuFragment systems = diagnose(home, "DEMO");
        DiagnoseActivity activity = diagnosis(home);
        List<String> rows = rowTexts(systems.getView(), R.id.gridview_menu);
        assertTrue(rows.toString(), contains(rows, "Engine control module"));
        assertTrue(rows.toString(), contains(rows, "Instrument cluster"));

        tap(home, "Engine control module", DiagnoseMenuFragment.class);
        FaultCodeFragment codes = tap(home, "Read Fault Code", FaultCodeFragment.class);
        rows = rowTexts(codes.getView(), R.id.grid_faultcode);
        assertTrue(rows.toString(), contains(rows, "P0301"));
        assertTrue(rows.toString(), contains(rows, "P0171"));
        // left by the title's Home, the codes come back from the multitasking list (More, My reports,
        // Back; MainActivity, a single task, gets the list's intent), the software started once
        home.tapTitle(R.drawable.select_right_top_btn_home).more("My reports").back().tap("DiagnoseActivity");
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(home.main, Shadows.shadowOf(home.app).getNextStartedActivity());
        for (int i = 0; i < 3; i++) {
            settle();
        }
        assertSame("the codes did not come back", codes, activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier));
        assertEquals("the software started again", 1, new File(PathUtils.getLogPath()).list((dir, name) -> name.endsWith(".info")).length);

        // the software's clear button, then the codes read again
        FaultCodeFragment after = tap(home, "Clear Fault Code", FaultCodeFragment.class);
        assertEquals(0, ((AdapterView<?>) after.getView().findViewById(R.id.grid_faultcode)).getAdapter().getCount());
        assertEquals(View.VISIBLE, after.getView().findViewById(R.id.tv_faultcode_empty).getVisibility());
        // the software's word that the codes are cleared, closed by its OK
        tapDialog(home, activity.messageDialog, activity.getString(R.string.btn_confirm));
        assertFalse(activity.messageDialog.isShowing());

        back();
        DiagnoseMenuFragment functions = waitFor(activity, DiagnoseMenuFragment.class, null);
        DataStreamSelectFragment select = tap(home, "Read Data Stream", DataStreamSelectFragment.class);
        settle();
        assertNotNull("the right-hand cells have no frame", select.getView().findViewById(R.id.layout_select2).getBackground());
        home.tap(activity.getString(R.string.btn_selectall));
        StudyDiagFragment live = tap(home, activity.getString(R.string.btn_confirm), StudyDiagFragment.class);
        List<String> first = rowTexts(live.getView(), R.id.lv_study_datastream);
        assertTrue(first.toString(), contains(first, "Engine speed"));
        assertTrue("the live values did not change",
                home.until(() -> !first.equals(rowTexts(live.getView(), R.id.lv_study_datastream))));

        // Report: the report's details confirmed, the values shown are saved as a live data report
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 900_000, 900_000);
        Shadows.shadowOf(home.app).clearStartedServices();
        settle();
        home.tap(activity.getString(R.string.btn_report));
        tapDialog(home, activity.getString(R.string.common_confirm));
        assertTrue("the report was not shown", home.until(() -> home.page() instanceof ReportShowUSActivity));
        Intent save = Shadows.shadowOf(home.app).getNextStartedService();
        while (save != null && (save.getComponent() == null
                || !ReportIntentService.class.getName().equals(save.getComponent().getClassName()))) {
            save = Shadows.shadowOf(home.app).getNextStartedService();
        }
        assertNotNull("the report page saved no report", save);
        Robolectric.buildIntentService(ReportIntentService.class, save).create().startCommand(0, 1);
        File report = new File(live.reportFile.getPdfFileName());
        assertTrue("no report file", home.until(report::isFile));
        PdfReader reader = new PdfReader(report.getPath());
        try {
            String text = PdfTextExtractor.getTextFromPage(reader, 1);
            // the VIN the software read from the vehicle, the software's version and the app's
            assertTrue(text, text.contains("VIN: WVWZZZ1KZ8W123456") && text.contains("Vehicle software version: V1.00")
                    && text.contains("App version: 1.0"));
            assertTrue(text, text.contains("Engine speed") && text.contains("rpm"));
            // a metric user's report stays metric; shop details never saved print empty, not "null"
            assertTrue(text, text.contains("°C") && !text.contains("°F") && !text.contains("null"));
        } finally {
            reader.close();
        }
        home.back();
        assertTrue(home.until(() -> home.page() == activity));
        assertTrue("the live data left metric units", home.until(() -> contains(rowTexts(live.getView(), R.id.lv_study_datastream), "°C")));

        // Back from the live data, the item selection, the functions and the systems ends the session
        back();
        waitFor(activity, DataStreamSelectFragment.class, select);
        back();
        functions = waitFor(activity, DiagnoseMenuFragment.class, functions);
        back();
        waitFor(activity, DiagnoseMenuFragment.class, functions);
        back();
        assertTrue("the session did not end", home.until(() -> home.page() instanceof HomePageActivityNew));
        assertTrue(home.shows("Local diagnosis"));
    }

    @Test
    public void lostLinkShowsTheDisconnect() throws Exception {
        home = HomeSession.start("DEMO");
        diagnose(home, "DEMO");
        DiagnoseActivity activity = diagnosis(home);
        tap(home, "Engine control module", DiagnoseMenuFragment.class);
        assertNull(activity.disconnectObdDialog);

        // the connector goes away; reading the codes finds the link down
        home.connector.connector.close();
        settle();
        home.tap("Read Fault Code");
        assertTrue("no disconnect dialog", home.until(() -> activity.disconnectObdDialog != null));
        DisconnectObdDialog dialog = activity.disconnectObdDialog;
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
