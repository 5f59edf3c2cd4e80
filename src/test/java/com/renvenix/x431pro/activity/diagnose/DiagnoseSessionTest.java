package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.diagnose;
import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.tap;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.diagnose.ui.DataStreamSelectFragment;
import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui.FaultCodeFragment;
import app.diagnose.ui.StudyDiagFragment;
import app.dialog.DisconnectObdDialog;
import diagnose.StandInSession;
import app.util5.PrintHelper;

/**
 * A diagnosis session on the connector stand-in (a vehicle of four control units, diagnose
 * vehicle-data.txt), started as a user starts it: the Local diagnosis tile, the DEMO software on
 * the brand list and its start button; then the cells and buttons of the pages are tapped. The
 * fault codes printed from the title bar are saved as a PDF by the report service and handed to
 * Android's print manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = DiagnoseSessionTest.KeptJobsPrintManager.class)
public class DiagnoseSessionTest {

    /** Android's print manager (Robolectric has no shadow of it): keeps the names of the jobs handed to it. */
    @Implements(PrintManager.class)
    public static class KeptJobsPrintManager {
        static final List<String> jobs = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(printJobName);
            return null;
        }
    }

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
        GDApplication.isPrintSupported = false;
    }

    private void back(DiagnoseActivity activity) throws InterruptedException {
        settle();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void readPrintClearLiveDataAndExit() throws Exception {
        // a build that prints (the plain build's edition switch hides the title bar's print action)
        GDApplication.isPrintSupported = true;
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

        // the title bar's print action saves the page as a report
        Shadows.shadowOf(home.app).clearStartedServices();
        settle();
        home.tapTitle(R.drawable.select_right_top_btn_print);
        Intent save = Shadows.shadowOf(home.app).getNextStartedService();
        while (save != null && (save.getComponent() == null
                || !ReportIntentService.class.getName().equals(save.getComponent().getClassName()))) {
            save = Shadows.shadowOf(home.app).getNextStartedService();
        }
        assertNotNull("the print action saved no report", save);
        Robolectric.buildIntentService(ReportIntentService.class, save).create().startCommand(0, 1);
        File report = new File(PrintHelper.printCacheDir, "cache_print_view.pdf");
        assertTrue("no report file", home.until(report::isFile));
        PdfReader reader = new PdfReader(report.getPath());
        try {
            assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("P0301"));
        } finally {
            reader.close();
        }
        assertTrue("the report was not handed to Android's print manager",
                home.until(() -> KeptJobsPrintManager.jobs.contains(report.getPath())));
        PrintHelper.timer.cancel();

        // the software's clear button, then the codes read again
        FaultCodeFragment after = tap(home, "Clear Fault Code", FaultCodeFragment.class);
        assertEquals(0, ((AdapterView<?>) after.getView().findViewById(R.id.grid_faultcode)).getAdapter().getCount());
        assertEquals(View.VISIBLE, after.getView().findViewById(R.id.tv_faultcode_empty).getVisibility());
        if (activity.messageDialog != null) {
            activity.messageDialog.dismiss();
        }

        back(activity);
        DiagnoseMenuFragment functions = waitFor(activity, DiagnoseMenuFragment.class, null);
        DataStreamSelectFragment select = tap(home, "Read Data Stream", DataStreamSelectFragment.class);
        settle();
        home.tap(activity.getString(R.string.btn_selectall));
        StudyDiagFragment live = tap(home, activity.getString(R.string.btn_confirm), StudyDiagFragment.class);
        List<String> first = rowTexts(live.getView(), R.id.lv_study_datastream);
        assertTrue(first.toString(), contains(first, "Engine speed"));
        assertTrue("the live values did not change",
                home.until(() -> !first.equals(rowTexts(live.getView(), R.id.lv_study_datastream))));

        // Back from the live data, the item selection, the functions and the systems ends the session
        back(activity);
        waitFor(activity, DataStreamSelectFragment.class, select);
        back(activity);
        functions = waitFor(activity, DiagnoseMenuFragment.class, functions);
        back(activity);
        waitFor(activity, DiagnoseMenuFragment.class, functions);
        back(activity);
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
