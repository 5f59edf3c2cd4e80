package o30;

/** A finished digest value: the bytes of a hash (SHA-1 or SHA-256), as DeviceProfileStore hands it out. */
public final class HashValue {
    private final byte[] bytes;

    public HashValue(byte[] bytes) {
        this.bytes = bytes.clone();
    }
}
