/*
 * Tip dialog for the stduy_diag_tip text. On action code 1, it saves whether the tip should show
 * again under is_show_tip_study_diag, using the CarIconFragmentForAll's activity for the
 * preferences.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import android.content.Context;

import app.dialog.TipDialog;
import prefs.PreferenceHelper;

import com.renvenix.x431.R;

/**
 * 作用：自主学习诊断提示弹窗（tag：stduy_diag_tip）
 */
public final class StudyDiagTipDialog2 extends TipDialog {
    private final CarIconFragmentForAll fragment;

    public StudyDiagTipDialog2(CarIconFragmentForAll fragment, Context context) {
        super(context, R.string.stduy_diag_tip);
        this.fragment = fragment;
    }

    @Override
    public final void onTipAction(int actionCode, boolean dontShowAgain) {
        // Other action codes leave the saved flag unchanged.
        if (actionCode != 1) return;

        PreferenceHelper.getInstance(fragment.getActivity())
                .putBoolean("is_show_tip_study_diag", !dontShowAgain);
    }
}
