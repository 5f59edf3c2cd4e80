package com.renvenix.x431pro.activity.data;

import static diagnose.StandInSession.diagnose;
import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.diagnose.ui.DataStreamSelectFragment;
import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui.RecordRenameDialog;
import app.diagnose.ui.StudyDiagFragment;
import app.replay.ReplayFragment;
import app.report5.PlaybackFragment;
import app.util5.PathUtils;
import diagnose.StandInSession;

/**
 * Live data recorded and played back: in a diagnosis on the connector stand-in the live data
 * page's Record button writes the changing values, Stop asks for a name and saves the record;
 * from the home page, More, My reports, the Diagnosis playback tab lists it, and tapping it opens
 * ReplayActivity on that file (not while a record runs), which plays the recorded frames one after
 * the other in the live data page's columns; a record that cannot be read says No data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LiveDataRecordReplayTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    private static int lineCount(File file) {
        try {
            return file.isFile() ? Files.readAllLines(file.toPath()).size() : 0;
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    /** From the start: DEMO, Engine control module, Read Data Stream, Select all, Confirm. */
    private StudyDiagFragment openLiveData() throws Exception {
        home = HomeSession.start("DEMO");
        diagnose(home, "DEMO");
        DiagnoseActivity activity = diagnosis(home);
        tap(home, "Engine control module", DiagnoseMenuFragment.class);
        tap(home, "Read Data Stream", DataStreamSelectFragment.class);
        settle();
        home.tap(activity.getString(R.string.btn_selectall));
        return tap(home, activity.getString(R.string.btn_confirm), StudyDiagFragment.class);
    }

    @Test
    public void recordedLiveDataIsListedAndReplayed() throws Exception {
        StudyDiagFragment live = openLiveData();
        DiagnoseActivity activity = (DiagnoseActivity) live.getActivity();

        settle(); // the first second after the start is not recorded
        home.tap(activity.getString(R.string.btn_record));
        assertTrue(activity.getDiagInfo().isDatastreamRecord());
        File temp = new File(PathUtils.getTempRecordPath() + live.tempFileName);
        assertTrue("nothing recorded", home.until(() -> lineCount(temp) >= 3));
        home.tap(activity.getString(R.string.btn_stop_record));
        assertFalse(activity.getDiagInfo().isDatastreamRecord());
        RecordRenameDialog dialog = live.renameDialog;
        assertNotNull("Stop did not ask for a name", dialog);
        dialog.inputField.setText("Idle run");
        dialog.firstButton.performClick();
        assertFalse(dialog.isShowing());
        File saved = new File(PathUtils.getReportDir(), live.fileNamePrefix + "_Idle run.x431");
        assertTrue(saved + " was not saved", saved.isFile());
        assertFalse(temp.exists());
        List<String> lines = Files.readAllLines(saved.toPath());
        assertTrue(lines.toString(), lines.size() >= 3 && lines.get(0).contains("|Engine speed=")
                && lines.get(0).contains(" rpm"));
        assertTrue("the values did not change while recording",
                lines.stream().map(line -> line.substring(line.indexOf('|'))).distinct().count() > 1);

        // a record that is not named is dropped
        home.tap(activity.getString(R.string.btn_record));
        File second = new File(PathUtils.getTempRecordPath() + live.tempFileName);
        assertTrue(home.until(second::isFile));
        home.tap(activity.getString(R.string.btn_stop_record));
        live.renameDialog.secondButton.performClick();
        assertFalse(second.exists());
        assertEquals(1, new File(PathUtils.getReportDir()).list((dir, file) -> file.endsWith(".x431")).length);
        // a record that cannot be read, beside it
        Files.write(new File(PathUtils.getReportDir(), live.fileNamePrefix + "_Broken.x431").toPath(),
                new byte[]{0, 1, 2, 'x', '\n', 7});

        // while a record runs, no saved one opens
        home.tap(activity.getString(R.string.btn_record));
        home.tapTitle(R.drawable.select_right_top_btn_home);
        home.more("My reports").tap(home.app.getString(R.string.mine_tv_diagnosis_playback));
        PlaybackFragment playback = home.fragment(PlaybackFragment.class);
        home.until(() -> playback.listView != null && playback.listView.getCount() >= 2);
        assertEquals(2, playback.listView.getCount());
        String name = live.fileNamePrefix + "_Idle run";
        assertTrue("the record is not on screen", home.shows(name));
        home.shot("playback.png");

        home.tap(name);
        assertTrue(home.page() instanceof ReportActivity);
        assertEquals(home.app.getString(R.string.toast_mustbe_stop_record), ShadowToast.getTextOfLatestToast());
        // the running record stopped and dropped (on its page, which the page switcher brings back:
        // the switcher hands MainActivity a new intent, which HomeSession does not deliver)
        live.rightBottomClickEvent(StudyDiagFragment.RECORD_BUTTON, null);
        live.renameDialog.secondButton.performClick();

        home.tap(name);
        assertTrue("the record did not open", home.page() instanceof ReplayActivity);
        ReplayActivity player = (ReplayActivity) home.page();
        assertEquals(saved.getPath(), new File(player.getIntent().getStringExtra("report_name")).getPath());
        ReplayFragment page = home.fragment(ReplayFragment.class);
        assertEquals(lines, page.records);
        assertEquals(lines.size(), page.frames.size());
        // the frames play one after the other, each item in the name and value columns
        home.idle(3000);
        assertEquals(lines.size() - 1, page.frameIndex);
        List<String> last = StandInSession.texts(page.recordList.getAdapter().getView(0, null, page.recordList), new java.util.ArrayList<>());
        String engine = lines.get(lines.size() - 1).split("\\|")[1];
        assertTrue(last.toString(), last.contains("Engine speed") && last.contains(engine.substring(engine.indexOf('=') + 1)));
        home.shot("replay.png");

        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        home.tap(live.fileNamePrefix + "_Broken");
        ReplayFragment broken = home.fragment(ReplayFragment.class);
        assertTrue(broken.frames.isEmpty());
        assertTrue("the unreadable record says nothing", home.shows(home.app.getString(R.string.noDataTips)));
    }

    @Test
    public void aNameInUseKeepsTheSavedRecord() throws Exception {
        StudyDiagFragment live = openLiveData();
        DiagnoseActivity activity = (DiagnoseActivity) live.getActivity();
        settle();
        home.tap(activity.getString(R.string.btn_record));
        File temp = new File(PathUtils.getTempRecordPath() + live.tempFileName);
        assertTrue("nothing recorded", home.until(() -> lineCount(temp) >= 3));
        home.tap(activity.getString(R.string.btn_stop_record));
        live.renameDialog.inputField.setText("Cold start");
        live.renameDialog.firstButton.performClick();
        File saved = new File(PathUtils.getReportDir(), live.fileNamePrefix + "_Cold start.x431");
        assertTrue(saved + " was not saved", saved.isFile());
        byte[] first = Files.readAllBytes(saved.toPath());

        // a second record named as the first
        home.tap(activity.getString(R.string.btn_record));
        File second = new File(PathUtils.getTempRecordPath() + live.tempFileName);
        assertTrue("nothing recorded", home.until(() -> lineCount(second) >= 3));
        home.tap(activity.getString(R.string.btn_stop_record));
        RecordRenameDialog dialog = live.renameDialog;
        dialog.inputField.setText("Cold start");
        dialog.firstButton.performClick();
        assertTrue("the name in use was taken", dialog.isShowing());
        assertArrayEquals("the saved record was overwritten", first, Files.readAllBytes(saved.toPath()));
        dialog.secondButton.performClick();
    }

    @Test
    public void aMonthPickedAgainAfterTheMakeTabFiltersTheRecords() throws Exception {
        home = HomeSession.start("DEMO");
        // records kept from two months
        File november = new File(PathUtils.getReportDir(), "DEMO_Cold start.x431");
        File december = new File(PathUtils.getReportDir(), "DEMO_Idle run.x431");
        november.getParentFile().mkdirs();
        Files.write(november.toPath(), "1|Engine speed=800 rpm\n".getBytes());
        Files.write(december.toPath(), "1|Engine speed=900 rpm\n".getBytes());
        november.setLastModified(LocalDateTime.of(2026, 11, 10, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        december.setLastModified(LocalDateTime.of(2026, 12, 15, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());

        home.more("My reports").tap(home.app.getString(R.string.mine_tv_diagnosis_playback));
        PlaybackFragment playback = home.fragment(PlaybackFragment.class);
        assertTrue(home.until(() -> playback.listView != null && playback.listView.getCount() == 2));
        // the newest month heads the date list; picked, it lists its record only
        String newest = ((TextView) playback.expandList.getChildAt(0).findViewById(R.id.tv_date)).getText().toString();
        home.tap(newest);
        assertEquals(1, playback.listView.getCount());

        // to the make list and back: every record again, then the same month picked again
        HomeSession.find(playback.tabStrip, home.app.getString(R.string.car_make)).performClick();
        home.idle(1500);
        HomeSession.find(playback.tabStrip, home.app.getString(R.string.onekeyfeedback_car_date)).performClick();
        home.idle(1500);
        assertEquals(2, playback.listView.getCount());
        home.tap(newest);
        assertEquals("the month picked again did not filter the records", 1, playback.listView.getCount());
    }
}
