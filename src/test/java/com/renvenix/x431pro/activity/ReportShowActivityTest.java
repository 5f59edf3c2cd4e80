package com.renvenix.x431pro.activity;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import app.diagnose.ui2.ReportShowFragment;
import app.setting.MainHomeFragment;
import app.util5.AppUtils;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Opening a finished diagnosis report: the shop's details kept on the settings page (More,
 * Settings, print information), its zip code with them, go into the report a diagnosis makes
 * at its end (DiagReportUtils.createReportInfo); ReportShowActivity.showReport (as the diagnosis pages call
 * it) opens ReportShowUSActivity, whose report page shows the report and hands it to the report
 * service, which writes it as a PDF holding the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReportShowActivityTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void finishedReportIsShownAndSavedAsPdf() throws Exception {
        home = HomeSession.start("DEMO");
        Application app = home.app;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 900_000, 900_000);
        home.more("Settings");
        MainHomeFragment shop = home.fragment(MainHomeFragment.class);
        shop.garageNameInput.setText("Ace Motors");
        shop.companyAddressInput.setText("1 Main Street");
        shop.addressLine1Input.setText("1 Main Street");
        shop.provinceInput.setText("Bavaria");
        shop.cityInput.setText("Munich");
        shop.zipcodeInput.setText("80331");
        shop.emailInput.setText("ace@example.com");
        home.tap(app.getString(R.string.print_save_txt));
        assertEquals("saved: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), "80331", AppUtils.getShopInfo().getZipcode());

        BasicFaultCodeBean code = new BasicFaultCodeBean();
        code.setTitle("P0301");
        code.setContext("Cylinder 1 misfire detected");
        ArrayList<BasicFaultCodeBean> codes = new ArrayList<>();
        codes.add(code);
        ReportData report = DiagReportUtils.createReportInfo(app, "2026-12-15 12:00:00", "2026-12-15 12:05:00", 0, null);
        assertEquals("80331", report.getStrZipCode());
        report.setStrcarType("Volkswagen");
        report.setStrCarMode("Golf");
        report.setStrCarVin("WVWZZZ1KZAW000001");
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
            StringBuilder pages = new StringBuilder();
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                pages.append(PdfTextExtractor.getTextFromPage(reader, i));
            }
            String text = pages.toString();
            assertTrue(text, text.contains("WVWZZZ1KZAW000001"));
            assertFalse(text, text.contains("null"));
        } finally {
            reader.close();
        }
    }
}
