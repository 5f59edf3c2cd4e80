package com.renvenix.x431pro.activity.pdf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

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
import org.robolectric.annotation.GraphicsMode;

/**
 * The diagnosis report PDF: ReportIntentService with "merge_pdf" (as the report list merges and
 * saves reports) writes a fault-code report through PdfReportBuilder2's report body, and the
 * PDF holds the vehicle and its fault codes, with nothing printed as "null" for what the report
 * does not know (its software versions). Saved again in the same session (as printing it saves
 * it again), the report is written again and stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagnosisReportPdfTest {

    @Test
    public void faultCodeReportHoldsTheVehicleAndItsCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = new File(app.getFilesDir(), "Report/Golf_fault_codes.pdf");
        BasicFaultCodeBean code = new BasicFaultCodeBean();
        code.setTitle("P0301");
        code.setContext("Cylinder 1 misfire detected");
        code.setStatus("Current");
        ArrayList<BasicFaultCodeBean> codes = new ArrayList<>();
        codes.add(code);
        ReportData data = new ReportData();
        data.setType(0);
        data.setStrcarType("Volkswagen");
        data.setStrCarMode("Golf");
        data.setStrCarVin("WVWZZZ1KZAW000001");
        data.setStrTime("2026-12-15 12:00:00");
        data.setFaultCodeBeanList(codes);
        data.setDataStreamModel(new DataStreamModel()); // the diagnosis result section lists data streams (none here)
        data.setPdfFileName(pdf.getPath());
        Intent intent = new Intent(app, ReportIntentService.class).setAction(ReportIntentService.ACTION_SAVE)
                .putExtra("reprot_type", "merge_pdf").putExtra("fault_code_report_content", data);

        for (int save = 1; save <= 2; save++) {
            ReportIntentService service = Robolectric.buildIntentService(ReportIntentService.class, intent).create().get();
            service.onHandleIntent(intent);
            Intent result = Shadows.shadowOf(app).getBroadcastIntents().get(Shadows.shadowOf(app).getBroadcastIntents().size() - 1);
            assertTrue("the report was not written, save " + save, result.getBooleanExtra("save_result", false));
            assertTrue(pdf.isFile());
        }
        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            StringBuilder text = new StringBuilder();
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(PdfTextExtractor.getTextFromPage(reader, page));
            }
            assertTrue(text.toString(), text.toString().contains("WVWZZZ1KZAW000001"));
            assertTrue(text.toString(), text.toString().contains("P0301"));
            assertTrue(text.toString(), text.toString().contains("Cylinder 1 misfire detected"));
            assertFalse(text.toString(), text.toString().contains("null"));
        } finally {
            reader.close();
        }
    }
}
