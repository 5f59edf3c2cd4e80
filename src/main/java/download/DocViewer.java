package download;

/**
 * Listener of a vehicle software download and install (DiagnoseController.downloadSoft,
 * showDownloadDialog, showDownloadProgress). Every call carries the software package id; a
 * listener overrides the calls it needs. Code 0 means success.
 */
public abstract class DocViewer {
    /** The download is about to start (before its first progress). */
    public void onPrepare() {
    }

    /** The download ended: 0 downloaded and installed, any other code failed. */
    public void onSuccess(String softId, int code) {
    }

    /** Download progress (percent). */
    public void onProgress(String softId, int progress) {
    }

    /** Install finished: 0 installed, any other code failed. */
    public void onWarning(String softId, int code) {
    }

    /** Download state: 0 still running, any other code failed. */
    public void onError(String softId, int code) {
    }

    /** State of an already downloaded package: 0 ready. */
    public void onStateChange(String softId, int code) {
    }

    /** The user cancelled the download dialog. */
    public void onCancel() {
    }

    public void onStart() {
    }

    public void onStart(String softId) {
    }

    public void onFinish(String softId) {
    }

    public void onRetry() {
    }

    public void onRetry(String softId, int code) {
    }

    public void onResult(String result) {
    }

    public void onResult(String softId, int code) {
    }

    public void onFailure(String softId, int code) {
    }

    public void onComplete() {
    }

    public void onComplete(String softId, int code) {
    }

    public void onCancel(String softId, int code) {
    }

    public void onCancelled() {
    }

    public void onVersionState(String version, int state) {
    }

    public void onLoadVersion(String version) {
    }

    public void onCheckResult(String softId, int code) {
    }

    public void onDownloadResult(String softId, int code) {
    }

    public void onDownloadStart() {
    }

    public void onDownloadStart(String softId) {
    }

    public void onDownloadStarted() {
    }

    public void onDownloadStarted(String softId) {
    }

    public void onDownloadProgress(String softId, int progress) {
    }

    public void onDownloadStatus(String softId, int code) {
    }

    public void onDownloadPause(String softId) {
    }

    public void onDownloadCancel() {
    }

    public void onDownloadFinish(String softId, int code) {
    }

    public void onDownloadFinished(String softId, int code) {
    }

    public void onDownloadError(String softId, int code) {
    }

    public void onInstallStart(String softId) {
    }

    public void onInstallStarted(String softId) {
    }

    public void onInstallProgress(String softId, int progress) {
    }

    public void onInstallFinish(String softId, int code) {
    }

    public void onInstallFinished(String softId, int code) {
    }

    public void onOpened(String softId) {
    }

    public void onClosed(String softId) {
    }

    public void onFinished() {
    }

    public void onStatus(String softId, int code) {
    }
}
