package com.renvenix.x431pro.activity.history;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.db.DbHelper;
import app.history2.HistoryFragment2;
import app.history2.HistoryListPresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PreferenceHelper;

/**
 * The vehicle history job: the vehicles the diagnosis software recorded in its history database for
 * this connector are listed on the history page (HistoryActivity, HistoryFragment2); those of
 * another connector are not.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private static void record(String serialNo, String vin, String make) {
        ContentValues row = new ContentValues();
        row.put("SN", serialNo);
        row.put("Language", 0);
        row.put("TimeStamp", "2026-12-15 12:00:00");
        row.put("VehicleUID", make.toUpperCase());
        row.put("VIN", vin);
        row.put("Mark", make);
        row.put("Model", "Golf");
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).helper.getWritableDatabase().insert("Vehicle", null, row);
    }

    @Test
    public void diagnosedVehiclesOfThisConnectorAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HistoryListPresenter.instance = null; // the presenter of an earlier test's page
        PreferenceHelper.getInstance(app).putString("serialNo", "989890001234");
        record("989890001234", "WVWZZZ1KZAW000001", "Volkswagen");
        record("989890009999", "WBA00000000000002", "BMW");

        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)).setup().get();
        HistoryFragment2 page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HistoryFragment2) {
                page = (HistoryFragment2) fragment;
            }
        }
        assertTrue("the history page did not open", page != null);
        HistoryListPresenter list = (HistoryListPresenter) page.presenter;
        assertTrue("the vehicle was not listed", waitFor(() -> list.records.size() == 1));
        assertEquals("WVWZZZ1KZAW000001", list.records.get(0).getVIN());
        assertEquals(1, list.adapter.getCount());
    }
}
