/*
 * Sends the request bytes through certClient.recordResponse and reports the outcome to a
 * TrackResultCallback on the manager's handler. On success, the auth session, its owner link and
 * the user held by the client's session are cleared, then onResult(true) is posted. On an
 * exception, the message is parsed as a GetTrackResponseFor3rdParty envelope. If parsing works,
 * the message is rewritten as an error code and description; either way it is shown by
 * TrackErrorDialogTask, whose confirm reports onResult(false).
 */
package fca.login;

import java.util.HashMap;

import abbi.io.abbisdk.b0_2;
import logging.Logger2;
import utils.XmlParser;

public final class TrackResponseTask
        implements Runnable {
    public final FcaManager.TrackResultCallback callback;
    public final byte request[];
    public final FcaManager manager;

    @Override
    public void run() {

        try {
            manager.certClient.recordResponse(request);
            // The session fields are cleared only after recordResponse returns normally; an
            // exception skips this and leaves them set. The owner link is cleared before
            // authSession is nulled, because afterwards it could no longer be reached.
            FcaManager fcamanager = manager;
            (fcamanager.certClient.session).authSession.owner = null;
            (fcamanager.certClient.session).authSession = null;
            (fcamanager.certClient.session).user = null;

            // The success log and callback run on the handler's thread, not on the thread that
            // made the call.
            manager.handler.post(new Runnable() {

                @Override
                public void run() {
                    manager.log("trackResponse  ok:");
                    callback.onResult(true);
                }
            });
        } catch (Exception exception) {
            manager.log(b0_2.builderOf("trackResponse  err:").append(exception.getMessage()).toString());

            FcaManager fcamanager1 = manager;
            String s = exception.getMessage();
            FcaManager.TrackResultCallback trackresultcallback = callback;

            // Keys map to paths inside the track response envelope; the error code and description
            // from them make up the text shown to the user.
            HashMap hashmap = new HashMap();
            hashmap.put("success", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/success");
            hashmap.put("iat", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/iat");
            hashmap.put("exp", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/exp");
            hashmap.put("errorDescription", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/errorDescription");
            hashmap.put("errorCode", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/errorCode");
            try {
                HashMap hashmap1 = XmlParser.parse(s, hashmap);
                String s1 = (String) hashmap1.get("iat");

                String s2 = (String) hashmap1.get("exp");

                boolean flag = XmlParser.isSuccess((String) hashmap1.get("success"));

                String s3 = (String) hashmap1.get("errorDescription");

                String s4 = (String) hashmap1.get("errorCode");

                Logger2.debug("devuser", "result:" + flag);
                Logger2.debug("devuser", "errorDescription:" + s3);
                Logger2.debug("devuser", "errorCode:" + s4);
                // For example, errorCode "401" and errorDescription "denied" give
                // "errorCode:401\ndenied".
                s = "errorCode:" + s4 + "\n" + s3;

            } catch (Exception e) {
                // If parsing throws, s keeps the exception message and is shown as is.
                e.printStackTrace();
            }
            // Posted whatever the parse outcome, so a failed track call always ends in this
            // dialog.
            fcamanager1.handler.post(new TrackErrorDialogTask(fcamanager1, s, trackresultcallback));
            exception.printStackTrace();
        }

    }

    public TrackResponseTask(FcaManager fcamanager, byte abyte0[], FcaManager.TrackResultCallback trackresultcallback) {
        super();
        manager = fcamanager;
        request = abyte0;
        callback = trackresultcallback;
    }
}
