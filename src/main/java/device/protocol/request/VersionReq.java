/*
 * Request with header {0, 2}, serial 0 and an empty payload; toString names only the class.
 */
package device.protocol.request;

import core.Request;

public final class VersionReq extends Request {
    public static final byte[] header = {0, 2};

    public VersionReq() {
        super(new byte[]{}, 0, header);
    }

    @Override
    public String toString() {
        return "VersionReq{}";
    }
}
