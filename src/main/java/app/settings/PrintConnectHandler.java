/*
 * Applies printer-connection results to the print setting fragment by writing straight into its
 * public fields. Message 0 means success and carries the printer address in obj; message 1 means
 * failure. Both outcomes clear the connecting flag and restore the connect button's text and
 * enabled state. Only success saves the address and enables the next button.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;

import app.common.AppConfig;

public final class PrintConnectHandler extends Handler {

    public final WifiPrintSettingFragmentForMacto printFragment;

    public PrintConnectHandler(WifiPrintSettingFragmentForMacto printSettingFragment) {
        printFragment = printSettingFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null content view means the fragment has no views, so the message is dropped rather
        // than updating widgets that are not shown.
        if (printFragment.mContentView == null)
            return;
        switch (msg.what) {
            case 0:
                printFragment.connecting = false;
                // obj must be non-null here; its string form is kept in the fragment and also
                // saved under the printer IP preference key.
                printFragment.printerIp = msg.obj.toString();
                printFragment.prefs.put(AppConfig.printerIpKey, printFragment.printerIp);
                printFragment.statusText.setText(printFragment.getString(R.string.print_launch_set_threestep_connectresult)+printFragment.getString(R.string.print_launch_set_threestep_successresult));
                printFragment.connectButton.setEnabled(true);
                printFragment.connectButton.setText(R.string.print_launch_set_threestep_connectbutton);
                printFragment.nextButton.setEnabled(true);
                break;
            case 1:
                printFragment.connecting = false;
                printFragment.statusText.setText(printFragment.getString(R.string.print_launch_set_threestep_connectresult)+printFragment.getString(R.string.print_launch_set_threestep_failureresult));
                printFragment.connectButton.setEnabled(true);
                printFragment.connectButton.setText(R.string.print_launch_set_threestep_connectbutton);
                // Failure turns the next button off, and it stays off until a later success
                // message turns it back on.
                printFragment.nextButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

} // End of the handler class
