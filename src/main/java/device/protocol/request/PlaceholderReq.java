/*
 * Holds header {2, 2}; its protected constructor passes a null payload, serial 0 and a null
 * header.
 */
package device.protocol.request;

import core.Request;

public final class PlaceholderReq extends Request {
    public static final byte[] header = {2, 2};

    protected PlaceholderReq() {
        super(null, 0, null);
    }
}
