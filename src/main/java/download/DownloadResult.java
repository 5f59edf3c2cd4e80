package download;

/** The reply of a finished request: its body. */
public final class DownloadResult<T> {
    public final T body;

    public DownloadResult(T body) {
        this.body = body;
    }
}
