package app.util5;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Printing a report: PrintHelper.captureViewToPdf (as the data stream page calls it) has the report service
 * save the text as a PDF, and on its result hands that PDF to Android's PrintManager as a print job.
 * Robolectric has no PrintManager shadow, so the one below keeps the jobs handed to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintHelperTest.KeptJobsPrintManager.class)
public class PrintHelperTest {

    @Implements(PrintManager.class)
    public static class KeptJobsPrintManager {
        static final List<String> jobs = new ArrayList<>();
        static final List<PrintDocumentAdapter> documents = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(printJobName);
            documents.add(documentAdapter);
            return null;
        }
    }

    @Test
    public void savedReportIsHandedToThePrintManager() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrintHelper.captureViewToPdf(activity, "Engine control unit: no fault codes found", null, null, null);

        Intent save = Shadows.shadowOf(activity).getNextStartedService();
        assertNotNull("the report was not handed to the report service", save);
        Robolectric.buildIntentService(ReportIntentService.class, save).create().startCommand(0, 1);
        assertTrue("no print job reached the PrintManager", waitFor(() -> !KeptJobsPrintManager.jobs.isEmpty()));
        PrintHelper.timer.cancel();
        String pdf = KeptJobsPrintManager.jobs.get(0);
        assertEquals(pdf, ((PrintHelper.PrintAdapter) KeptJobsPrintManager.documents.get(0)).filePath);
        PdfReader reader = new PdfReader(pdf);
        try {
            assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("Engine control unit: no fault codes found"));
        } finally {
            reader.close();
        }
    }
}
