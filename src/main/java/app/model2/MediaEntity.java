package app.model2;

/**
 * One media entity (photo, video) of a status.
 */
public final class MediaEntity {
}
