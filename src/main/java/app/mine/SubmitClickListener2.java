/*
 * Handles the submit tap on ChangePersonInfoFragment: it stores the entered text in the fragment,
 * starts request 30004 behind a loading dialog when the text is non-empty, and shows a toast
 * otherwise.
 */
package app.mine;

import android.content.Context;
import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import app.util5.StringUtils;

public final class SubmitClickListener2 implements View.OnClickListener {
    public final ChangePersonInfoFragment owner;

    public SubmitClickListener2(ChangePersonInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The text is stored on owner before the check, so even empty input overwrites the
        // fragment's previous content.
        owner.content = owner.inputView.getText().toString();
        if (!StringUtils.isEmpty(owner.content)) {
            LoadingDialog.showLoading(owner.mContext);
            owner.request(30004);
        } else {
            // 错误信息的提示
            Context context = owner.mContext;
            // The toast is skipped if the fragment has no context, for example once it is
            // detached.
            if (context != null)
                NToast.shortToast(context, R.string.content_can_not_null);
        }
        // Runs on both branches, so every tap is tracked whether or not a request starts.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
