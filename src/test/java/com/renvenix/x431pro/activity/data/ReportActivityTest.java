package com.renvenix.x431pro.activity.data;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.diagnose4.ReportDbUtils;
import app.dialog.BaseDialog;
import app.report5.HealthReportFragment2;
import app.util5.PathUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import java.io.File;
import java.util.ArrayList;
import obd.report.DataStreamModel;
import obd.report.ReportData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The saved-reports job: a diagnosis report written as a PDF (ReportIntentService) and saved with
 * ReportDbUtils (as a finished diagnosis saves it) is listed on the report page the home page's
 * More, My reports opens (ReportActivity, HealthReportFragment2); tapping it opens the PDF viewer,
 * titled, on that file; ticked and deleted, it leaves the list, the disk and the database. (One
 * test: a second start of the program in the same JVM does not host pages.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReportActivityTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    public static File saveReport(Application app) throws Exception {
        File pdf = new File(PathUtils.getReportDir(), "Golf_20261215120000.pdf");
        ReportData data = new ReportData();
        BasicFaultCodeBean code = new BasicFaultCodeBean();
        code.setTitle("P0301");
        code.setContext("Cylinder 1 misfire detected");
        ArrayList<BasicFaultCodeBean> codes = new ArrayList<>();
        codes.add(code);
        data.setFaultCodeBeanList(codes);
        data.setDataStreamModel(new DataStreamModel());
        data.setPdfFileName(pdf.getPath());
        data.setType(0);
        data.setStrcarType("Volkswagen");
        data.setStrCarMode("Golf");
        data.setStrCarVin("WVWZZZ1KZAW000001");
        data.setStrTime("2026-12-15 12:00:00");
        Intent save = new Intent(app, ReportIntentService.class).setAction(ReportIntentService.ACTION_SAVE)
                .putExtra("reprot_type", "merge_pdf").putExtra("fault_code_report_content", data);
        // the service writes on its own worker thread and then broadcasts the result
        Robolectric.buildIntentService(ReportIntentService.class, save).create().startCommand(0, 1);
        assertTrue("the report PDF was not written", waitFor(() -> Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> ReportIntentService.ACTION_RESULT.equals(i.getAction()) && i.getBooleanExtra("save_result", false))));
        assertTrue(ReportDbUtils.saveReport(app, data) >= 0);
        return pdf;
    }

    /** More, My reports: the report page, with the saved report listed. */
    public static HealthReportFragment2 openReports(HomeSession home, File pdf) throws Exception {
        home.more("My reports");
        assertTrue(home.page() instanceof ReportActivity);
        HealthReportFragment2 page = home.fragment(HealthReportFragment2.class);
        assertTrue("the saved report was not listed", waitFor(() -> page.adapter != null
                && page.adapter.data.size() == 1 && pdf.getPath().equals(page.adapter.data.get(0).getPdfFileName())));
        home.idle(500);
        return page;
    }

    @Test
    public void savedReportIsListedOpensAndIsDeleted() throws Exception {
        home = HomeSession.start("DEMO");
        Application app = home.app;
        File pdf = saveReport(app);
        HealthReportFragment2 page = openReports(home, pdf);
        assertEquals("Volkswagen", page.adapter.data.get(0).getStrcarType());
        home.shot("reports/list.png");

        home.tap("Golf_20261215120000");
        Activity viewer = home.page();
        assertTrue("the report was not opened", viewer instanceof PdfSearchActivity);
        assertEquals(pdf.getPath(), viewer.getIntent().getStringExtra("file_path"));
        assertTrue("the viewer has no title", home.shows(app.getString(R.string.car_diagnose_report)));
        home.shot("reports/viewer.png");
        viewer.finish();

        // ticked and deleted from the list
        ListView list = page.listView.getRefreshableView();
        View row = list.getChildAt(list.getHeaderViewsCount());
        row.findViewById(R.id.cb_list_select_area).performClick();
        home.idle(500).tap(app.getString(R.string.btn_delmode));
        ((BaseDialog) ShadowDialog.getLatestDialog()).firstButton.performClick(); // confirm
        home.idle(500);
        assertFalse("the PDF is still on disk", pdf.exists());
        assertTrue(ReportDbUtils.queryReports(app, ReportDbUtils.defaultTypes, "", "").isEmpty());
        assertTrue(page.adapter.data.isEmpty());
    }
}
