/*
 * Shows a placeholder screen with a logo. When hosted in DiagnoseActivity, it registers itself as
 * that activity's keyHandler so key presses reach onKeyDown. When confirmExitOnBack is set, a back
 * press opens a confirmation dialog whose yes button marks the diagnosis as running in
 * DiagnoseController and switches it to online service. onDestroyView dismisses the dialog still
 * held in the field.
 */
package app.friend2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dialog.MessageDialog;
import app.diagnose.report.KeyHandler;
import app.diagnose4.DiagnoseController;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RemoteDefaultFragment extends BaseFragment implements KeyHandler {
    public MessageDialog dialog;
    public DiagnoseActivity diagnoseActivity = null;
    public android.widget.ImageView logoImage;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (MainActivity.showWebRemoteIcon) {
            this.logoImage.setImageResource(com.renvenix.x431.R.drawable.remote_web_default_icon);
        }
        if (getActivity() instanceof DiagnoseActivity) {
            ((DiagnoseActivity) getActivity()).keyHandler = this;
            // For any other host diagnoseActivity stays null, so the block below never registers
            // the fragment.
            diagnoseActivity = (DiagnoseActivity) getActivity();
        }
        if (this.diagnoseActivity != null) {
            this.diagnoseActivity.keyHandler = this;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(com.renvenix.x431.R.layout.remote_default_fragment, viewGroup, false);
        this.logoImage = rootView.findViewById(com.renvenix.x431.R.id.default_logo);
        return rootView;
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only a back key-down with confirmExitOnBack set is intercepted. Every other key or
        // action, including the back key-up, goes to the base class.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN || !MainActivity.confirmExitOnBack) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // Each intercepted press builds a new dialog and overwrites the field, so onDestroyView
        // can only dismiss the latest one.
        this.dialog = new MessageDialog(this.mContext, com.renvenix.x431.R.string.dialog_title_default, com.renvenix.x431.R.string.dialog_diagnose_exit, true);
        this.dialog.setFirstButton(com.renvenix.x431.R.string.yes, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RemoteDefaultFragment.this.dialog.dismiss();
                DiagnoseController.getInstance().setDiagRunning();
                DiagnoseController.getInstance().switchToOnlineService();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.dialog.setSecondButton(com.renvenix.x431.R.string.cancel, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RemoteDefaultFragment.this.dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.dialog.show();
        // Returning true reports the key as handled instead of passing it on to the base class.
        return true;
    }
}
