package app.net;

import app.callback4.ResultCallback;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * Events of TcpClient's MINA session: each text the peer sends goes to the callback's onStatus,
 * posted to the client's thread.
 */
public final class SessionHandler extends IoHandlerAdapter {
    public ResultCallback callback;
    public final UiHandler uiHandler;

    public SessionHandler(ResultCallback callback, UiHandler uiHandler) {
        this.callback = callback;
        this.uiHandler = uiHandler;
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        final ResultCallback listener = callback;
        if (listener == null || message == null) {
            return;
        }
        final String text = message.toString();
        uiHandler.post(() -> listener.onStatus(text));
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        cause.printStackTrace();
        session.closeNow();
    }
}
