package diagnosis;

import android.app.Activity;
import android.view.View;

import app.diagnose4.DiagnoseController;
import app.dialog.MessageDialog;

/**
 * Confirm button of the "exit the current diagnosis first" dialog: closes the dialog and ends the
 * running diagnosis.
 */
public final class ExitDiagnoseClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final Activity activity;

    public ExitDiagnoseClickListener(MessageDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DiagnoseController.getInstance().exitDiagnose(activity);
    }
}
