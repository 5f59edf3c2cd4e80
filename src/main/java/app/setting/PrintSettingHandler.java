/*
 * Applies the results of a Wi-Fi printer connection attempt to a WifiPrintSettingFragment, on the
 * looper of the thread that created the handler. A message with what 0 reports success and 1
 * reports failure. Both clear the connecting flag, restore the connect button's text and re-enable
 * it. Any other what value is ignored.
 */
package app.setting;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;

import app.common.AppConfig;

public final class PrintSettingHandler extends Handler {
    public final WifiPrintSettingFragment fragment;

    public PrintSettingHandler(WifiPrintSettingFragment printSettingFragment) {
        super();
        this.fragment = printSettingFragment;
    }

    @Override  // android.os.Handler
    public final void handleMessage(Message message) {
        // Results are dropped while the fragment has no content view, so none of its widgets are
        // touched.
        if(this.fragment.mContentView == null) {
            return;
        }
        switch(message.what) {
            case 0: {
                this.fragment.connecting = false;
                // obj must be non-null. Its string form becomes the printer IP, which is stored on
                // the fragment and saved under AppConfig.printerIpKey.
                this.fragment.printerIp = message.obj.toString();
                this.fragment.preferences.putString(AppConfig.printerIpKey, this.fragment.printerIp);
                this.fragment.statusText.setText(R.string.print_launch_set_threestep_successresult);
                this.fragment.connectButton.setEnabled(true);
                this.fragment.connectButton.setText(R.string.connectbutton);
                // Only success enables the next step; failure disables it.
                this.fragment.nextButton.setEnabled(true);
                return;
            }
            case 1: {
                this.fragment.connecting = false;
                this.fragment.statusText.setText(R.string.print_launch_set_threestep_failureresult);
                this.fragment.connectButton.setEnabled(true);
                this.fragment.connectButton.setText(R.string.connectbutton);
                this.fragment.nextButton.setEnabled(false);
            }
        }
    }
}
