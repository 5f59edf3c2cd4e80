package app.util5;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Told by the serial number selection dialog which serial the user picked (it is already stored
 * as the current serial); opens ADAS again for that serial.
 */
public final class SerialNoSelectListener extends Handler {
    public final AdasActivationManager host;
    public final boolean demoMode;

    public SerialNoSelectListener(AdasActivationManager host, boolean demoMode) {
        super(Looper.getMainLooper());
        this.host = host;
        this.demoMode = demoMode;
    }

    @Override
    public void handleMessage(Message msg) {
        if (host.activity != null && msg.obj != null) {
            host.openAdas(host.activity, demoMode);
        }
    }
}
