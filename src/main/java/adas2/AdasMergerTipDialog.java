/*
 * Merger-report tip shown before calibration; when the tip reports action 1, the checked state is
 * stored in "is_show_system_code_diag", which AdasFragment reads.
 */
package adas2;

import android.content.Context;

import com.renvenix.x431.R;

import app.dialog.TipDialog;

import prefs.PreferenceHelper;

public final class AdasMergerTipDialog extends TipDialog {

    public AdasMergerTipDialog(Context context) {
        super(context, R.string.tip_txt, R.string.adas_diag_merger_tip, true);

    }

    @Override
    public final void onTipAction(int action, boolean checked) {
        if (action == 1) {
            PreferenceHelper.getInstance(context).putBoolean("is_show_system_code_diag", checked);
        }
    }
}
