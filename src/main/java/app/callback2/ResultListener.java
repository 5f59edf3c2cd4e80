/*
 * Callback contract with eight hooks for connection, request, response, result, send-failure and
 * exception events, carrying parsed requests, raw packets and payloads.
 */
package app.callback2;

import app.payload.ParsableBytes;
import app.packet.RawPacket;
import app.payload.Payload;

public interface ResultListener {
    void onConnectFailed(Exception e);
    void onFinish();
    void onRequest(ParsableBytes request);
    void onResult(Payload payload);
    void onResponse(RawPacket packet);
    void onSendFailed(Exception e);
    void onStart();
    void onException(Exception e);
}
