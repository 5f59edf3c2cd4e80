/*
 * Rebuilds a PhotoSelectActivity's photo list on a background thread. It clears the activity's
 * folder and photo lists, loads photos from the photo directory, and copies each one found in
 * PhotoSelectLauncher.selectedPhotos into the activity's selectedPhotos. When cannotDeselect is
 * set, those copies are also marked not enabled. It then appends every loaded photo and posts
 * message 1002 to the activity's handler after 100 ms.
 */
package app.setting;

import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;

import app.menu.PhotoLoader;
import app.menu.PhotoSelectLauncher;
import app.model3.PhotoInfo;
import app.util5.PathUtils;

import java.util.ArrayList;
import java.util.List;

public final class PhotoLoadThread2 extends Thread {
    public final PhotoSelectActivity activity;

    public PhotoLoadThread2(PhotoSelectActivity target) {
        super();
        this.activity = target;
    }

    @Override
    public final void run() {
        super.run();
        activity.folders.clear();
        activity.photos.clear();
        ArrayList<PhotoInfo> selPs = activity.selectedPhotos;
        boolean cannotUncheck = activity.cannotDeselect;
        List<PhotoInfo> photoInfos = PhotoLoader.loadPhotos(PathUtils.getPhotoDirectory());
        ArrayList<PhotoInfo> sel = PhotoSelectLauncher.selectedPhotos;
        // A null or empty launcher selection skips matching, so nothing is added to selPs.
        if (sel != null && sel.size() > 0) {
            for (PhotoInfo p : photoInfos) {
                // Matching uses contains, so it follows PhotoInfo's equals.
                if (sel.contains(p)) {
                    if (cannotUncheck) {
                        p.setNotEnable(true);
                    }
                    selPs.add(p);
                }
            }
        }
        activity.photos.addAll(photoInfos);
        activity.messageHandler.sendEmptyMessageDelayed(1002, 100L);
    }
}
