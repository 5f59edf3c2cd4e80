/*
 * Report host activity that also writes a debug log entry when created through the
 * persistable-state onCreate.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import logging.AppLogger;

public class ReportShowUSActivity extends  ReportShowBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        AppLogger.debug("rsmith","--ReportShowUSActivity--");
    }
}
