/*
 * Tip dialog for the study-diagnose hint. It records the user's choice in the
 * is_show_tip_study_diag preference, which the virtual software click handler reads with a default
 * of true.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.dialog.TipDialog;
import prefs.PreferenceHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;


public final class StudyDiagTipDialog extends TipDialog {

    public final CarIconFragmentForPublicMenu menu;

    public StudyDiagTipDialog(CarIconFragmentForPublicMenu menu, Context context) {
        super(context, R.string.stduy_diag_tip);
        this.menu = menu;
    }

    @Override
    public final void onTipAction(int action, boolean check) {
        // Checked box means the hint should not be shown again
        if (action == 1) {
            // Only action 1 writes; any other action leaves the stored value unchanged.
            PreferenceHelper.getStore(menu.getActivity()).putBoolean("is_show_tip_study_diag", !check);
        }
    }
}
