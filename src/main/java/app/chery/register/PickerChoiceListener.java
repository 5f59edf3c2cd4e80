/*
 * Acts on the choice made in the file picker for the registration dialog. Every choice first
 * dismisses the picker. Choosing a file starts a chooser for any openable content with request
 * code 10002. Taking a photo creates a timestamped .jpg path under the dialog's cacheDir, stores
 * it on the dialog and starts the camera with request code 10001, passing an output uri.
 */
package app.chery.register;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

public final class PickerChoiceListener implements FileSelectDialog.FileSelectListener {

  public final FileAdapterCallback adapterCallback;
  public final FileSelectDialog pickerDialog;

  // 0: take a photo, 1: choose a file, 2: cancel
  public final void onChoice(int choice) {
    // Values other than 0, 1 and 2 return without dismissing the picker.
    if (choice != 0) {
      if (choice != 1) {
        if (choice == 2) {
          pickerDialog.dismiss();
          return;
        }
        return;
      }
      pickerDialog.dismiss();
      RegisterDialog dialog = adapterCallback.dialog;
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.addCategory("android.intent.category.OPENABLE");
      intent.setType("*/*");
      ((Activity) dialog.context).startActivityForResult(Intent.createChooser(intent, (CharSequence) null), 10002);
      return;
    }
    pickerDialog.dismiss();
    RegisterDialog dialog = adapterCallback.dialog;
    try {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      // The millisecond timestamp is appended straight onto cacheDir, giving a new name per
      // capture. The file is kept on the dialog as imageFile.
      File file = new File(dialog.cacheDir + System.currentTimeMillis() + ".jpg");
      Uri uri;
      dialog.imageFile = file;
      if (Build.VERSION.SDK_INT >= 24) {
        ContentValues values = new ContentValues(1);
        values.put("_data", dialog.imageFile.getAbsolutePath());
        uri = dialog.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      } else {
        uri = Uri.fromFile(file);
      }

      intent.putExtra("output", uri);
      ((Activity) dialog.context).startActivityForResult(intent, 10001);
    } catch (Exception exception) {
      // Any failure here, including a failed cast or insert, is printed, and the camera is not
      // started.
      exception.printStackTrace();
    }
  }

  public PickerChoiceListener(final FileAdapterCallback adapterCallback, final FileSelectDialog pickerDialog) {
    this.adapterCallback = adapterCallback;
    this.pickerDialog = pickerDialog;
  }
}
