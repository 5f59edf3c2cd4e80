/*
 * Dialog shown by CarItemClickListener when the stored car and heavy-duty serials differ. It lets
 * the user pick one. An unsupported pick shows a toast. Otherwise it stores the pick and launches
 * through DiagnoseFragment.openEobdSoft, using the listener's fragment and launcher.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.widget.Toast;

import com.renvenix.x431.R;

import app.dialog.SnSelectDialog;
import prefs.PreferenceHelper;

import app.util5.AppUtils;

public final class SerialCheckDialog extends SnSelectDialog {
    public final CarItemClickListener listener;

    public SerialCheckDialog(CarItemClickListener carItemClickListener, Context context, String carSerialNo, String heavydutySerialNo) {
        super(context, carSerialNo, heavydutySerialNo);
        this.listener = carItemClickListener;
    }

    @Override // app.dialog.SnSelectDialog
    public void onOptionSelected(String serialNo) {
        // Since && binds tighter than ||, the pick is refused when it is restricted and not
        // "98649"-prefixed, or when it starts with "98524" or "98454". A restricted "98649..."
        // serial is therefore accepted.
        if (AppUtils.isRestrictedSerialNo(serialNo, this.context) && !serialNo.startsWith("98649") || serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
            Toast.makeText(this.context, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
            return;
        }
        // The preference, fragment field and launcher field are all set to the pick before
        // launching, so later reads agree with it.
        PreferenceHelper.getInstance(this.listener.fragment.getActivity()).putString("serialNo", serialNo);
        this.listener.fragment.serialNo = serialNo;
        this.listener.launcher.serialNo = serialNo;
        CarItemClickListener carItemClickListener = this.listener;
        DiagnoseFragment diagnoseFragment = carItemClickListener.fragment;
        DiagnoseFragment.openEobdSoft(diagnoseFragment, carItemClickListener.launcher, serialNo);
    }
}
