package fca.login;

import app.cyber.soap.FrameStore;

/** Gets the challenge frames of the certificate service for a vehicle (null when none came). */
public interface FrameResultHandler extends FcaManager.SessionMarker {
    void onFrames(FrameStore[] frames);
}
