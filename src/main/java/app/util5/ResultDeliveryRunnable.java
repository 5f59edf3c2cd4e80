/*
 * Delivers a result Bundle to the owning SerialPortThread's callback and then closes its port. It
 * does nothing once that thread has been stopped.
 */
package app.util5;

import android.os.Bundle;

public final class ResultDeliveryRunnable implements Runnable
{
    public final SerialPortThread owner;
    public final Bundle bundle;

    public ResultDeliveryRunnable(SerialPortThread serialPortThread, Bundle b)
    {
        owner = serialPortThread;
        bundle = b;
    }

    @Override
    public void run()
    {
        // Once the owner is stopped, neither the callback nor closePort runs.
        if(owner.stopped)
        {
            return;
        }
        owner.callback.onData(bundle);
        owner.closePort();
    }
}
