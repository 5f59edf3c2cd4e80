package com.renvenix.x431pro.activity.data;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import app.diagnose4.ReportDbUtils;
import app.dialog.BaseDialog;
import app.report5.HealthReportFragment2;
import app.util5.PathUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import java.io.File;
import java.util.ArrayList;
import obd.report.DataStreamModel;
import obd.report.ReportData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The saved-reports job: a diagnosis report written as a PDF (ReportIntentService) and saved with ReportDbUtils (as a finished
 * diagnosis saves it) is listed on the report screen's health report page (ReportActivity,
 * HealthReportFragment2), and tapping it opens the PDF viewer on that file; checked and deleted, it leaves the
 * list, the disk and the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private static File saveReport(Application app) throws Exception {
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

    private static HealthReportFragment2 listedPage(ReportActivity screen, File pdf) throws Exception {
        HealthReportFragment2 page = (HealthReportFragment2) screen.fragments.get(0);
        assertTrue("the saved report was not listed", waitFor(() -> page.adapter != null
                && page.adapter.data.size() == 1 && pdf.getPath().equals(page.adapter.data.get(0).getPdfFileName())));
        return page;
    }

    @Test
    public void savedReportIsListedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = saveReport(app);

        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, new Intent(app, ReportActivity.class)).setup().get();
        HealthReportFragment2 page = listedPage(screen, pdf);
        assertEquals("Volkswagen", page.adapter.data.get(0).getStrcarType());

        ListView list = page.listView.getRefreshableView();
        list.performItemClick(null, 1, 0); // the list has a header row
        Intent open = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull("the report was not opened", open);
        assertEquals(PdfSearchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(pdf.getPath(), open.getStringExtra("file_path"));
    }

    @Test
    public void checkedReportIsDeletedFromTheListTheDiskAndTheDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = saveReport(app);
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, new Intent(app, ReportActivity.class)).setup().get();
        HealthReportFragment2 page = listedPage(screen, pdf);

        page.adapter.data.get(0).setCheck(true);
        page.bottomClickListener.onAction(3, null); // delete
        ((BaseDialog) ShadowDialog.getLatestDialog()).firstButton.performClick(); // confirm

        assertFalse("the PDF is still on disk", pdf.exists());
        assertTrue(ReportDbUtils.queryReports(app, ReportDbUtils.defaultTypes, "", "").isEmpty());
        assertTrue(page.adapter.data.isEmpty());
    }
}
