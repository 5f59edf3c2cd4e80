/*
 * Dialog shown when the OBD connection to the tablet is being ended. It offers two underlined
 * links for remote help plus a confirm button. The links open a remote-operation guide page or the
 * remote fragment, tell a hosting DiagnoseActivity that a remote option was chosen, and close the
 * dialog. Confirm is wired in onCreate and drives the host DiagnoseActivity: it reports the
 * disconnect, clears the activity's reference to this dialog, broadcasts data to a third-party
 * launcher when there is one, and leaves the diagnose page. clickButtonByText lets spoken text
 * trigger the links.
 */
package app.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import abbi.io.abbisdk.d0_2;
import app.listener.WebRemoteManager;
import logging.Logger2;
import dravolia.SpeechCmdResult;
import app.util5.AppUtils;
import app.util5.ThirdPartyDataUtil;

/**
 * 与平板断开connectobd 弹出对话框
 */
public abstract class DisconnectObdDialog extends BaseDialog {
    public View rootView;
    public TextView remoteGuideText;
    public TextView rightNowText;

    /**
     * Matches by substring, checking the guide link before the right-now link, so a word found in
     * both texts clicks the guide link. An empty string is contained in any text, so it also
     * clicks the guide link. Text that matches neither falls through to the base dialog's button
     * matching.
     */
    @Override
    public final SpeechCmdResult clickButtonByText(String text) {
        Logger2.record("haizhi", d0_2.concat("DisconnectObdDialog 对话框识别:", text));
        SpeechCmdResult result = new SpeechCmdResult();
        if (remoteGuideText.getText().toString().contains(text)) {
            remoteGuideText.performClick();
            result.setResult(0);
            return result;
        }
        if (rightNowText.getText().toString().contains(text)) {
            rightNowText.performClick();
            result.setResult(0);
            return result;
        }
        return super.clickButtonByText(text);
    }


    public DisconnectObdDialog(final BaseActivity activity) {
        super(activity);
        setTitle(R.string.dialog_title_default);

        rootView = LayoutInflater.from(activity).inflate(R.layout.disconnect_obd_layout, null);
        remoteGuideText = rootView.findViewById(R.id.remote_know_more);
        rightNowText = rootView.findViewById(R.id.right_now);

        // setFlags replaces all paint flags with the underline flag, so anti-aliasing is switched
        // back on right after.
        remoteGuideText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        remoteGuideText.getPaint().setAntiAlias(true);
        rightNowText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rightNowText.getPaint().setAntiAlias(true);
        remoteGuideText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NormalWebActivity.startWebPageCompat(activity, "https://help.example/activity/guide/index.html?type=2", activity.getString(R.string.remote_operation_guide));
                // Only a DiagnoseActivity host is told; other activities just get the page and the
                // dismiss.
                if (activity instanceof DiagnoseActivity) {
                    ((DiagnoseActivity) context).onRemoteOptionSelected();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rightNowText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                WebRemoteManager webRemoteManager=WebRemoteManager.getInstance(activity);
                webRemoteManager.openRemoteFragment(activity);
                if (activity instanceof DiagnoseActivity) {
                    ((DiagnoseActivity) context).onRemoteOptionSelected();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the dialog's context must be a DiagnoseActivity, since the click casts it
        // without a check.
        setFirstButton(R.string.confirm, true, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                DiagnoseActivity activity = (DiagnoseActivity) context;
                activity.onDisconnectConfirmed();
                // Clears the activity's field so it no longer holds this closing dialog.
                activity.disconnectObdDialog = null;
                if (AppUtils.isThirdPartyLaunch(context)) {
                    ThirdPartyDataUtil.sendBroadcastData(context);
                }
                activity.leaveDiagnosePage();
                DisconnectObdDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }
}
