/*
 * Holds the expected header for placeholder replies, built from PlaceholderReq.header; the
 * constructor passes null and 0 to the superclass.
 */
package app.protocol.resp;

import device.protocol.request.PlaceholderReq;
import packet.Response;

public final class EmptyAckResp extends Response {
    public final static byte[] HEADER = headerOf(PlaceholderReq.header);

    protected EmptyAckResp() {
        super(null, 0, null);
    }

}
