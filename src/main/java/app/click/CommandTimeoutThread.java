/*
 * Thread that builds one command from timeoutMs and sends it on the app's device channel. If
 * building or sending throws, it posts message 9 to the owning sender's handler.
 */
package app.click;

import app.device2.AppCleaner;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CommandState;
import device.DeviceUtils;

public final class CommandTimeoutThread extends Thread {
    public final int timeoutMs;
    public final DiagnoseCommandSender sender;

    @Override
    public final void run() {
        super.run();

        try {
        	DeviceUtils.send(CommandState.buildTimeoutCommand(timeoutMs), AppCleaner.getInstance().channel, 2000);
        }  catch (Exception e) {
        	sender.handler.sendEmptyMessage(9);
        }

    }

    public CommandTimeoutThread(DiagnoseCommandSender sender) {

        this.sender = sender;
        // Every instance gets this same value, because the constructor takes no argument for it.
        timeoutMs = 3000000;
    }
}
