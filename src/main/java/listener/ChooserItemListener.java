package listener;

import android.content.DialogInterface;

import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;

import java.io.File;

import app.util5.PhotoPicker;

/**
 * Picture chooser of the health web page: item 0 takes a photo into the image cache folder
 * (request 1, its path kept as pendingFilePath), item 1 picks an image from the gallery (request 2).
 */
public final class ChooserItemListener implements DialogInterface.OnClickListener {
    public final HealthXWalkActivity activity;

    public ChooserItemListener(HealthXWalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.filePathResolver == null) {
            activity.filePathResolver = new PhotoPicker(activity, activity);
        }
        if (which == 0) {
            activity.pendingFilePath = activity.imageCacheDir + File.separator + System.currentTimeMillis() + ".jpg";
            activity.filePathResolver.takePhoto(activity.pendingFilePath);
        } else {
            activity.filePathResolver.pickLocalImage();
        }
    }
}
