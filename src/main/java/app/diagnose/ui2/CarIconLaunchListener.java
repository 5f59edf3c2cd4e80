/*
 * Response callback that ignores its arguments and asks DiagnoseController for an intent tagged
 * "AI_DIAG_FROM_CARICON" with the stored car icon index. It then starts DiagnoseActivity from the
 * host activity of the public-menu fragment.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import http.ResponseCallback;
import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;

/**
 * Same launch as DiagnoseLaunchListener, but started from the public menu car icon fragment.
 * position and result are not used.
 */
public final class CarIconLaunchListener implements ResponseCallback {
    public final CarIconFragmentForPublicMenu menuFragment;
    public final int carIconIndex;

    public CarIconLaunchListener(CarIconFragmentForPublicMenu menuFragment, int carIconIndex) {
        this.menuFragment = menuFragment;
        this.carIconIndex = carIconIndex;
    }

    @Override
    public final void onResult(int position, Object result) {
        // The host activity is looked up when the response arrives, not when the listener is
        // built.
        Activity activity = this.menuFragment.getActivity();
        Intent aiIntent = DiagnoseController.getInstance().buildDiagIntent("AI_DIAG_FROM_CARICON", this.carIconIndex);
        AppUtils.startActivity(activity, DiagnoseActivity.class, aiIntent);
    }
}
