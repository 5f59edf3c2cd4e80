/*
 * Scans the external image store on its own thread and fills the PhotoSelectActivity's folders,
 * photos and selectedPhotos lists, then signals it through messageHandler. Photos are queried
 * newest first, excluding paths that contain a fixed substring, and rows whose file is missing or
 * empty are dropped. Each kept photo goes into an all-photos folder at index 0 and into one folder
 * per bucket id; photos also found in PhotoSelectLauncher.selectedPhotos join the activity's
 * selection. Message 1002 is sent 100 ms later, once the lists are filled.
 */
package app.setting;

import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;

import app.menu.PhotoSelectLauncher;
import app.model3.PhotoFolder;
import app.model3.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class PhotoLoadThread extends Thread {
  public final PhotoSelectActivity activity;

  public PhotoLoadThread(PhotoSelectActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void run() {
    super.run();
    // folders is emptied here but refilled only after the whole query has run.
    activity.folders.clear();
    PhotoSelectActivity thiz = activity;
    // Alias of the activity's selection list; matches are appended to it without clearing it
    // first.
    ArrayList<PhotoInfo> checkedList = thiz.selectedPhotos;

    ArrayList<PhotoFolder> localFolders = new ArrayList<PhotoFolder>();
    final String[] columns = { Media._ID, Media.BUCKET_ID,
        Media.BUCKET_DISPLAY_NAME, Media.DATA };

    int defaultFolderId = 0;
    ArrayList<PhotoFolder> allFolderList = new ArrayList<PhotoFolder>();
    HashMap<Integer, PhotoFolder> folderMap = new HashMap<Integer, PhotoFolder>();

    PhotoFolder defaultFolder = new PhotoFolder();
    defaultFolder.setFolderId(defaultFolderId);
    defaultFolder.setFolderName(thiz.getResources().getString(
            R.string.all_photo));
    defaultFolder.setPhotoList(new ArrayList<PhotoInfo>());
    // defaultFolderId serves as both folder id and list index, keeping the all-photos folder at
    // position 0.
    allFolderList.add(defaultFolderId, defaultFolder);

    ArrayList<PhotoInfo> orginalSeletedPhotos = PhotoSelectLauncher.selectedPhotos;
    Cursor localCursor = null;
    try {
      localCursor = Media.query(thiz.getContentResolver(),
          Media.EXTERNAL_CONTENT_URI, columns,
          Media.DATA + " not like ?", new String[] { "%" + "examplevendor"
              + "%" }, Media.DATE_TAKEN + " DESC");
      if (localCursor != null) {
        int columnIndex = localCursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
        int bucketId = localCursor.getColumnIndex(Media.BUCKET_ID);

        while (localCursor.moveToNext()) {
          int folderId = localCursor.getInt(bucketId);
          String folderName = localCursor.getString(columnIndex);
          int columnPhotoPath = localCursor.getColumnIndex(Media.DATA);
          int idColumn = localCursor.getColumnIndex(Media._ID);
          int photoId = localCursor.getInt(idColumn);
          String path = localCursor.getString(columnPhotoPath);
          final File imgFile = new File(path);
          if (imgFile.exists() && imgFile.length() > 0) {
            PhotoInfo tmp_photo_info = new PhotoInfo();
            tmp_photo_info.setPhotoId(photoId);
            tmp_photo_info.setPhotoPath(path);
            // Rows come ordered by DATE_TAKEN descending, so the first kept photo, the newest,
            // becomes the cover; bucket folders likewise take their first photo as cover.
            if (defaultFolder.getCoverPhoto() == null) {
              defaultFolder.setCoverPhoto(tmp_photo_info);
            }
            defaultFolder.getPhotoList().add(tmp_photo_info);

            // this bucket id
            PhotoFolder folder = folderMap.get(folderId);
            if (folder == null) {
              folder = new PhotoFolder();
              folder.setPhotoList(new ArrayList<PhotoInfo>());
              folder.setFolderId(folderId);

              folder.setFolderName(folderName);
              folder.setCoverPhoto(tmp_photo_info);
              // folderMap gives each bucket id one folder; allFolderList keeps buckets in the
              // order their newest photo appears.
              folderMap.put(folderId, folder);
              allFolderList.add(folder);
            }
            folder.getPhotoList().add(tmp_photo_info);

            if (orginalSeletedPhotos != null
                    && orginalSeletedPhotos.size() > 0) {
              // contains relies on PhotoInfo.equals to recognise photos from the earlier
              // selection.
              if (orginalSeletedPhotos.contains(tmp_photo_info)) {
                checkedList.add(tmp_photo_info);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    localFolders.addAll(allFolderList);
    thiz.folders.addAll(localFolders);
    thiz.photos.clear();
    if ((localFolders.size() > 0)) {
      PhotoFolder localFolder = localFolders.get(defaultFolderId);
      if (localFolder.getPhotoList() != null) {
        thiz.photos.addAll(localFolder.getPhotoList());
      }
    }
    thiz.messageHandler.sendEmptyMessageDelayed(1002, 100);
  }
}
