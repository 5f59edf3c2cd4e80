/*
 * Tells the owner's callback that login succeeded, passing the owner's user session as it stands
 * when the handler runs this task.
 */
package fca.login;

public final class LogResetTask
        implements Runnable
{
    public final FcaAuthClient.AuthConfig listener;

    public void run()
    {
        listener.owner().callback.onSuccess(listener.owner().fiatUserSession);
    }

    public LogResetTask(FcaAuthClient.AuthConfig authconfig)
    {
        super();
        listener = authconfig;
    }
}
