/*
 * Forwards the errorCode and errorDesc held by the owner of a LoginHttpCallback's authConfig to
 * that owner's callback as onError, reading both values when the task runs.
 */
package fca.login;

public final class ResultNotifyRunnable implements Runnable
{
    public final LoginHttpCallback source;

    public void run()
    {
        source.authConfig.owner().callback.onError(source.authConfig.owner().errorCode, source.authConfig.owner().errorDesc);
    }

    public ResultNotifyRunnable(LoginHttpCallback loginhttpcallback)
    {
        super();
        source = loginhttpcallback;
    }
}
