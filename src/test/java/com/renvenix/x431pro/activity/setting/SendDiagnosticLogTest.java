package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import app.diagnose4.DiagnosticLogHelper.LogFileInfo;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import diagnose.StandInSession;
import feedback.MessageDetailButtonDialog;

/**
 * Diagnostic feedback, from the home page: after a diagnosis (the DEMO software, the engine unit's
 * codes read) the vehicle software's log of the session is there; More, Diagnostic feedback shows
 * the vehicle's tile, which opens the send page; its chooser lists the log; with the checked log the
 * page refuses a problem without a description in the code's words and sends the log with the
 * user's description to the log service, which keeps the zipped log with the vehicle's details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SendDiagnosticLogTest {
    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    /** The dialog of that class on screen, or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** A session of DEMO read by a signed-in user, then More, Diagnostic feedback: its vehicle tiles. */
    private void openVehicleTiles() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        LoginActivityTest.logIn(home, "owner9", "secret12");
        StandInSession.readCodesAndExit(home, "DEMO");
        home.more("Diagnostic feedback");
        assertTrue("no vehicle tile", home.until(() -> home.page() instanceof FeedbackActivity && home.shows("DEMO")));
    }

    @Test
    public void sessionLogIsSentWithTheUsersDescription() throws Exception {
        openVehicleTiles();
        // the vehicle's tile opens the send page, its notice closed; the page's chooser lists the session's log
        home.tap("DEMO");
        assertTrue("no send page", home.until(() -> home.page() instanceof SendDiagnosticLogActivity1));
        SendDiagnosticLogActivity1 send = (SendDiagnosticLogActivity1) home.page();
        assertTrue(home.until(() -> shown(MessageDetailButtonDialog.class) != null));
        StandInSession.tapDialog(home, shown(MessageDetailButtonDialog.class), home.app.getString(R.string.btn_confirm));
        home.tap(home.app.getString(R.string.feedback_choose_logs));
        assertTrue(home.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_log_file) != null));
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView logs = chooser.findViewById(R.id.lv_select_log_file);
        assertTrue(home.until(() -> logs.getChildCount() == 1));
        LogFileInfo log = (LogFileInfo) logs.getAdapter().getItem(0);
        byte[] written = Files.readAllBytes(java.nio.file.Paths.get(log.getFullFilePath()));
        logs.performItemClick(logs.getChildAt(0), 0, 0);
        StandInSession.tapDialog(home, chooser, home.app.getString(R.string.btn_confirm));

        // the send page with the log
        assertEquals(1, send.fileListAdapter.getCount());
        send.findViewById(R.id.cb_consult_error).performClick();
        home.idle(500);
        home.tap(home.app.getString(R.string.mine_submit));
        assertEquals(home.app.getString(R.string.feedback_question_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) send.findViewById(R.id.edit_question_description_others)).setText("Engine will not start after the codes were cleared");
        ((EditText) send.findViewById(R.id.edit_contact_others)).setText("owner9@example.com");
        home.tap(home.app.getString(R.string.mine_submit));
        String sent = home.app.getString(R.string.setting_upload_log_offline_tips2, 1, 0);
        assertTrue("no result", home.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StandInSession.contains(StandInSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                new ArrayList<>()), sent)));

        // the log service keeps the zipped log of the session with the vehicle and the description
        List<Path> kept;
        try (Stream<Path> files = Files.list(home.services.dataDir().resolve("logs"))) {
            kept = files.sorted().collect(Collectors.toList());
        }
        Path zip = kept.stream().filter(p -> p.toString().endsWith(".zip")).findFirst()
                .orElseThrow(() -> new AssertionError("no log kept: " + kept));
        byte[] zipped = null;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().equals(log.getFilename())) {
                    zipped = in.readAllBytes();
                }
            }
        }
        assertNotNull("the log is not in the zip", zipped);
        assertTrue("the log sent is not the session's", written.length > 0 && java.util.Arrays.equals(written, zipped));
        Path record = kept.stream().filter(p -> p.toString().endsWith(".json")).findFirst().get();
        String fields = new String(Files.readAllBytes(record), StandardCharsets.UTF_8);
        assertTrue(fields, fields.contains("WVWZZZ1KZ8W123456"));
        assertTrue(fields, fields.contains("Engine will not start after the codes were cleared"));
    }

    @Test
    public void aLongPressOnTheVehicleTileOpensTheSendPageOnce() throws Exception {
        openVehicleTiles();
        // the vehicle's tile held down as a finger does, then let go
        View tile = HomeSession.find(home.page().getWindow().getDecorView(), "DEMO");
        while (!(tile.getParent() instanceof AdapterView)) {
            tile = (View) tile.getParent();
        }
        View grid = (View) tile.getParent();
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        home.idle(ViewConfiguration.getLongPressTimeout() + 500);
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        home.idle(500);
        int opened = 0;
        for (Intent started; (started = Shadows.shadowOf(home.app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && SendDiagnosticLogActivity1.class.getName().equals(started.getComponent().getClassName())) {
                opened++;
            }
        }
        assertEquals("the send page was not opened once", 1, opened);
    }
}
