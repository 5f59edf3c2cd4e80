package security;

/** A provider backed by a native library, which must be loaded before use. */
public interface SslSocketFactoryProvider {
    /** Loads the native library; false when it cannot be loaded. */
    boolean load();
}
