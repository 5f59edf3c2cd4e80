/*
 * Reports -1 to the listener, clears the owner's callback and closes its port. All of this is
 * skipped when the owning SerialPortThread is already stopped.
 */
package app.util5;

import app.net2.ResultListener;

public final class TaskErrorRunnable implements Runnable
{
    public final SerialPortThread owner;
    public final ResultListener listener;

    public TaskErrorRunnable(SerialPortThread owner, ResultListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        if(owner.stopped)
        {
            return;
        }
        listener.onResult(-1);
        // Cleared after the error is reported, so the owner's callback no longer points at the
        // earlier receiver.
        owner.callback = null;
        owner.closePort();
    }
}
