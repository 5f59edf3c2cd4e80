/*
 * Keeps the fragment and car icon index captured when the request was made and uses them only when
 * the response callback fires. The intent comes from the DiagnoseController singleton and is
 * started through AppUtils.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Intent;

import http.ResponseCallback;
import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

/**
 * On any response, opens DiagnoseActivity with the AI diagnosis intent for carIconIndex. position
 * and result are not used.
 */
public final class DiagnoseLaunchListener implements ResponseCallback {
    public final DiagnoseFragment fragment;
    public final int carIconIndex;

    public DiagnoseLaunchListener(DiagnoseFragment fragment, int carIconIndex) {
        this.fragment = fragment;
        this.carIconIndex = carIconIndex;
    }

    @Override
    public final void onResult(int position, Object result) {
        // Read at callback time, so it reflects the fragment's host at the moment the response
        // arrives.
        Activity activity = fragment.getActivity();
        Intent aiIntent = DiagnoseController.getInstance().buildDiagIntent("AI_DIAG_FROM_CARICON", carIconIndex);
        AppUtils.startActivity(activity, DiagnoseActivity.class, aiIntent);
    }
}
