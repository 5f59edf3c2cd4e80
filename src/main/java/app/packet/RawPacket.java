/*
 * Serializable holder for a packet's header and body byte arrays; the getters and setters return
 * and keep the caller's arrays without copying.
 */
package app.packet;

import java.io.Serializable;

public final class RawPacket implements Serializable {

    private byte[] mHeadBytes;

    private byte[] mBodyBytes;

    public byte[] getBodyBytes() {
        return mBodyBytes;
    }

    public byte[] getHeadBytes() {
        return mHeadBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.mBodyBytes = bodyBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        this.mHeadBytes = headBytes;
    }
}
