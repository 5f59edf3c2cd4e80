/*
 * Handles the choice in the buyer info photo dialog: item 0 starts the camera, and item 1 opens a
 * content picker limited to images. For the camera, the target file is recorded in
 * fragment.photoFile before launch. Both intents start through the host activity with request
 * codes 0 and 1, so their results arrive in the activity's onActivityResult rather than the
 * fragment's. Every click, whatever its index, is reported to the auto-tracking helper at the end.
 */
package app.account;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.Objects;

public final class ImagePickerClickListener implements DialogInterface.OnClickListener {

    public final BuyerInfoFragment fragment;

    public ImagePickerClickListener(BuyerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            BuyerInfoFragment fragment = this.fragment;
            Objects.requireNonNull(fragment);
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The name is photoDir followed directly by the millisecond clock and .jpg.
                // photoDir must therefore already end with a path separator, and two captures in
                // the same millisecond would share a name.
                File file = fragment.photoFile = new File(fragment.photoDir + System.currentTimeMillis() + ".jpg");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Newer Android versions need a content URI instead of a file URI
                    ContentValues values = new ContentValues(1);
                    values.put("_data", fragment.photoFile.getAbsolutePath());
                    uri = fragment.getActivity().getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    uri = Uri.fromFile(file);
                }
                // "output" is the MediaStore extra that tells the camera app where to write the
                // full-size image, instead of returning only a thumbnail.
                intent.putExtra("output", uri);
                fragment.getActivity().startActivityForResult(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (which == 1) {
            Fragment fragment = this.fragment;
            int requestCode = BuyerInfoFragment.requestCode;
            Objects.requireNonNull(fragment);
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            // A null chooser title leaves the system's default title, and request code 1 tells
            // this result apart from the camera's code 0.
            fragment.getActivity().startActivityForResult(Intent.createChooser(intent, null), 1);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

}
