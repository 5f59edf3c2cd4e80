package com.renvenix.x431pro.activity.data;

import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.pick;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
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
 * the report screen's playback page lists it, and tapping it opens ReplayActivity on that file
 * (not while a record runs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LiveDataRecordReplayTest {

    private final StandInSession session = new StandInSession();

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void recordedLiveDataIsListedAndReplayed() throws Exception {
        session.start("DEMO");
        DiagnoseActivity activity = session.openDiagnosis("DEMO");
        DiagnoseMenuFragment systems = waitFor(activity, DiagnoseMenuFragment.class, null);
        DiagnoseMenuFragment functions = pick(activity, systems, 0, DiagnoseMenuFragment.class);
        DataStreamSelectFragment select = pick(activity, functions, 2, DataStreamSelectFragment.class);
        select.rightBottomClickEvent(1, null);
        select.rightBottomClickEvent(3, null);
        StudyDiagFragment live = waitFor(activity, StudyDiagFragment.class, null);

        settle(); // the first second after the start is not recorded
        live.rightBottomClickEvent(StudyDiagFragment.RECORD_BUTTON, null);
        assertTrue(activity.getDiagInfo().isDatastreamRecord());
        File temp = new File(PathUtils.getTempRecordPath() + live.tempFileName);
        for (int i = 0; i < 100 && (!temp.isFile() || Files.readAllLines(temp.toPath()).size() < 3); i++) {
            StandInSession.idle(100);
            Thread.sleep(50);
        }
        live.rightBottomClickEvent(StudyDiagFragment.RECORD_BUTTON, null);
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

        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class,
                new Intent(session.app, ReportActivity.class)).setup().get();
        reports.playbackView.performClick();
        PlaybackFragment playback = null;
        for (Fragment f : reports.fragments) {
            if (f instanceof PlaybackFragment) {
                playback = (PlaybackFragment) f;
            }
        }
        for (int i = 0; i < 50 && (playback.listView == null || playback.listView.getCount() == 0); i++) {
            StandInSession.idle(100);
        }
        ListView list = playback.listView;
        assertEquals(1, list.getCount());

        // while a record runs, no saved one opens; a record that is not named is dropped
        live.rightBottomClickEvent(StudyDiagFragment.RECORD_BUTTON, null);
        StandInSession.idle(1600); // a tap 1.5 s after the last one counts
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(Shadows.shadowOf(reports).getNextStartedActivity());
        assertEquals(reports.getString(R.string.toast_mustbe_stop_record), ShadowToast.getTextOfLatestToast());
        File second = new File(PathUtils.getTempRecordPath() + live.tempFileName);
        for (int i = 0; i < 100 && !second.isFile(); i++) {
            StandInSession.idle(100);
            Thread.sleep(50);
        }
        live.rightBottomClickEvent(StudyDiagFragment.RECORD_BUTTON, null);
        live.renameDialog.secondButton.performClick();
        assertFalse(second.exists());
        assertEquals(1, new File(PathUtils.getReportDir()).list((dir, name) -> name.endsWith(".x431")).length);

        StandInSession.idle(1600);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent replay = Shadows.shadowOf(reports).getNextStartedActivity();
        assertNotNull("the record did not open", replay);
        assertEquals(ReplayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(saved.getPath(), new File(replay.getStringExtra("report_name")).getPath());

        ReplayActivity player = Robolectric.buildActivity(ReplayActivity.class, replay).setup().get();
        StandInSession.idle(200);
        ReplayFragment page = null;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReplayFragment) {
                page = (ReplayFragment) f;
            }
        }
        assertNotNull(page);
        assertEquals(lines, page.records);
        assertEquals(lines.size(), page.recordList.getAdapter().getCount());
    }
}
