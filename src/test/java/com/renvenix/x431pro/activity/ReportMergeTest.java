package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import app.diagnose.ui2.ReportMergeFragment;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import java.util.ArrayList;
import obd.report.ReportData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Report merge (ReportMergeActivity, which nothing in the program opens, see README): two saved
 * reports of one car become a comparison report (type 11) headed by the newer one's car data, and
 * its Save button hands the merged report to the report service as a PDF job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReportMergeTest {

    private static ReportData report(String time, String odo) {
        ReportData report = new ReportData();
        report.setStrTime(time);
        report.setStrCarVin("LSVAB4187E2123456");
        report.setStrODO(odo);
        report.setStrSerialNo("985690000001");
        return report;
    }

    @Test
    public void twoReportsAreMergedAndSaved() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 900_000, 900_000);
        ArrayList<ReportData> reports = new ArrayList<>();
        reports.add(report("2026-06-01 10:00:00", "52000"));
        reports.add(report("2026-01-05 09:30:00", "41000"));
        ReportMergeActivity activity = Robolectric.buildActivity(ReportMergeActivity.class,
                new Intent(app, ReportMergeActivity.class).putExtra("reportList", reports)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ReportMergeFragment merge = (ReportMergeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ReportMergeFragment.class.getName());
        assertNotNull(merge);
        assertEquals(11, merge.reportInfo.getType());
        assertEquals("52000", merge.reportInfo.getStrODO()); // the newer report heads the merge
        assertTrue(merge.odoText.getText().toString().contains("52000"));
        assertTrue(merge.carVinText.getText().toString().contains("LSVAB4187E2123456"));

        com.renvenix.x431.Screenshots.capture(activity, "merge/page.png");
        tap(activity.getWindow().getDecorView(), app.getString(R.string.print_save_txt)); // the bottom bar's Save
        Intent job = Shadows.shadowOf(app).getNextStartedService();
        while (job != null && (job.getComponent() == null
                || !ReportIntentService.class.getName().equals(job.getComponent().getClassName()))) {
            job = Shadows.shadowOf(app).getNextStartedService(); // the remote-report upload may come first
        }
        assertNotNull(job);
        assertEquals(ReportIntentService.class.getName(), job.getComponent().getClassName());
        assertEquals("com.renvenix.report.action_save", job.getAction());
        assertEquals("merge_pdf", job.getStringExtra("reprot_type"));
        ReportData merged = (ReportData) job.getSerializableExtra("fault_code_report_content");
        assertEquals(11, merged.getType());
        assertEquals("LSVAB4187E2123456", merged.getStrCarVin());
    }

    /** Clicks the shown view labelled text, or its clickable parent, as a finger does. */
    private static void tap(View root, String label) {
        View view = HomeSession.find(root, label);
        assertNotNull("no '" + label + "' on screen", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
