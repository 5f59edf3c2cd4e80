package app.model2;

/**
 * One url entity of a status's text.
 */
public final class UrlEntity {
}
