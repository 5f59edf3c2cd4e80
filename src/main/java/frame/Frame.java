package frame;

import packet.Response;

/** A frame the device sends on its own (a report), as the channel hands it to its listeners. */
public final class Frame extends Response {

    public Frame(byte[] data) {
        super(data);
    }
}
