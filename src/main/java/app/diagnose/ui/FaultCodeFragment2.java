package app.diagnose.ui;

import android.os.Handler;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;

/**
 * The fault code page with the software's buttons in a DynamicButtonGroup and the row lookups of
 * its helpers (database popup, fault information by serial number and VIN).
 */
public class FaultCodeFragment2 extends FaultCodeFragment {
    /** A fault code row was picked for the fault information lookup. */
    public interface OnFaultCodeSelectedListener {
        void onFaultCodeSelected(BasicFaultCodeBean bean);
    }

    public DynamicButtonGroup buttonGroup;
    /** Progress (percent) of the translation, written by the per-code callbacks. */
    public int translateProgressValue;
    public boolean translationCancelled;
    /** Takes the progress (121212) and failure (131313) messages of the translation. */
    public final Handler translateHandler = handler;

    /** 0: the device serial number, 1: the VIN of the current report. */
    public final String getDiagInfoText(int which) {
        if (which == 0) {
            return AppUtils.getDeviceSerialNo(mContext);
        }
        return DiagnoseController.getInstance().getCurrentReport().getVin();
    }

    /** Option 0 of the database popup for the code at this row. */
    public final void openFaultCode(int position) {
        selectDatabase(position);
    }
}
