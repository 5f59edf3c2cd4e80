package listener;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;

import java.io.File;

import app.net2.ResultListener;

/**
 * Result of compressing a photo taken for the health web page: the page gets the photo's file
 * when the camera returned OK and the file is there, otherwise no file.
 */
public final class FileResultCallback implements ResultListener {
    public final HealthXWalkActivity activity;
    public final String path;
    public final int resultCode;

    public FileResultCallback(HealthXWalkActivity activity, String path, int resultCode) {
        this.activity = activity;
        this.path = path;
        this.resultCode = resultCode;
    }

    private void deliver() {
        File file = path == null ? null : new File(path);
        if (resultCode == Activity.RESULT_OK && file != null && file.exists()) {
            activity.deliverFileChooserResult(Uri.fromFile(file));
        } else {
            activity.deliverFileChooserResult(null);
        }
    }

    @Override
    public void onResult(int result) {
        deliver();
    }

    @Override
    public void onData(Bundle data) {
        deliver();
    }
}
