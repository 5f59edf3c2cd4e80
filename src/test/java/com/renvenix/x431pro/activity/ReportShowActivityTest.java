package com.renvenix.x431pro.activity;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;

import app.diagnose.ui2.ReportShowFragment;
import app.setting.MainHomeFragment;
import app.util5.AppUtils;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import app.report6.DiagReportUtils;
import app.util5.PathUtils;
import core.ActivityStack;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.activity.pdf.worker.PrintReportUploadWork;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.ArrayList;
import obd.report.DataStreamModel;
import obd.report.ReportData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import server.LocalWebServices;

/**
 * A finished diagnosis report: the shop's details kept on the settings page (More, Settings, print
 * information), its zip code with them, go into the report a diagnosis makes at its end
 * (DiagReportUtils.createReportInfo); ReportShowActivity.showReport (as the diagnosis pages call it)
 * opens ReportShowUSActivity, whose report page hands it to the report service, which writes it as a
 * PDF holding the vehicle with nothing printed as "null"; in the background its data goes up to the
 * report service (PrintReportUploadWork, which the page's upload task enqueues), which keeps it, and
 * the local copy is removed. A second report of the session is written and sent up too. While
 * the service cannot be reached, the upload is to be retried and the report data stays; a report
 * the service cannot write answers failure and leaves no file.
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
    public void finishedReportsAreSavedAsPdfAndUploaded() throws Exception {
        home = HomeSession.start("DEMO");
        Application app = home.app;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 900_000, 900_000);
        // the device is on a Wi-Fi network that reaches the internet, and Android runs the
        // manifest's start-up provider (WorkManager) as it starts the program
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.renvenix.x431.diag.androidx-startup");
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

        ReportData report = showReport("WVWZZZ1KZAW000001", "Golf_20261215120000.pdf");
        assertEquals("80331", report.getStrZipCode());
        File pending = new File(PathUtils.getRootPath(), "report_worker"); // the data waiting to go up
        assertTrue("the report data was not uploaded", waitFor(() -> kept().stream().anyMatch(r -> r.contains("WVWZZZ1KZAW000001"))));
        String uploaded = kept().get(0);
        assertTrue(uploaded, uploaded.contains("\"type\": \"2\"") || uploaded.contains("\"type\":\"2\""));
        assertTrue("the uploaded report data was not removed", waitFor(() -> pending.list().length == 0));

        // a second report of the session: written as a PDF again, its data kept beside the first
        home.page().finish();
        showReport("WVWZZZ1KZAW000002", "Golf_20261215130000.pdf");
        assertTrue("the second report data was not uploaded", waitFor(() -> kept().size() == 2));
        assertTrue(kept().stream().anyMatch(r -> r.contains("WVWZZZ1KZAW000002")));
    }

    @Test
    public void aReportPageTurnedWithTheTabletShowsTheReportOnce() throws Exception {
        home = HomeSession.start("DEMO");
        Application app = home.app;
        ReportData report = DiagReportUtils.createReportInfo(app, "2026-12-15 12:00:00", "2026-12-15 12:05:00", 0, null);
        report.setStrCarVin("WVWZZZ1KZAW000004");
        report.setPdfFileName(new File(PathUtils.getReportDir(), "Golf_20261215150000.pdf").getPath());
        assertTrue(DiagReportUtils.saveReportInfo(app, report).blockingFirst().equals(Boolean.TRUE));
        ReportShowActivity.showReport(app, report);
        assertTrue("the report was not opened", waitFor(() -> home.page() instanceof ReportShowUSActivity));
        Activity page = home.page();
        assertTrue("the report was not shown", waitFor(() -> ((ReportShowFragment) ((ReportShowUSActivity) page).currentFragment).reportInfo != null));

        // the user turns the tablet: Android makes the page anew from its saved state
        RuntimeEnvironment.setQualifiers("+port");
        page.recreate();
        assertTrue("the page was not made anew", home.until(() ->
                ActivityStack.getInstance().findActivity(ReportShowUSActivity.class) != page));
        ReportShowUSActivity turned = (ReportShowUSActivity) ActivityStack.getInstance().findActivity(ReportShowUSActivity.class);
        home.idle(1000);
        assertEquals("report pages shown", 1, turned.getSupportFragmentManager().getFragments().stream()
                .filter(ReportShowFragment.class::isInstance).count());
    }

    @Test
    public void anEobdReportListsEachOfItsFaultCodes() throws Exception {
        home = HomeSession.start("DEMO");
        Application app = home.app;
        ArrayList<BasicFaultCodeBean> codes = new ArrayList<>();
        for (String[] fault : new String[][]{{"P0301", "Cylinder 1 misfire detected"}, {"P0171", "System too lean (bank 1)"}}) {
            BasicFaultCodeBean code = new BasicFaultCodeBean();
            code.setTitle(fault[0]);
            code.setContext(fault[1]);
            codes.add(code);
        }
        ReportData report = DiagReportUtils.createReportInfo(app, "2026-12-15 12:00:00", "2026-12-15 12:05:00", 4386, null);
        report.setStrCarVin("WVWZZZ1KZAW000003");
        report.setFaultCodeBeanList(codes);
        report.setPdfFileName(new File(PathUtils.getReportDir(), "Golf_20261215140000.pdf").getPath());
        assertTrue(DiagReportUtils.saveReportInfo(app, report).blockingFirst().equals(Boolean.TRUE));

        ReportShowActivity.showReport(app, report);
        assertTrue("the report was not opened", waitFor(() -> home.page() instanceof ReportShowUSActivity));
        ReportShowFragment page = (ReportShowFragment) ((ReportShowUSActivity) home.page()).currentFragment;
        assertTrue("the report was not shown", waitFor(() -> page.reportInfo != null));
        boolean first = false;
        boolean last = false;
        for (int i = 0; i < page.reportRecycler.getAdapter().getItemCount(); i++) {
            page.reportRecycler.scrollToPosition(i); // read down the report as a user scrolls it
            home.idle(100);
            first |= HomeSession.find(page.reportRecycler, "P0301") != null;
            last |= HomeSession.find(page.reportRecycler, "P0171") != null;
        }
        assertTrue("the first fault code is not shown", first);
        assertTrue("the last fault code is not shown", last);
    }

    @Test
    public void uploadRetriesAndKeepsTheReportWhileTheServiceCannotBeReached() throws Exception {
        LocalWebServices services = LoginActivityTest.startServices();
        services.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
        File report = new File(PathUtils.getRootPath(), "report_worker/print_report_20261215120000");
        report.getParentFile().mkdirs();
        Files.write(report.toPath(), ("{\"reportBaseInfo\":{},\"reportVehiclesInfo\":{\"vin\":\"WVWZZZ1KZAW000001\"},"
                + "\"reportdataInfo\":{\"dtcs\":[{\"code\":\"P0301\"}]}}").getBytes(StandardCharsets.UTF_8));
        Data input = new Data.Builder().putString("reportDataPath", report.getPath())
                .putLong("time", System.currentTimeMillis()).build();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);

        assertEquals(ListenableWorker.Result.retry(), new PrintReportUploadWork(RuntimeEnvironment.getApplication(), params).doWork());
        assertTrue("the report to retry was removed", report.exists());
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

        Robolectric.buildIntentService(ReportIntentService.class, intent).create().startCommand(0, 1);

        assertTrue("no result", waitFor(() -> Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> ReportIntentService.ACTION_RESULT.equals(i.getAction()))));
        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(i -> i.getBooleanExtra("save_result", false)));
        assertFalse(new File(blocker, "report.pdf").exists());
    }

    /** The report a diagnosis of that car makes and shows; its PDF written by the report service. */
    private ReportData showReport(String vin, String pdfName) throws Exception {
        Application app = home.app;
        BasicFaultCodeBean code = new BasicFaultCodeBean();
        code.setTitle("P0301");
        code.setContext("Cylinder 1 misfire detected");
        ArrayList<BasicFaultCodeBean> codes = new ArrayList<>();
        codes.add(code);
        ReportData report = DiagReportUtils.createReportInfo(app, "2026-12-15 12:00:00", "2026-12-15 12:05:00", 0, null);
        report.setStrcarType("Volkswagen");
        report.setStrCarMode("Golf");
        report.setStrCarVin(vin);
        report.setFaultCodeBeanList(codes);
        report.setDataStreamModel(new DataStreamModel());
        report.setPdfFileName(new File(PathUtils.getReportDir(), pdfName).getPath());
        assertTrue(DiagReportUtils.saveReportInfo(app, report).blockingFirst().equals(Boolean.TRUE));

        Shadows.shadowOf(app).clearStartedServices();
        Shadows.shadowOf(app).clearBroadcastIntents();
        ReportShowActivity.showReport(app, report);
        assertTrue("the report was not opened", waitFor(() -> home.page() instanceof ReportShowUSActivity));
        ReportShowFragment page = (ReportShowFragment) ((ReportShowUSActivity) home.page()).currentFragment;
        assertTrue("the report was not shown", waitFor(() -> page.reportInfo != null));
        assertEquals(vin, page.reportInfo.getStrCarVin());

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
            assertTrue(text, text.contains(vin) && text.contains("P0301") && text.contains("Cylinder 1 misfire detected"));
            assertFalse(text, text.contains("null"));
        } finally {
            reader.close();
        }
        return report;
    }

    /** The report data the report service keeps. */
    private List<String> kept() {
        try (Stream<Path> files = Files.list(home.services.dataDir().resolve("reports"))) {
            return files.map(p -> {
                try {
                    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).collect(Collectors.toList());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
