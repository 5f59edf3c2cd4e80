/*
 * Holds the expected header for replies to EmptyReq; the constructor passes null and 0 to the
 * superclass.
 */
package app.protocol.resp;

import device.protocol.request.EmptyReq;
import packet.Response;

public final class EmptyResp extends Response {
    public final static byte[] HEADER = headerOf(EmptyReq.header);

    protected EmptyResp() {
        super(null, 0, null);
    }
}
