/*
 * Tip dialog for the replay tip that, on action code 1, saves whether to keep showing it under
 * is_show_tip_study_diag_replay.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.dialog.TipDialog;
import prefs.PreferenceHelper;

import com.renvenix.x431.R;
import androidx.fragment.app.Fragment;

/**
 * 学习诊断回放提示弹窗：按钮 1 时保存是否继续显示该提示
 */
public final class StudyReplayTipDialog extends TipDialog {
    private final Fragment fragment;

    public StudyReplayTipDialog(Fragment fragment, Context context) {
        super(context, R.string.stduy_diag_replay_tip);
        this.fragment = fragment;
    }

    @Override
    public final void onTipAction(int actionCode, boolean dontShowAgain) {
        if (actionCode != 1) return;

        // Ticking don't-show-again stores false, so the flag reads as whether to show the tip next
        // time.
        PreferenceHelper.getInstance(fragment.getActivity())
                .putBoolean("is_show_tip_study_diag_replay", !dontShowAgain);
    }
}
