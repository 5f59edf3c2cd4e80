package com.renvenix.x431pro.activity;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import app.diagnose.ui2.ReportShowFragment;
import app.report6.DiagReportUtils;
import app.util5.PathUtils;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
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
import org.robolectric.shadows.ShadowStatFs;

/**
 * Opening a finished diagnosis report: ReportShowActivity.showReport (as the diagnosis pages call it) opens
 * ReportShowUSActivity, whose report page shows the report kept by the diagnosis and hands it to the report
 * service, which writes it as a PDF holding the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportShowActivityTest {

    @Test
    public void finishedReportIsShownAndSavedAsPdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 900_000, 900_000);
        BasicFaultCodeBean code = new BasicFaultCodeBean();
        code.setTitle("P0301");
        code.setContext("Cylinder 1 misfire detected");
        ArrayList<BasicFaultCodeBean> codes = new ArrayList<>();
        codes.add(code);
        ReportData report = new ReportData();
        report.setType(0);
        report.setStrcarType("Volkswagen");
        report.setStrCarMode("Golf");
        report.setStrCarVin("WVWZZZ1KZAW000001");
        report.setStrTime("2026-12-15 12:00:00");
        report.setFaultCodeBeanList(codes);
        report.setDataStreamModel(new DataStreamModel());
        report.setPdfFileName(new File(PathUtils.getReportDir(), "Golf_20261215120000.pdf").getPath());
        assertTrue(DiagReportUtils.saveReportInfo(app, report).blockingFirst().equals(Boolean.TRUE));

        ReportShowActivity.showReport(app, report);
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the report was not opened", open);
        assertEquals(ReportShowUSActivity.class.getName(), open.getComponent().getClassName());
        ReportShowUSActivity screen = Robolectric.buildActivity(ReportShowUSActivity.class, open).setup().get();
        ReportShowFragment page = (ReportShowFragment) screen.currentFragment;
        assertTrue("the report was not shown", waitFor(() -> page.reportInfo != null));
        assertEquals("WVWZZZ1KZAW000001", page.reportInfo.getStrCarVin());

        Intent save = Shadows.shadowOf(app).getNextStartedService();
        while (save != null && (save.getComponent() == null
                || !ReportIntentService.class.getName().equals(save.getComponent().getClassName()))) {
            save = Shadows.shadowOf(app).getNextStartedService();
        }
        assertNotNull("the report was not handed to the report service", save);
        assertEquals(ReportIntentService.ACTION_SAVE, save.getAction());
        assertEquals("pdf", save.getStringExtra("reprot_type"));
        Robolectric.buildIntentService(ReportIntentService.class, save).create().startCommand(0, 1);
        assertTrue("the report PDF was not written", waitFor(() -> Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> ReportIntentService.ACTION_RESULT.equals(i.getAction()) && i.getBooleanExtra("save_result", false))));
        PdfReader reader = new PdfReader(report.getPdfFileName());
        try {
            assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("WVWZZZ1KZAW000001"));
        } finally {
            reader.close();
        }
    }
}
