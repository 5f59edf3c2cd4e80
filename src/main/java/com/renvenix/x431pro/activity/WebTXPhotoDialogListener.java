/*
 * Choice handler for a photo dialog in WebTXActivity. which 0 takes a new photo and which 1 picks
 * a local image, both through the activity's imagePicker. Any other value does nothing but the
 * tracking call.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public final class WebTXPhotoDialogListener implements DialogInterface.OnClickListener {
    public final WebTXActivity activity;

    public WebTXPhotoDialogListener(WebTXActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            if (which == 1) {
                this.activity.imagePicker.pickLocalImage();

            }
        } else {
            // The target path is kept in pendingFilePath as well as passed to takePhoto. It is
            // named after the current millisecond, as imageCrashDir/<millis>.jpg, so two taps in
            // the same millisecond would reuse a name.
            activity.pendingFilePath = activity.imageCrashDir + File.separator + System.currentTimeMillis() + ".jpg";

            WebTXActivity webTXActivity = activity;

            webTXActivity.imagePicker.takePhoto(webTXActivity.pendingFilePath);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
