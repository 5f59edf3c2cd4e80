package bytestring;

/** An immutable run of bytes. */
public final class ByteData {
    private final byte[] data;

    public ByteData(byte[] data) {
        this.data = data.clone();
    }

    public int size() {
        return data.length;
    }
}
