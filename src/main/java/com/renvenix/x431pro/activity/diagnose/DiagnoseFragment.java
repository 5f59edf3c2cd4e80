package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431pro.activity.BaseFragment;

import app.dialog.MessageDialog;
import dialog.ErpInputWatcher;
import dialog.SoftIdConfirmDialog;
import obd.report.CarSoftInfo;

/**
 * A screen of the diagnosis host (DiagnoseActivity) that talks to the vehicle software: it sends
 * the software's feedback commands through the host, reads the running software's info, and
 * holds the dialogs the software asks for (alert, input, software id).
 */
public abstract class DiagnoseFragment extends BaseFragment {
    public Context context;
    /** The alert the vehicle software opened on this screen, if any. */
    public MessageDialog alertDialog;
    public ErpInputWatcher inputDialog;
    public SoftIdConfirmDialog softIdDialog;

    /**
     * Shows fragment in the page container in place of this screen, tagged tag (its class name
     * when null); with isSave the change goes on the back stack.
     */
    public void addFragment(androidx.fragment.app.Fragment fragment, String tag, boolean isSave) {
        String name = tag != null ? tag : fragment.getClass().getName();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(com.renvenix.x431.R.id.layout_fragment_contanier, fragment, name);
        if (isSave) {
            transaction.addToBackStack(name);
        }
        transaction.commit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /** The vehicle software of the running diagnosis. */
    public CarSoftInfo getDiagnoseInfo() {
        return host().getCarSoftInfo();
    }

    /** Sends a feedback command of the given type to the vehicle software. */
    public void sendCommand(String type, byte[] data) {
        host().sendCommand(type, data);
    }

    /**
     * Sends a feedback of the given type whose data is text, e.g. "72" with "00" (done) or "01"
     * (failed), "86" with "00" + a file path and version. The callers all give mode 3, text: the
     * data goes as the text's bytes.
     */
    public void sendResponse(String type, String data, int mode) {
        sendCommand(type, data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Closes the alert of the vehicle software (code says why: "100" when the link or the session
     * ends); with clearAll the host's own message dialogs close too.
     */
    public void closeAlertDialog(String code, boolean clearAll) {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (clearAll && getActivity() instanceof DiagnoseActivity) {
            ((DiagnoseActivity) getActivity()).clearScreen();
        }
    }

    private DiagnoseActivity host() {
        return (DiagnoseActivity) (getActivity() != null ? getActivity() : context);
    }
}
