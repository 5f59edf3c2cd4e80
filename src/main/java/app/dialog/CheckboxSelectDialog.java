/*
 * Lets the user pick one of three radio options and, on confirm, either uploads the choice as
 * remote diagnose data or tells the local controller that the mode was confirmed. The radio
 * listener set up in the constructor keeps selectedMode current, and the confirm button added in
 * onCreate reads it. The constructor must therefore run before the button is pressed.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.ui2.DiagnoseBaseDialog;
import app.diagnose2.DiagnoseUploader;
import callback.DefaultCallback;
import app.util5.AppUtils;
import app.util5.ThirdPartyDataUtil;

public abstract class CheckboxSelectDialog extends BaseDialog {

    /**
     * Index of the checked radio button, 0 to 2. As an int field it starts at 0, and it keeps its
     * last value when an unlisted id is reported.
     */
    public int selectedMode;
    public final View contentView;

    public CheckboxSelectDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_checkbox_layout, null);
        RadioGroup group = (RadioGroup) contentView.findViewById(R.id.obd_communication);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
			@SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.obd_communication_1:
                        selectedMode = 0;
                        break;
                    case R.id.obd_communication_2:
                        selectedMode = 1;
                        break;
                    case R.id.obd_communication_3:
                        selectedMode = 2;
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFirstButton(R.string.confirm, true, new View.OnClickListener() {
            @Override
			@SensorsDataInstrumented
            public void onClick(View v) {
                int mode = CheckboxSelectDialog.this.selectedMode;
                // The dialog casts itself to DiagnoseBaseDialog, so the runtime instance must be
                // one or the cast throws ClassCastException.
                DiagnoseBaseDialog dialog = (DiagnoseBaseDialog) CheckboxSelectDialog.this;
                if (AppUtils.isRemoteDiagnose(dialog.dialogContext)) {
                    // The upload sends selectedMode plus one, so the third option (index 2) goes
                    // out as 3. The local branch passes only true, not the mode.
                    new DiagnoseUploader(dialog.dialogContext).send(ThirdPartyDataUtil.buildData(dialog.dialogContext, 15, mode + 1), new DefaultCallback());
                } else {
                    dialog.host.controller.onObdModeConfirmed(true);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }
}
