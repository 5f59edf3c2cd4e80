package app.download;

/** The answer of a finished download: what was fetched. */
public final class DownloadResult<T> {
    public final T file;

    public DownloadResult(T file) {
        this.file = file;
    }

}
