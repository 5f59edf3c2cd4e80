package media;

/** A media item's bytes and type. */
public final class MediaData {
    public final byte[] data;
    public final String mimeType;

    public MediaData(byte[] data, String mimeType) {
        this.data = data;
        this.mimeType = mimeType;
    }
}
