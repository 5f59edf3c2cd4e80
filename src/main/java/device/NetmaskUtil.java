package device;

/** IPv4 net masks. */
public final class NetmaskUtil {
    private NetmaskUtil() {
    }

    /** The dotted mask of a prefix length, e.g. 24 -> "255.255.255.0". */
    public static String prefixToMask(int prefix) {
        int mask = prefix <= 0 ? 0 : -1 << (32 - Math.min(prefix, 32));
        return String.format("%d.%d.%d.%d", (mask >>> 24) & 0xff, (mask >>> 16) & 0xff, (mask >>> 8) & 0xff, mask & 0xff);
    }
}
