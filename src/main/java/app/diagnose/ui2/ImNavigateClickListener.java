/*
 * Opens a messaging or remote screen through the owner's helper activity. Restricted or embedded
 * runs go straight to the diagnose activity; otherwise nothing opens unless requireLogin returns
 * true. On tablets and large devices the target opens only when the main activity hosts this one
 * and already shows the IM or web-remote screen, otherwise a warning dialog appears. On other
 * devices the web-remote mode setting alone picks WebRemoteActivity or IMActivity. The click is
 * tracked on every path.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.view.View;

import com.renvenix.im.IMActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.upload2.HomeMessageController;
import app.util5.AppUtils;

import java.util.Objects;

public final class ImNavigateClickListener implements View.OnClickListener {
    public final SmallEcologyDiagFragment owner;

    public ImNavigateClickListener(SmallEcologyDiagFragment owner) { this.owner = owner; }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        HomeMessageController dc = owner.dataHelper;
        if (MainActivity.isRestricted || MainActivity.isEmbedded) {
            AppUtils.launchActivity(dc.activity, DiagnoseActivity.class, null);
        } else if (LoginHelper.requireLogin(dc.activity, 1)) {
            if (MainActivity.isEmbedded) {
                // Only verifies that the host is the main activity
                Objects.requireNonNull((MainActivity) dc.activity.getParent());
            } else if (AppUtils.isTabletDevice(dc.activity) || AppUtils.isLargeDevice(dc.activity)) {
                // A host that is missing or is not the main activity gets the warning instead of a
                // failed cast.
                if (dc.activity.getParent() == null || !(dc.activity.getParent() instanceof MainActivity)) {
                    dc.showWarningDialog();
                } else {
                    Activity localActivity = ((MainActivity) dc.activity.getParent()).getLocalActivityManager().getCurrentActivity();
                    if (localActivity == null || (!(localActivity instanceof IMActivity) && !(localActivity instanceof WebRemoteActivity))) {
                        dc.showWarningDialog();
                    } else if (AppUtils.isWebRemoteMode(dc.activity)) {
                        dc.activity.startMainSubActivity(WebRemoteActivity.class, null);
                    } else {
                        dc.activity.startMainSubActivity(IMActivity.class, null);
                    }
                }
            } else if (!AppUtils.isWebRemoteMode(dc.activity)) {
                dc.activity.startMainSubActivity(IMActivity.class, null);
            } else {
                dc.activity.startMainSubActivity(WebRemoteActivity.class, null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
