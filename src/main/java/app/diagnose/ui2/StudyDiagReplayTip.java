/*
 * Tip dialog for study diagnosis replay: on action 1 it stores the inverse of the checkbox under
 * is_show_tip_study_diag_replay, so checking it saves false; other action IDs change nothing.
 */
package app.diagnose.ui2;

import android.content.Context;

import com.renvenix.x431.R;

import app.dialog.TipDialog;
import prefs.PreferenceHelper;

public final class StudyDiagReplayTip extends TipDialog {
    public final DiagnoseFragment owner;
    public StudyDiagReplayTip(DiagnoseFragment owner, Context context) {
        super(context, R.string.stduy_diag_replay_tip);
        this.owner=owner;
    }

    @Override
    public final void onTipAction(int actionID, boolean isCheck) {
        if (actionID == 1) {
            PreferenceHelper.getInstance(owner.getActivity()).putBoolean("is_show_tip_study_diag_replay", !isCheck);
        }
    }
}
