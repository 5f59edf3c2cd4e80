/*
 * Shows a dialog for choosing a connection mode. Its radio group listener writes 1 or 2 into the
 * public connectMode field, which starts at 1 before any choice is made. getCustomView supplies
 * the inflated layout as the dialog body.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class VciConnectModeDialog extends BaseDialog {
    public final View rootView;
    /**
     * This is updated on every check change, so it holds the last checked mode rather than a
     * confirmed one.
     */
    public int connectMode;


    public VciConnectModeDialog(Context context) {
        super(context);
        setTitle(R.string.pair_dialog_title);
        rootView = LayoutInflater.from(context).inflate(R.layout.select_vci_connect_mode, null);
        // 1: Bluetooth, 2: Wi-Fi
        connectMode = 1;
        RadioGroup rg = rootView.findViewById(R.id.rg_select_vci_mode);
        rg.setOnCheckedChangeListener(new ModeCheckedListener());
    }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }
  

    @Override
    public View getCustomView() {
        return rootView;
    }

    /**
     * Connection mode change listener
     *
     */
    public final class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        @SensorsDataInstrumented
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other id leaves connectMode unchanged, and tracking runs afterwards for every
            // change.
            switch (checkedId) {
                case R.id.rb_connect_bluetooth:
                    connectMode = 1;
                    break;
                case R.id.rb_connect_wifi:
                    connectMode = 2;
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    }

}
