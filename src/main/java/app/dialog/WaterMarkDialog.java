/*
 * Report watermark dialog built on AdasReportDialog. The constructor sets the title, inflates a
 * one-field input layout and shows two buttons labelled skip and confirm, and onStart loads the
 * current watermark into the field. onClick saves the text for the button3 id; for both the
 * button3 and button1 ids it dismisses and notifies the ADAS listener.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;
import app.util5.WaterMarkUtils;

import java.util.ArrayList;

/**
 * 设置报告水印文字的对话框
 */
public final class WaterMarkDialog extends AdasReportDialog {
    public EditText waterMarkInput;
    public final View inputView;

    public WaterMarkDialog(Context context, ReportDialogManager.ReportFormatListener reportFormatListener, ReportDialogManager dialogManager, int mType) {
        super(context, reportFormatListener, dialogManager, mType);
        setTitle(R.string.set_water_marker);
        inputView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input, null);
        thirdButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.skip);
        thirdButton.setText(R.string.common_confirm);
        applyButtonTheme(2);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final View getCustomView() {
        return inputView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The field is looked up here, not in the constructor, so waterMarkInput stays null until
        // the dialog has started, and onClick depends on that.
        waterMarkInput = inputView.findViewById(R.id.et_input);
        // The text is reloaded on every start, so edits that were never confirmed are replaced
        // when the dialog shows again.
        waterMarkInput.setText(WaterMarkUtils.getWaterMarkText());
        applyDefaultSize();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int viewId = v.getId();
        // button3 saves the field under WATER_MARK_TEXT before dismissing, while button1 dismisses
        // without saving. Both clear needSendAdasMessage first and call onSelectReportFormatBack
        // when a listener is set, so the report flow goes on either way.
        if (viewId == R.id.button3) {
            //确定回调
            needSendAdasMessage = false;
            String waterMarkText = waterMarkInput.getText().toString();
            ArrayList reportOrder = WaterMarkUtils.reportOrder;
            PreferenceHelper.getInstance(GDApplication.appContext).putString("WATER_MARK_TEXT", waterMarkText);
            dismiss();
            if (adasListener != null) {
                adasListener.onSelectReportFormatBack();
            }
        } else if (viewId == R.id.button1) {
            needSendAdasMessage = false;
            dismiss();
            if (adasListener != null) {
                adasListener.onSelectReportFormatBack();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
