/*
 * Submit handler for the feedback dialog. Empty input shows a more_feedback_info toast. Otherwise
 * the text is wrapped in a bracketed timestamp, stored as the owning fragment's feedbackContent,
 * and request 2016 is issued while a loading dialog shows.
 */
package app.dialog;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import app.setting.FeedbackFragment;
import app.util5.StringUtils;
import app.common.toast.ToastUtils;
import time.DateFormatter;

import java.util.Objects;

public final class FeedbackSubmitListener implements View.OnClickListener {

    public final FeedbackDialog feedbackDialog;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        FeedbackDialog feedbackDialog = this.feedbackDialog;
        String input = feedbackDialog.inputEdit.getText().toString();
        // The cast expects a FeedbackFragment.FeedbackInputDialog; any other FeedbackDialog
        // subtype throws ClassCastException here.
        FeedbackFragment.FeedbackInputDialog feedbackDialog1 = (FeedbackFragment.FeedbackInputDialog) feedbackDialog;
        Objects.requireNonNull(feedbackDialog1);
        if (StringUtils.isEmpty(input)) {
            ToastUtils.showToast(feedbackDialog1.context, R.string.more_feedback_info);
        } else {
            // prefix the feedback with the current time
            feedbackDialog1.owner.feedbackContent = b0_2.builderOf("[").append(DateFormatter.format("YYYY-MM-DD hh:mm:ss")).append("] ").append(input).append(" ").toString();
            // The content is stored on the owner before the dialog is dismissed and request(2016)
            // is called, so the owner already holds it when the request starts.
            feedbackDialog1.dismiss();
            feedbackDialog1.owner.request(2016);
            LoadingDialog.showLoading(feedbackDialog1.context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public FeedbackSubmitListener(FeedbackDialog feedbackDialog) {
        this.feedbackDialog = feedbackDialog;
    }
}
