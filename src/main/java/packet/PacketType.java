/*
 * Maps the one-bit packet kind to DATA (0) or CONTROL (1), and fromValue rejects any other number.
 */
package packet;

import abbi.io.abbisdk.h0_2;

import java.io.IOException;

public enum PacketType {
    DATA(0),

    CONTROL(1);

    public static final Companion Companion = new Companion();
    private final int value;

    PacketType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Scans values() in declaration order and returns the first entry whose value equals v.
         * For example, fromValue(1) gives CONTROL, while fromValue(2) ends the scan with null and
         * throws an IOException that names 2.
         */
        public final PacketType fromValue(int v) throws IOException {
            PacketType packetType;
            PacketType[] values = PacketType.values();
            int i = 0;
            int length = values.length;
            while (true) {
                if (i >= length) {
                    packetType = null;
                    break;
                }
                packetType = values[i];
                if (packetType.getValue() == v) {
                    break;
                }
                i++;
            }
            if (packetType != null) {
                return packetType;
            }
            throw new IOException(h0_2.concat("unknown packet type: ", v));
        }
    }
}
