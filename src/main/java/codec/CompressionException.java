package codec;

/**
 * Thrown when one compression pass cannot process its data.
 */
public class CompressionException extends Exception {
}
