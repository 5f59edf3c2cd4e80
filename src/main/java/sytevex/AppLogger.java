package sytevex;

import app.dialog.LoadingDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands the outcome of the update check (FlowLabelItem) to the downloader's listener, after
 * closing the loading dialog shown while it ran.
 */
public final class AppLogger implements Observer<Object> {
    public final FirmwareDownloader downloader;

    public AppLogger(FirmwareDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object result) {
        LoadingDialog.dismissCurrent(downloader.context);
        downloader.listener.onResult(result);
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissCurrent(downloader.context);
        downloader.listener.onError(-1, String.valueOf(e));
    }

    @Override
    public void onComplete() {
        downloader.listener.onComplete();
    }
}
