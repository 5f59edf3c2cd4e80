/*
 * Request with header {1, 0}, serial 0 and no payload bytes.
 */
package device.protocol.request;

import core.Request;

public final class IdleReq extends Request {
    public static final byte[] header = {1, 0};

    public IdleReq() {
        super(new byte[]{}, 0, header);
    }
}
