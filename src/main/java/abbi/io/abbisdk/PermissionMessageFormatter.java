package abbi.io.abbisdk;

/** Starts a message of three parts, for call sites that go on appending to it. */
public final class PermissionMessageFormatter {
    private PermissionMessageFormatter() {
    }

    public static StringBuilder format(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
