package app.remote2;

import android.widget.ProgressBar;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.vehicle.ImageUploader;
import http.ResponseCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Uploads one picture to the file service and emits its web address. A failed upload ends the
 * stream with an error. The uploader is made where the request is built (the main thread), since
 * it answers through a Handler of that thread; progressBar, when given, is filled on success.
 */
public final class UploadPicRequest implements ObservableOnSubscribe<String> {
    public final String path;
    public final ProgressBar progressBar;
    private final ImageUploader uploader = new ImageUploader(GDApplication.appContext);

    public UploadPicRequest(String path, ProgressBar progressBar) {
        this.path = path;
        this.progressBar = progressBar;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        uploader.uploadImages(paths, new ResponseCallback() {
            @Override
            public void onResult(int code, Object result) {
                List<?> urls = (List<?>) result;
                if (urls == null || urls.isEmpty() || urls.get(0) == null) {
                    emitter.onError(new IOException("picture upload failed: " + path));
                    return;
                }
                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                emitter.onNext((String) urls.get(0));
                emitter.onComplete();
            }
        });
    }
}
