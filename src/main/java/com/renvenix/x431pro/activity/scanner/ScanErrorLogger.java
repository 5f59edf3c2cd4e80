package com.renvenix.x431pro.activity.scanner;

import android.util.Log;

import task.FailureListener;

/**
 * @description error callBack
 */
public final class ScanErrorLogger implements FailureListener {
    @Override
    public final void onFailure(Exception e) {
        // Failure is only logged; the activity stays open with no result set.
        Log.w("CustomScanCodeActivity", e);
    }
}
