package listener;

import android.content.DialogInterface;

import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;

/**
 * A cancelled picture chooser answers the web page's file request with no file.
 */
public final class ChooserCancelListener implements DialogInterface.OnCancelListener {
    public final HealthXWalkActivity activity;

    public ChooserCancelListener(HealthXWalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.deliverFileChooserResult(null);
    }
}
