package config;

/** The licence and order service (LALS) of the diagnostic software: its address and signing key. */
public final class ServerConfig {
    private ServerConfig() {
    }

    public static String baseUrl = "https://lals.vendor.example";
    public static String encryptionKey;
}
