/*
 * Click listener that forwards the clicked view and its tag to the activity's
 * onTitleRightMenuClick, then cancels the dialog and reports the click to Sensors Data tracking.
 * The activity must be a BaseActivity and the view's tag an Integer, or the casts throw.
 */
package app.util5;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DialogDismissClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        ((BaseActivity) this.activity).onTitleRightMenuClick((Integer) view.getTag(), view);
        this.dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
