/*
 * Dialog callbacks for an ADAS prompt that carries a list of serial numbers. Cancelling starts
 * ADASActiveActivity directly. Confirming wraps each serial string in a SerialCheckBean and shows
 * a SerialNoSelectDialog on the manager's activity. That dialog's SerialNoSelectListener is given
 * the manager and the select-all flag, so the choice made there is handled with the same flag.
 */
package app.util5;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogHelper;
import app.dialog.SerialNoSelectDialog;
import vehicle.diagnosis.SerialCheckBean;

public final class AdasSerialDialogAction extends DialogHelper {
    public final AdasActivationManager host;
    public final List serialNumbers;
    public final boolean selectAll;
    public final Activity activity;

    public AdasSerialDialogAction(AdasActivationManager host, List serialNumbers, boolean selectAll, Activity activity) {
        this.host = host;
        this.serialNumbers = serialNumbers;
        this.selectAll = selectAll;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Intent adasIntent = new Intent(this.host.context, ADASActiveActivity.class);
        this.activity.startActivity(adasIntent);
    }

    @Override
    public void onConfirm() {
        AdasActivationManager host = this.host;
        List serialNumbers = this.serialNumbers;
        boolean selectAll = this.selectAll;
        ArrayList<SerialCheckBean> beans = new ArrayList<>();
        // A null or empty list still shows the dialog, just with no beans to pick from.
        if (serialNumbers != null && !serialNumbers.isEmpty()) {
            // The raw List is cast to List<String>, so any element that is not a String throws
            // ClassCastException in this loop.
            for (String serialNo : (List<String>) serialNumbers) {
                SerialCheckBean bean = new SerialCheckBean();
                bean.setSerial_no(serialNo);
                beans.add(bean);
            }
        }
        SerialNoSelectListener listener = new SerialNoSelectListener(host, selectAll);
        new SerialNoSelectDialog(host.activity, beans,
                host.context.getString(R.string.mine_tv_select_serialno), listener).show();
    }
}
