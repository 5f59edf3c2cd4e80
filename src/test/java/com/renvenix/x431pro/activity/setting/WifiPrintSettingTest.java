package com.renvenix.x431pro.activity.setting;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.common.AppConfig;
import app.dialog.BaseDialog;
import app.dialog.PrintFailureDialog;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.info.PdfViewerFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import prefs.PreferenceHelper;

/**
 * Wi-Fi print settings: a report printed from the report viewer with no printer set fails and
 * offers the print settings (PrintFailureDialog); WifiPrintSettingActivity finds the printer at the
 * Wi-Fi network's gateway and keeps its address, and the next print of the report reaches that
 * printer (a print server on this machine's port 9100).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPrintSettingTest {

    @Test
    public void printerKeptInTheSettingsTakesTheNextPrint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putBoolean(AppConfig.showPrinterSetKey, true); // reports go to the Wi-Fi printer
        File pdf = new File(app.getFilesDir(), "Golf_report.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("VIN WVWZZZ1KZAW000001 P0301"));
        document.close();

        // as the report list opens a report
        Intent report = new Intent(app, PdfSearchActivity.class).putExtra("file_path", pdf.getPath())
                .putExtra("docType", 3).putExtra("isShowBtn", true);
        PdfSearchActivity viewer = Robolectric.buildActivity(PdfSearchActivity.class, report).setup().get();
        PdfViewerFragment page = (PdfViewerFragment) viewer.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        View print = menuButton(page.bottomLayout, R.string.btn_print);
        // menu taps within 2 s (of the clock that starts with the app) are dropped
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print.performClick();
        assertTrue("no print failure was offered", waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrintFailureDialog));
        ((BaseDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        Intent open = Shadows.shadowOf(viewer).getNextStartedActivity();
        assertNotNull("the print settings were not opened", open);
        assertEquals(WifiPrintSettingActivity.class.getName(), open.getComponent().getClassName());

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
            network.gateway = 0x0100007F; // 127.0.0.1, as Android keeps it
            Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(network);

            WifiPrintSettingActivity settings = Robolectric.buildActivity(WifiPrintSettingActivity.class, open).setup().get();
            WifiPrintSettingFragment setting = null;
            for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
                if (f instanceof WifiPrintSettingFragment) {
                    setting = (WifiPrintSettingFragment) f;
                }
            }
            assertNotNull("the print settings page shows no setting", setting);
            setting.connectButton.performClick();
            WifiPrintSettingFragment connected = setting;
            assertTrue("the printer was not found", waitFor(() -> connected.nextButton.isEnabled()));
            assertEquals("127.0.0.1", prefs.getString(AppConfig.printerIpKey));

            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            print.performClick();
            assertTrue("the report did not reach the printer", waitFor(() -> printed.stream()
                    .anyMatch(job -> job.length > 2 && job[0] == 0x1B && job[1] == 0x40)));
        }
    }

    private static View menuButton(ViewGroup bottomLayout, int label) {
        ViewGroup bar = bottomLayout.findViewById(R.id.bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (Integer.valueOf(label).equals(bar.getChildAt(i).getTag(R.id.view_tag_menu))) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no menu button " + label);
    }
}
