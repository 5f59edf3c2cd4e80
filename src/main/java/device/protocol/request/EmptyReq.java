/*
 * Request with header {0, 1}, serial 0 and an empty payload.
 */
package device.protocol.request;

import core.Request;

public final class EmptyReq extends Request {
    public static final byte[] header = {0, 1};

    public EmptyReq() {
        super(new byte[]{}, 0, header);
    }
}
