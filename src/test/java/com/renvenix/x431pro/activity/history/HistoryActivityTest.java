package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;

import app.db.DbHelper;
import app.history2.HistoryFragment2;
import app.history2.HistoryListPresenter;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import diagnose.StandInSession;

/**
 * The vehicle history job, from the home page's More: the vehicles the diagnosis software recorded
 * in its history database for this connector are listed on the history page, each with its
 * diagnose button; those of another connector are not. Diagnosing a listed vehicle again needs its
 * software bought: the stand-in's store sells none, so the code refuses it with its word.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HistoryActivityTest {

    private HomeSession home;

    @After
    public void tearDown() {
        if (home != null) {
            home.stop();
        }
    }

    /** A vehicle as the diagnosis software records it in its history database. */
    private void record(String serialNo, String vin, String software, String make) {
        ContentValues row = new ContentValues();
        row.put("SN", serialNo);
        row.put("Language", 0);
        row.put("TimeStamp", "2026-12-15 12:00:00");
        row.put("VehicleUID", software);
        row.put("VIN", vin);
        row.put("Mark", make);
        row.put("Model", "Golf");
        DbHelper.getInstance(home.app).helper.getWritableDatabase().insert("Vehicle", null, row);
    }

    @Test
    public void diagnosedVehiclesOfThisConnectorAreListed() throws Exception {
        HistoryListPresenter.instance = null; // the presenter of an earlier test's page
        home = HomeSession.start("DEMO");
        record(StandInSession.SERIAL, "WVWZZZ1KZAW000001", "DEMO", "Volkswagen");
        record("989890009999", "WBA00000000000002", "BMW", "BMW");

        home.more("Diagnosis history");
        assertTrue(home.until(() -> home.fragment(HistoryFragment2.class) != null)); // the start check runs in the background
        HistoryListPresenter list = (HistoryListPresenter) home.fragment(HistoryFragment2.class).presenter;
        assertEquals(1, list.records.size());
        assertEquals("WVWZZZ1KZAW000001", list.records.get(0).getVIN());
        assertTrue(home.shows(home.app.getString(R.string.vin_code) + " WVWZZZ1KZAW000001"));
        ListView rows = list.listView;
        assertEquals(1, rows.getChildCount());
        View diagnose = rows.getChildAt(0).findViewById(R.id.btn_diagnose);
        assertTrue("the diagnose button is not laid out", diagnose.isShown() && diagnose.getWidth() > 0);
        home.shot("history.png");

        diagnose.performClick();
        home.idle(500);
        assertEquals(home.app.getString(R.string.did_not_purchase_this_car_software), ShadowToast.getTextOfLatestToast());
    }
}
