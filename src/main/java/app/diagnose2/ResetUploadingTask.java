/*
 * A Runnable that, when run, sets the held DiagnoseUploader's uploading flag back to false.
 */
package app.diagnose2;

public final class ResetUploadingTask implements Runnable {
    public final DiagnoseUploader uploader;

    public ResetUploadingTask(DiagnoseUploader diagnoseUploader) {
        this.uploader = diagnoseUploader;
    }

    @Override
    public final void run() {
        this.uploader.uploading = false;
    }
}
