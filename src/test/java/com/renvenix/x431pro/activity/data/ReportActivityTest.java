package com.renvenix.x431pro.activity.data;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.common.AppConfig;
import app.diagnose4.ReportDbUtils;
import app.dialog.BaseDialog;
import app.dialog.PrintFailureDialog;
import app.report5.HealthReportFragment2;
import app.util5.PathUtils;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.info.PdfViewerFragment;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.widget.panelview.SignView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import prefs.PreferenceHelper;

/**
 * The saved-reports job: a diagnosis report written as a PDF (ReportIntentService) and saved with
 * ReportDbUtils (as a finished diagnosis saves it) is listed on the report page the home page's
 * More, My reports opens (ReportActivity, HealthReportFragment2); tapping it opens the PDF viewer
 * (PdfSearchActivity, PdfViewerFragment), titled, on that file. The viewer's buttons: Signature
 * stamps the pad's picture on the first page; Print with no printer fails and offers the Wi-Fi print
 * settings (WifiPrintSettingActivity), which find the printer at the Wi-Fi network's gateway and
 * keep it, and the next print reaches it (a print server on this machine's port 9100); Share, by
 * e-mail, hands Android a chooser for the report attached. Ticked and deleted in the list, the
 * report leaves the list, the disk and the database. (One test: a second start of the program in
 * the same JVM does not host pages.) The viewer's page drawing is pdfium's native code (Android
 * libraries only), so no page is drawn on this host.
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
    public void savedReportIsListedOpenedSignedPrintedSharedAndDeleted() throws Exception {
        home = HomeSession.start("DEMO");
        Application app = home.app;
        File pdf = saveReport(app);
        int imagesBefore = imagesOnFirstPage(pdf);
        HealthReportFragment2 page = openReports(home, pdf);
        assertEquals("Volkswagen", page.adapter.data.get(0).getStrcarType());
        home.shot("reports/list.png");

        GDApplication.supportSignature = true; // an edition whose report viewer offers signing
        home.tap("Golf_20261215120000");
        assertTrue("the report was not opened", home.page() instanceof PdfSearchActivity);
        PdfSearchActivity viewer = (PdfSearchActivity) home.page();
        PdfViewerFragment report = (PdfViewerFragment) viewer.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        assertEquals(pdf.getPath(), report.filePath);
        assertTrue("the viewer has no title", home.shows(app.getString(R.string.car_diagnose_report)));
        home.shot("reports/viewer.png");

        // signed: the pad's picture stamped on the first page, the text kept
        home.tap(app.getString(R.string.electronic_signature));
        SignView pad = report.signaturePopup.signView;
        assertTrue("the signature pad has no size", pad.getWidth() > 0 && pad.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 160, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 160, 0));
        pad.getRootView().findViewById(R.id.btn_sign_save).performClick();
        assertTrue("the signature was not stamped", waitFor(() -> imagesOnFirstPage(pdf) > imagesBefore));
        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("WVWZZZ1KZAW000001"));
        } finally {
            reader.close();
        }

        // printed with no printer set: the failure offers the Wi-Fi print settings (an edition's
        // switch, which nothing in the program sets)
        PreferenceHelper.getInstance(app).putBoolean(AppConfig.showPrinterSetKey, true);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the menu's repeat guard (2 s)
        home.tap(app.getString(R.string.btn_print));
        assertTrue("no print failure was offered", waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrintFailureDialog));
        ((BaseDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        assertTrue("the print settings were not opened", home.page() instanceof WifiPrintSettingActivity);
        List<byte[]> printed = new CopyOnWriteArrayList<>();
        try (ServerSocket printer = new ServerSocket(WifiPrintSettingFragment.PRINT_PORT, 5, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> {
                while (!printer.isClosed()) {
                    try (Socket job = printer.accept(); InputStream in = job.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        in.transferTo(bytes);
                        printed.add(bytes.toByteArray());
                    } catch (Exception closed) {
                        return;
                    }
                }
            });
            server.start();
            DhcpInfo network = new DhcpInfo();
            network.gateway = 0x0100007F; // the Wi-Fi network's gateway: 127.0.0.1, as Android keeps it
            Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(network);
            WifiPrintSettingFragment setting = home.fragment(WifiPrintSettingFragment.class);
            home.tap(app.getString(R.string.connectbutton));
            assertTrue("the printer was not found", waitFor(() -> setting.nextButton.isEnabled()));
            assertEquals("127.0.0.1", PreferenceHelper.getInstance(app).getString(AppConfig.printerIpKey));
            home.shot("reports/print-settings.png");
            home.page().finish();

            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            menuButton(report.bottomLayout, R.string.btn_print).performClick();
            assertTrue("the report did not reach the printer", waitFor(() -> printed.stream()
                    .anyMatch(job -> job.length > 2 && job[0] == 0x1B && job[1] == 0x40)));
        }

        // shared by e-mail: a chooser for a send intent with the report attached
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        menuButton(report.bottomLayout, R.string.btn_share).performClick();
        assertTrue("the share page was not opened", home.page() instanceof ShareActivity);
        home.shot("reports/share.png");
        home.tap(app.getString(R.string.share_by_email));
        Intent chooser = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was handed to Android", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("mailto", send.getSelector().getData().getScheme());
        home.page().finish();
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

    private static int imagesOnFirstPage(File pdf) {
        try {
            PdfReader reader = new PdfReader(pdf.getPath());
            try {
                PdfDictionary resources = reader.getPageN(1).getAsDict(PdfName.RESOURCES);
                PdfDictionary images = resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
                return images == null ? 0 : images.size();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return -1; // being rewritten
        }
    }

    /** The bottom bar's button made from that label's resource. */
    public static View menuButton(ViewGroup bottomLayout, int label) {
        ViewGroup bar = bottomLayout.findViewById(R.id.bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (Integer.valueOf(label).equals(bar.getChildAt(i).getTag(R.id.view_tag_menu))) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no menu button " + label);
    }
}
