package com.renvenix.x431pro.activity.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Collections;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account4.TpmsSoftInfoFragment;
import app.dialog.DownloadProgressDialog;
import app.remote2.DataSourceService;
import app.util5.PathUtils;
import diagnose.StandInSession;

/**
 * TPMS: with the TPMS software not installed, More, Tool box, TPMS gun offers it; Update now
 * downloads (shown as downloading) the version the services offer; a file that fails its MD5 is
 * not installed and the TPMS gun offers it again; one skipped during the transfer ("Skip the
 * software download?" Yes) stops and is not installed, and the TPMS gun offers it again, as does
 * one skipped while the download's software list is still asked for, whose list coming back
 * later, with or without the software, leaves the next download alone; the next
 * one is installed, and the TPMS page opens at once (with another software in the car list that
 * the start read) (DiagnoseTPMSActivity with the software's bundle that SyteVexManager builds): it lists the newest
 * installed version with the help text of the version, and, with no tyre-sensor tool (TPMS gun)
 * known yet, goes to the tool's Bluetooth page to read its serial number. Installed at the start,
 * the TPMS page shows the version's help with its body whole, where it names the title again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiagnoseTPMSTest {
    private HomeSession home;

    @After
    public void stop() {
        HomeSession.seed = null;
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void toolBoxTpmsGunListsTheNewestVersionWithItsHelpAndReadsTheTool() throws Exception {
        // the network between also holds a software list's request (on a thread of its own, the
        // server goes on): the one after `passing` more, until answered; then passes it on, or
        // answers it without the software
        AtomicInteger passing = new AtomicInteger(-1);
        AtomicInteger held = new AtomicInteger();
        Semaphore answers = new Semaphore(0);
        AtomicBoolean withoutSoft = new AtomicBoolean();
        HomeSession.seed = services -> {
            try {
                services.mapKey(DataSourceService.KEY_LATEST_SOFTS, "/held/softs");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            services.handleRaw("/held/softs", exchange -> {
                byte[] form = exchange.getRequestBody().readAllBytes();
                boolean hold = passing.getAndDecrement() == 0;
                new Thread(() -> {
                    try {
                        if (hold) {
                            held.incrementAndGet();
                            answers.tryAcquire(30, TimeUnit.SECONDS);
                            if (withoutSoft.get()) {
                                exchange.sendResponseHeaders(500, -1);
                                return;
                            }
                        }
                        HttpURLConnection list = (HttpURLConnection) new URL(services.baseUrl() + "/svc/getLatestDiagSofts").openConnection();
                        list.setDoOutput(true);
                        list.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                        list.getOutputStream().write(form);
                        byte[] reply = list.getInputStream().readAllBytes();
                        exchange.sendResponseHeaders(200, reply.length);
                        exchange.getResponseBody().write(reply);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        exchange.close();
                    }
                }).start();
            });
        };
        // a software is installed already, so the car list that the start reads is not empty
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("tyres1", "tyres1@example.com", "", "secret12");
        Path zip = home.services.upgrades.addSoftware(StandInSession.SERIAL, "TPMS", "TPMS", "V1.10", Collections.singletonMap("INI_EN",
                "TPMS sensor tool\nReads and programs the tyre sensors.".getBytes(StandardCharsets.UTF_8)), LocalDate.now().plusYears(1).toString());
        // the network between: the first three transfers stall after a few bytes until released, the
        // first then arrives with a byte too many (still a whole zip); later ones arrive as sent
        Semaphore stalled = new Semaphore(0);
        AtomicInteger transfers = new AtomicInteger();
        home.services.handleRaw("/soft/file/TPMS/", exchange -> {
            byte[] bytes = Files.readAllBytes(zip);
            int n = transfers.getAndIncrement();
            boolean first = n == 0;
            exchange.sendResponseHeaders(200, bytes.length + (first ? 1 : 0));
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes, 0, 16);
                out.flush();
                if (n < 3) {
                    stalled.tryAcquire(30, TimeUnit.SECONDS);
                }
                out.write(bytes, 16, bytes.length - 16);
                out.write(first ? new byte[1] : new byte[0]);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
        });
        LoginActivityTest.logIn(home, "tyres1", "secret12");

        // not installed yet: Update now downloads the software offered, shown as downloading; the
        // file that arrived is refused by its MD5, so nothing counts as installed
        home.more("Tool box").tap("TPMS gun");
        String updateNow = home.app.getString(R.string.remind_update_button_now);
        StandInSession.tapDialog(home, updateNow);
        String downloading = home.app.getString(R.string.down_state_1);
        assertTrue("the download is not shown", home.until(() -> HomeSession.dialog(downloading) instanceof DownloadProgressDialog
                && !((DownloadProgressDialog) HomeSession.dialog(downloading)).progressBar.isIndeterminate()
                && ((DownloadProgressDialog) HomeSession.dialog(downloading)).progressBar.getProgress() > 0));
        stalled.release();
        String notDownloaded = home.app.getString(R.string.soft_download_tip, "TPMS");
        assertTrue("no download failure told", home.until(() -> notDownloaded.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        File versions = new File(PathUtils.getSoftPackagePath(home.app, StandInSession.SERIAL), "TPMS");
        assertEquals("a version folder was left", 0, versions.list() == null ? 0 : versions.list().length);

        // Exit on the gun's Bluetooth page that the tap opened: the TPMS gun offers it again; Back
        // during the transfer, "Skip the software download?" Yes: the download stops, nothing is
        // installed even when the transfer goes on, and the TPMS gun offers it again
        home.tap(home.app.getString(R.string.btn_exit)).tap("TPMS gun");
        StandInSession.tapDialog(home, updateNow);
        assertTrue("the download is not shown", home.until(() -> HomeSession.dialog(downloading) instanceof DownloadProgressDialog
                && ((DownloadProgressDialog) HomeSession.dialog(downloading)).progressBar.getProgress() > 0));
        HomeSession.dialog(downloading).onBackPressed();
        StandInSession.tapDialog(home, home.app.getString(R.string.yes));
        stalled.release();
        home.idle(3000);
        assertEquals("a skipped download was installed", 0, versions.list() == null ? 0 : versions.list().length);
        // twice skipped while the download's software list is still asked for (after Update now's
        // own one): the first one's list comes back with the software, and nothing downloads
        for (int skip = 1; skip <= 2; skip++) {
            home.tap(home.app.getString(R.string.btn_exit)).tap("TPMS gun");
            passing.set(1);
            StandInSession.tapDialog(home, updateNow);
            int asked = skip;
            assertTrue("the software list was not asked for", home.until(() -> held.get() == asked));
            assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog);
            ShadowDialog.getLatestDialog().onBackPressed();
            StandInSession.tapDialog(home, home.app.getString(R.string.yes));
            if (skip == 1) {
                answers.release();
                home.idle(3000);
                assertEquals("a download skipped before its transfer was installed", 0, versions.list() == null ? 0 : versions.list().length);
            }
        }
        // the next one's transfer runs when the second skipped one's list comes back without the
        // software: that failure is not this download's
        home.tap(home.app.getString(R.string.btn_exit)).tap("TPMS gun");
        StandInSession.tapDialog(home, updateNow);
        assertTrue("the download is not shown", home.until(() -> HomeSession.dialog(downloading) instanceof DownloadProgressDialog
                && ((DownloadProgressDialog) HomeSession.dialog(downloading)).progressBar.getProgress() > 0));
        withoutSoft.set(true);
        answers.release();
        home.idle(3000);
        assertTrue("a skipped download's list failure ended the next download", HomeSession.dialog(downloading) != null);
        stalled.release();
        File newest = new File(PathUtils.getSoftPackagePath(home.app, StandInSession.SERIAL), "TPMS" + File.separator + "V1.10");
        assertTrue("the software was not installed", home.until(() -> new File(newest, "INI_EN").isFile()));
        // the TPMS page on screen, its list showing the version
        assertTrue("the TPMS page did not open: " + home.main.getCurrentActivity(), home.until(() -> home.main.getCurrentActivity()
                instanceof DiagnoseTPMSActivity && HomeSession.find(home.main.getWindow().getDecorView(), "V1.10") != null));
        DiagnoseTPMSActivity activity = (DiagnoseTPMSActivity) home.main.getCurrentActivity();
        Fragment[] f = new Fragment[1];
        assertTrue(home.until(() -> (f[0] = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier))
                instanceof TpmsSoftInfoFragment && f[0].getView() != null));
        TpmsSoftInfoFragment page = (TpmsSoftInfoFragment) f[0];

        ListView list = page.getView().findViewById(R.id.lv_carver);
        assertEquals(1, list.getAdapter().getCount());
        TextView title = activity.findViewById(R.id.tv_ini_title);
        // the help text is read on the fragment's background task
        assertTrue(home.until(() -> "TPMS sensor tool".equals(title.getText().toString())));

        Intent next = Shadows.shadowOf(home.app).getNextStartedActivity();
        while (next != null && !next.getBooleanExtra("isGetSytevexSerial", false)) {
            next = Shadows.shadowOf(home.app).getNextStartedActivity();
        }
        assertNotNull("the tool page was not opened", next);
        assertEquals(BluetoothSytevexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void toolBoxTpmsGunShowsTheWholeHelpOfTheInstalledVersion() throws Exception {
        // the TPMS software installed at the start, its help's first line (the title) also named
        // in the help's body
        HomeSession.seed = services -> {
            File ini = new File(PathUtils.getSoftPackagePath(org.robolectric.RuntimeEnvironment.getApplication(), StandInSession.SERIAL),
                    "TPMS" + File.separator + "V1.00" + File.separator + "INI_EN");
            try {
                Files.createDirectories(ini.getParentFile().toPath());
                Files.write(ini.toPath(), "TPMS\nThe TPMS gun reads and programs the tyre sensors.".getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        };
        home = HomeSession.start("DEMO", "TPMS");
        home.more("Tool box").tap("TPMS gun");
        assertTrue("the TPMS page did not open: " + home.main.getCurrentActivity(), home.until(() -> home.main.getCurrentActivity()
                instanceof DiagnoseTPMSActivity && HomeSession.find(home.main.getWindow().getDecorView(), "V1.00") != null));
        DiagnoseTPMSActivity activity = (DiagnoseTPMSActivity) home.main.getCurrentActivity();
        TextView title = activity.findViewById(R.id.tv_ini_title);
        TextView text = activity.findViewById(R.id.tv_ini_text);
        // the help text is read on the fragment's background task
        assertTrue(home.until(() -> "TPMS".equals(title.getText().toString())));
        assertEquals("    \nThe TPMS gun reads and programs the tyre sensors.", text.getText().toString());
    }

    @Test
    public void toolBoxTpmsGunOnATabletWithoutBluetoothOpensTheToolPage() throws Exception {
        home = HomeSession.start("DEMO");
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        home.more("Tool box").tap("TPMS gun");
        // no tool known yet: the tool's Bluetooth page opens to connect one
        assertTrue("the tool page did not open: " + home.page(), home.until(() -> home.page() instanceof BluetoothSytevexActivity
                && home.page().getIntent().getBooleanExtra("isSytevexConnect", false)));
    }
}
