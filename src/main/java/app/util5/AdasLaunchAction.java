/*
 * Dialog callbacks for an ADAS prompt. Cancelling hands the stored activity and select-all flag
 * back to the manager's openAdasDemo. Confirming starts ADASActiveActivity, building the intent
 * from the manager's context and launching it from the stored activity.
 */
package app.util5;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;

import app.dialog.DialogHelper;

public final class AdasLaunchAction extends DialogHelper {
    public final boolean selectAll;
    public final AdasActivationManager host;
    public final Activity activity;

    public AdasLaunchAction(AdasActivationManager host, Activity activity, boolean selectAll) {
        this.host = host;
        this.activity = activity;
        this.selectAll = selectAll;
    }

    @Override
    public void onCancel() {
        this.host.openAdasDemo(this.activity, this.selectAll);
    }

    @Override
    public void onConfirm() {
        Intent adasIntent = new Intent(this.host.context, ADASActiveActivity.class);
        this.activity.startActivity(adasIntent);
    }
}
