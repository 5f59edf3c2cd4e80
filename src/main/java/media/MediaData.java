package media;

/** A media item, as an encoder is handed it. */
public final class MediaData {
}
