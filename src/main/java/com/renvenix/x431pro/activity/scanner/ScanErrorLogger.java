/*
 * Handles a failed asynchronous scan task by logging its exception as a warning under the scanner
 * activity's tag, and does nothing else.
 */
package com.renvenix.x431pro.activity.scanner;

import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;

/**
 * @description error callBack
 */
public final class ScanErrorLogger implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        Log.w("CustomScanCodeActivity", e);
    }
}
