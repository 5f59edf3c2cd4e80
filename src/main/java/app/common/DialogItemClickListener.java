/*
 * Handles a tap on one option of a sort dialog. The option's view tag is passed to the callback as
 * the chosen sort type, then the dialog is cancelled and the click is reported for analytics.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogItemClickListener implements android.view.View.OnClickListener {
    public final FileUtils.SortCallback callback;
    public final Dialog dialog;

    public DialogItemClickListener(FileUtils.SortCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tag must be an Integer set when the dialog rows were built, or this cast fails.
        final Integer numType = (Integer) v.getTag();
        this.callback.onSortTypeSelected(numType);
        this.dialog.cancel();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
