package download;

import org.apache.http.Header;

/**
 * What the download engine (DownloadManager2) reports. Each file is named by its
 * DownloadParam.fileName. A subclass overrides the calls it needs; the engine makes the on-Download*
 * calls, whose defaults pass on to the shorter forms (onSuccess, onFailure, onProgress,
 * onDownloadFailed). Calls come from the engine's worker threads.
 */
public abstract class DownloadCallback {
    /** The batch begins. */
    public void onDownloadStart() {
    }

    /** A file's request begins: its address and the caller's id for it. */
    public void onDownloadStarted(String url, String id) {
    }

    /** A note about a file from the engine. */
    public void onDownloadMessage(String fileName, String message) {
    }

    public void onDownloadProgress(String fileName, int downloadedSize, int totalSize) {
        onProgress(fileName, downloadedSize, totalSize);
    }

    public void onProgress(String fileName, int downloadedSize, int totalSize) {
    }

    /** The file is complete at outFullPath; headers are the reply's headers. */
    public void onDownloadSuccess(String fileName, String outFullPath, Header[] headers, DownloadParam param) {
        onSuccess(fileName, outFullPath, headers, param);
    }

    public void onSuccess(String fileName, String outFullPath, Header[] headers, DownloadParam param) {
        onSuccessNotified(fileName, outFullPath);
    }

    public void onSuccessNotified(String fileName, String outFullPath) {
    }

    /**
     * The file failed: message is the HTTP status ("403"), the error's text (which may hold ENOSPC,
     * ETIMEDOUT or UnknownHostException), "Stop" when it was stopped, or "TooMuchFailure";
     * headers are the reply's headers (a "code" header carries the service's error code).
     */
    public void onDownloadFailure(String fileName, String message, DownloadParam param, Header[] headers) {
        onFailure(fileName, message, param, headers);
    }

    public void onFailure(String fileName, String message, DownloadParam param, Header[] headers) {
        onDownloadFailed(param != null && param.id != null ? param.id : fileName, message);
    }

    public void onDownloadFailed(String id, String reason) {
    }

    /** Every queued file has ended. */
    public void onSaveDownloadLog() {
    }
}
