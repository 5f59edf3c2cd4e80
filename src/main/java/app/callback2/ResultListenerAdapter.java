/*
 * Abstract base that gives empty bodies to seven of the listener's hooks, so a subclass overrides
 * only the events it cares about.
 */
package app.callback2;

import app.payload.ParsableBytes;
import app.packet.RawPacket;
import app.payload.Payload;

/**
 * onSendFailed gets no body here, so every concrete subclass must implement it.
 */
public abstract class ResultListenerAdapter implements ResultListener {

    @Override
    public void onConnectFailed(Exception e) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onRequest(ParsableBytes request) {
    }

    @Override
    public void onResult(Payload payload) {
    }

    @Override
    public void onResponse(RawPacket packet) {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onStart() {
    }

}
