package com.renvenix.x431pro.activity.repairhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.util5.PathUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.pdf.PdfViewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Repair help: the repair-help menu opens in MainActivity, and its common-questions entry opens
 * the help document kept on the tablet in the PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class RepairHelpActivityTest {

    @Test
    public void commonQuestionsOpenTheKeptDocument() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File docs = new File(PathUtils.getRootPath(), "HelpDocSource");
        docs.mkdirs();
        File faq = new File(docs, "faq_en.pdf");
        Files.write(faq.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
        home.presenter.openRepairHelp();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RepairHelpActivity help = (RepairHelpActivity) main.findChildActivity(RepairHelpActivity.class);
        assertNotNull("the repair help menu did not open", help);
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // pages started on the way
        }

        help.findViewById(R.id.repairhelp_normal_question).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent viewer = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("no document was opened", viewer);
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(faq.getAbsolutePath(), viewer.getStringExtra("path"));
    }
}
