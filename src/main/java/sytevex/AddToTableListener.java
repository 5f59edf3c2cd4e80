package sytevex;

import android.app.Activity;

import app.data.model.SoftInfo;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import download.DocViewer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Starts the download of one software package once the software list (BottomButtonPageBean) is
 * in: the package must be in the list, otherwise the listener gets a download error. The download
 * runs through DiagnoseController (which asks the list itself), whose outcome is reported as
 * onDownloadFinished (code 0 done) or onDownloadError.
 */
public final class AddToTableListener implements Observer<Object> {
    public final FirmwareDownloader downloader;
    public final String softPackageId;
    public final DocViewer listener;

    public AddToTableListener(FirmwareDownloader downloader, String softPackageId, DocViewer listener) {
        this.downloader = downloader;
        this.softPackageId = softPackageId;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object result) {
        LoadingDialog.dismissCurrent(downloader.context);
        SoftInfo listed = FirmwareDownloader.findSoft(result, softPackageId);
        if (listed == null || !(downloader.context instanceof Activity)) {
            listener.onDownloadError(softPackageId, -1);
            return;
        }
        listener.onDownloadStarted();
        DiagnoseController.getInstance().downloadSoft((Activity) downloader.context, downloader.serial, softPackageId,
                new DocViewer() {
                    @Override
                    public void onStateChange(String softId, int code) {
                        listener.onDownloadFinished(softId, code);
                    }

                    @Override
                    public void onWarning(String softId, int code) {
                        listener.onDownloadFinished(softId, code);
                    }

                    @Override
                    public void onError(String softId, int code) {
                        if (code != 0) {
                            listener.onDownloadError(softId, code);
                        }
                    }
                }, true);
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissCurrent(downloader.context);
        listener.onDownloadError(softPackageId, -1);
    }

    @Override
    public void onComplete() {
    }
}
