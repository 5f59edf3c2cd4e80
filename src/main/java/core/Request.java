package core;

import packet.Response;

/** A frame the app sends to the ADAS device; the channel numbers it with withSerial. */
public class Request extends Response {

    public Request(byte[] payload, int serial, byte[] header) {
        super(payload, serial, header);
    }

    @Override
    public Response withSerial(int serial) {
        return new Request(payload(), serial, header());
    }
}
