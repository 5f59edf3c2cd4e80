/*
 * Reports the owner's stored errorCode and errorDesc to its callback through onError. Both are
 * read at run time, so they must be set before this task is posted.
 */
package fca.login;

public final class ResultForwardRunnable implements Runnable
{
    public final FcaAuthClient.AuthConfig listener;

    public void run()
    {
        listener.owner().callback.onError(listener.owner().errorCode, listener.owner().errorDesc);
    }

    public ResultForwardRunnable(FcaAuthClient.AuthConfig authconfig)
    {
        super();
        listener = authconfig;
    }
}
