/*
 * Receives the outcome of the image compression started by WebViewHelper.onUploadResult and hands
 * a file Uri, or null, to the helper's pending web upload callbacks.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import app.net2.ResultListener;

public final class FileChooserCallback implements ResultListener {
    public final String filePath;
    public final int resultCode;
    public final WebViewHelper helper;

    public FileChooserCallback(WebViewHelper helper, String filePath, int resultCode) {
        this.helper = helper;
        this.filePath = filePath;
        this.resultCode = resultCode;
    }

    /**
     * Success path: the Bundle is not read; the Uri is built from the path given at construction
     * and delivered only if resultCode was Activity.RESULT_OK, otherwise null cancels the upload.
     */
    @Override
    public final void onData(Bundle data) {
        Uri uri = Uri.fromFile(new File(filePath));
        this.helper.fragment.getActivity();
        this.helper.deliverUploadResult(this.resultCode != Activity.RESULT_OK ? null : uri);
    }

    /**
     * Failure path: null is delivered, which answers and clears both pending upload callbacks.
     */
    @Override
    public final void onResult(int requestCode) {
        this.helper.deliverUploadResult(null);
    }
}
