package download;

/**
 * Progress of one vehicle software package: start, download progress and result, unzip result,
 * database result, stop, and the end of the whole job. A result of 0 means success.
 */
public interface ProductCallback {
    void onStart(String filePath);

    void onProgress(String filePath, int downloadSize);

    void onDownloadResult(String filePath, int downloadResult);

    void onUnzipResult(String filePath, int unzipResult);

    void onDatabaseResult(String filePath, int dataBaseResult);

    void onStop(String filePath);

    void onComplete();
}
