package storage;

/** File names made from addresses. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** The last path segment of the url without its query, or "download" when it has none. */
    public static String toFileName(String url) {
        if (url == null) {
            return "download";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download" : name;
    }
}
