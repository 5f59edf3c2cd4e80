package app.listener;

import app.payload.Payload;
import app.payload.PayloadListener;

/**
 * Told by transport.OutputWriter once a payload is written out: action "action_pulse_request"
 * for a request payload (ParsableBytes), "action_write_complete" for any other.
 */
public interface SessionListener extends PayloadListener {
    void onAction(String action, Payload payload);
}
