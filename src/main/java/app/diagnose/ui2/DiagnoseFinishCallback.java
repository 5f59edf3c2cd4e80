/*
 * When the print helper reports that it has finished, a back action goes to the diagnose
 * activity's key handler; if no handler is set, nothing happens.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import app.util5.PrintHelper;

public final class DiagnoseFinishCallback implements PrintHelper.FinishListener {
    public final DiagnoseActivity activity;

    public DiagnoseFinishCallback(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        if (activity.keyHandler != null) {
            activity.keyHandler.onBack();
        }
    }
}
