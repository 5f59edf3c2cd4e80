package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.db.DbHelper;
import app.history2.HistoryFragment2;
import app.history2.HistoryListPresenter;
import app.history2.HistoryShowAllFragment;
import app.dialog.LoadingDialog;
import app.util5.PathUtils;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import diagnose.StandInSession;

/**
 * The vehicle history job, from the home page: a diagnosis session (the DEMO software, the engine
 * unit's fault codes read) is recorded by the vehicle software in the history database; More,
 * Diagnosis history lists it for this connector with the VIN it read, and its row opens the
 * record with the vehicle and the codes. Diagnosing the vehicle again needs its software bought:
 * the stand-in's store sells none, so the code refuses it with its word.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HistoryActivityTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void diagnosedVehicleIsRecordedWithItsCodes() throws Exception {
        HistoryListPresenter.instance = null; // the presenter of an earlier test's page
        home = HomeSession.start("DEMO");
        StandInSession.readCodesAndExit(home, "DEMO");

        home.more("Diagnosis history");
        assertTrue(home.until(() -> home.fragment(HistoryFragment2.class) != null)); // the start check runs in the background
        HistoryListPresenter list = (HistoryListPresenter) home.fragment(HistoryFragment2.class).presenter;
        assertTrue(home.until(() -> list.records.size() == 1));
        assertEquals("WVWZZZ1KZ8W123456", list.records.get(0).getVIN());
        assertTrue(home.shows(home.app.getString(R.string.vin_code) + " WVWZZZ1KZ8W123456"));
        ListView rows = list.listView;
        assertEquals(1, rows.getChildCount());
        TextView counts = rows.getChildAt(0).findViewById(R.id.tv_history_sys_info);
        assertEquals(home.app.getString(R.string.diag_sys_number) + " 1 " + home.app.getString(R.string.code_number) + "2",
                counts.getText().toString());
        View diagnose = rows.getChildAt(0).findViewById(R.id.btn_diagnose);
        assertTrue("the diagnose button is not laid out", diagnose.isShown() && diagnose.getWidth() > 0);

        diagnose.performClick();
        assertTrue(home.until(() -> home.app.getString(R.string.did_not_purchase_this_car_software)
                .equals(ShadowToast.getTextOfLatestToast())));

        rows.getChildAt(0).findViewById(R.id.view_history_item_bg).performClick();
        assertTrue(home.until(() -> home.fragment(HistoryShowAllFragment.class) != null
                && home.fragment(HistoryShowAllFragment.class).dtcAdapter.getCount() == 2));
        home.idle(500);
        List<String> record = StandInSession.texts(home.fragment(HistoryShowAllFragment.class).rootView, new ArrayList<>());
        assertTrue(record.toString(), record.contains("WVWZZZ1KZ8W123456") && record.contains("Golf"));
        assertTrue(record.toString(), record.contains("P0301") && record.contains("Cylinder 1 misfire detected"));
        assertTrue(record.toString(), record.contains("P0171") && record.contains("Engine control module"));
        assertTrue(home.shows("P0301"));
        home.shot("history.png");
        // Back shows the list, and Back on it leaves for the home page
        home.back();
        assertTrue(home.until(() -> home.fragment(HistoryFragment2.class) != null && home.fragment(HistoryShowAllFragment.class) == null));
        home.back();
        assertTrue("Back did not leave the history: " + home.page(), home.until(() -> home.page() instanceof HomePageActivityNew));
    }

    @Test
    public void recordShowsThePlateAndEngineOfItsVehicle() throws Exception {
        HistoryListPresenter.instance = null; // the presenter of an earlier test's page
        home = HomeSession.start("DEMO");
        StandInSession.readCodesAndExit(home, "DEMO");
        // the record as a vehicle software that read the plate and engine writes it, with the VIN
        ContentValues row = new ContentValues();
        row.put("LicenseNumber", "WOB-ZK 295");
        row.put("Engine", "1.4 TSI");
        DbHelper.getInstance(home.app).helper.getWritableDatabase().update("Vehicle", row, null, null);

        openTheRecord();
        List<String> record = StandInSession.texts(home.fragment(HistoryShowAllFragment.class).rootView, new ArrayList<>());
        assertTrue(record.toString(), StandInSession.contains(record, "WOB-ZK 295") && StandInSession.contains(record, "1.4 TSI"));
    }

    @Test
    public void selectAllLetsTheVehiclesBeDeleted() throws Exception {
        HistoryListPresenter.instance = null; // the presenter of an earlier test's page
        home = HomeSession.start("DEMO");
        StandInSession.readCodesAndExit(home, "DEMO");

        home.more("Diagnosis history");
        assertTrue(home.until(() -> home.fragment(HistoryFragment2.class) != null));
        HistoryListPresenter list = (HistoryListPresenter) home.fragment(HistoryFragment2.class).presenter;
        assertTrue(home.until(() -> !list.records.isEmpty()));
        home.tap(home.app.getString(R.string.common_select));
        View delete = (View) HomeSession.find(home.fragment(HistoryFragment2.class).getView(), home.app.getString(R.string.btn_del)).getParent();
        boolean deleteEnabled = delete.isEnabled();
        home.tap(home.app.getString(R.string.btn_del));
        assertTrue(home.until(() -> list.records.isEmpty()));
        assertTrue("Delete stays disabled after Select all", deleteEnabled);
    }

    @Test
    public void aRecordWhoseReportCannotBeSavedClosesItsWaitDialog() throws Exception {
        HistoryListPresenter.instance = null; // the presenter of an earlier test's page
        home = HomeSession.start("DEMO");
        StandInSession.readCodesAndExit(home, "DEMO");

        HistoryListPresenter list = openTheRecord();
        assertEquals(1, list.records.size());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 900_000, 900_000);
        // the report's data cannot be written: a folder with files holds its file name
        File kept = new File(PathUtils.getRootDir(), "temp/report_info/kept");
        assertTrue(kept.mkdirs());
        home.tap(home.app.getString(R.string.btn_share));
        assertTrue(home.until(() -> home.app.getString(R.string.diagnose_report_create_pdf_file_err)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertFalse("the wait dialog stays on after the failed save", LoadingDialog.isLoadingShowing());
        // the folder and the record go, as the other cases expect none
        assertTrue(kept.delete() && kept.getParentFile().delete());
        home.back();
        assertTrue(home.until(() -> home.fragment(HistoryShowAllFragment.class) == null));
        home.tap(home.app.getString(R.string.common_select)).tap(home.app.getString(R.string.btn_del));
        assertTrue(home.until(() -> list.records.isEmpty()));
    }

    /** More, Diagnosis history, then the session's row: its record page with the two codes. */
    private HistoryListPresenter openTheRecord() {
        home.more("Diagnosis history");
        assertTrue(home.until(() -> home.fragment(HistoryFragment2.class) != null));
        HistoryListPresenter list = (HistoryListPresenter) home.fragment(HistoryFragment2.class).presenter;
        assertTrue(home.until(() -> !list.records.isEmpty()));
        list.listView.getChildAt(0).findViewById(R.id.view_history_item_bg).performClick();
        assertTrue(home.until(() -> home.fragment(HistoryShowAllFragment.class) != null
                && home.fragment(HistoryShowAllFragment.class).dtcAdapter.getCount() == 2));
        home.idle(500);
        return list;
    }
}
