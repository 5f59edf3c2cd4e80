/*
 * Handles a tap that leads to feedback. Without a network it opens FeedbackActivity directly; with
 * one, LoginHelper.requireLogin must return true first, and then a stored flag chooses between a
 * tip dialog and opening the activity. The OtherFragment passed in supplies the context and the
 * host activity.
 */
package app.listeners;

import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.other.FeedbackTipDialog;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.dialog.BaseDialog;
import prefs.PreferenceHelper;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Source of mContext and getActivity(); the host activity is cast to OtherActivity, so the
     * fragment must be attached to one.
     */
    public final OtherFragment owner;
    
    public FeedbackClickListener(final OtherFragment lsnr) {
      owner = lsnr;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(owner.mContext)) {
            // When this returns false, nothing is opened on this tap and only the click tracking
            // below runs.
            if (LoginHelper.requireLogin(owner.mContext, 1)) {
                // Defaults to true, so the tip dialog appears until the flag has been stored as
                // false.
                if (PreferenceHelper.getInstance(owner.mContext).getBoolean("is_show_diaglog_tip",
                        true)) {
                    final BaseDialog diatog = new FeedbackTipDialog(
                            owner.mContext);
                    diatog.setFirstButton(R.string.btn_confirm, true,
                            new FeedbackOpenClickListener(owner));
                    diatog.show();
                } else {
                    ((OtherActivity) owner.getActivity())
                            .startActivityOf(FeedbackActivity.class);
                }
            }
        } else {
            ((OtherActivity) owner.getActivity())
                    .startActivityOf(FeedbackActivity.class);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
