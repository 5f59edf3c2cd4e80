/*
 * Builds the photo list for a directory. It lists the entries that pass the AppLogger filter,
 * keeps only regular files, sorts them newest first and wraps each one in a PhotoInfo holding its
 * path and modification date.
 */
package app.menu;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util5.AppUtils;

import app.model3.PhotoInfo;

public final class PhotoLoader {
    public static List loadPhotos(String directory) {
        ArrayList photos = new ArrayList();
        File dir = new File(directory);
        if (dir.exists()) {
            // listFiles returns null on an I/O error or when the path is not a directory. That
            // case, a missing directory and an empty listing all give back an empty list.
            File[] listFiles = dir.listFiles(new AppLogger());
            if (listFiles != null && listFiles.length > 0) {
                ArrayList photoFiles = new ArrayList();
                if (listFiles.length > 0) {
                    for (int j = 0; j < listFiles.length; j++) {
                        if (listFiles[j].isFile()) {
                            photoFiles.add(listFiles[j]);
                        }
                    }
                    Collections.sort(photoFiles, new LastModifiedComparator());
                }
                for (int i = 0; i < photoFiles.size(); i++) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    Log.e("msp", ((File) photoFiles.get(i)).getPath());
                    photoInfo.setPhotoPath(((File) photoFiles.get(i)).getPath());
                    // Only the day is kept, so two photos taken on the same day, for example at
                    // 09:00 and 17:00, show the same date string.
                    photoInfo.setTime(AppUtils.formatTime(((File) photoFiles.get(i)).lastModified(), "dd/MM/yyyy"));
                    photos.add(photoInfo);
                }
            }
        }
        return photos;
    }
}
