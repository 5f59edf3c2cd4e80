package app.cert;

/**
 * What opening the EOBD (inspection station) software asks of its caller when the software of the
 * connector serial is not there yet: start its download, or hear that it is still not downloaded.
 */
public interface EobdDownloadCallback {
    void startDownload(String serial);

    void onNotDownloaded(String serial);
}
