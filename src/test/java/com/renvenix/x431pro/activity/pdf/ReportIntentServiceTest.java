package com.renvenix.x431pro.activity.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.List;

import obd.report.ReportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The PDF job: ReportIntentService, started with the save action the way the report screens start
 * it, writes the report with PdfReportBuilder2 into a real PDF that iText reads back with the
 * report's text, and answers with the result broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportIntentServiceTest {

    private static Intent lastResult(Application app) {
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (ReportIntentService.ACTION_RESULT.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no result broadcast");
    }

    @Test
    public void textReportIsWrittenAsAReadablePdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = new File(app.getFilesDir(), "reports/Golf_20261215.pdf");
        ReportData data = new ReportData();
        data.setTitle("Vehicle health report");
        data.setPdfText("Engine control unit: no fault codes found");
        data.setPdfFileName(pdf.getPath());
        Intent intent = new Intent(app, ReportIntentService.class).setAction(ReportIntentService.ACTION_SAVE)
                .putExtra("reprot_type", "txt_pdf").putExtra("txt_content", data);

        ReportIntentService service = Robolectric.buildIntentService(ReportIntentService.class, intent).create().get();
        service.onHandleIntent(intent);

        Intent result = lastResult(app);
        assertEquals("txt_pdf", result.getStringExtra("reprot_type"));
        assertTrue(result.getBooleanExtra("save_result", false));
        assertEquals(pdf.getPath(), result.getStringExtra("filepath"));
        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            String text = PdfTextExtractor.getTextFromPage(reader, 1);
            assertTrue(text, text.contains("Vehicle health report"));
            assertTrue(text, text.contains("Engine control unit: no fault codes found"));
        } finally {
            reader.close();
        }
    }

    @Test
    public void aReportThatCannotBeWrittenAnswersFailureAndLeavesNoFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the report's folder is a plain file, so the PDF cannot be created in it
        File blocker = new File(app.getFilesDir(), "blocked");
        assertTrue(blocker.createNewFile());
        ReportData data = new ReportData();
        data.setTitle("Vehicle health report");
        data.setPdfText("text");
        data.setPdfFileName(new File(blocker, "report.pdf").getPath());
        Intent intent = new Intent(app, ReportIntentService.class).setAction(ReportIntentService.ACTION_SAVE)
                .putExtra("reprot_type", "txt_pdf").putExtra("txt_content", data);

        ReportIntentService service = Robolectric.buildIntentService(ReportIntentService.class, intent).create().get();
        service.onHandleIntent(intent);

        assertFalse(lastResult(app).getBooleanExtra("save_result", true));
        assertFalse(new File(blocker, "report.pdf").exists());
    }
}
