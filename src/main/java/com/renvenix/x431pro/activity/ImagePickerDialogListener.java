/*
 * Handles the choice made in an image-source dialog for a WebViewFragment: item 0 takes a photo
 * with the camera, item 1 opens a file picker, and any other item does nothing. Both requests
 * start on the fragment's activity with codes 1001 and 1002, so the results come back to that
 * activity.
 */
package com.renvenix.x431pro.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import device.DeviceUtils;

import java.io.File;
import java.util.Objects;

public final class ImagePickerDialogListener implements DialogInterface.OnClickListener {
    public final WebViewFragment view;

    public ImagePickerDialogListener(WebViewFragment view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                WebViewFragment fragment = view;
                Objects.requireNonNull(fragment);
                try {
                    Uri cameraUri;
                    // On padxPro devices DeviceUtils starts the camera instead, and no output file
                    // is prepared here.
                    if (GDApplication.padxPro) {
                        DeviceUtils.startCamera(fragment.getActivity(), 1001);
                    } else {
                        final Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // cacheDir is joined by plain concatenation, so it needs a trailing
                        // separator; for example, cacheDir "/c/" and time 12345 give
                        // "/c/12345.jpg".
                        fragment.cameraFile = new File(fragment.cacheDir + System.currentTimeMillis() + ".jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            final ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, fragment.cameraFile.getAbsolutePath());
                            cameraUri = fragment.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        } else {
                            cameraUri = Uri.fromFile(fragment.cameraFile);
                        }

                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        fragment.getActivity().startActivityForResult(imageCaptureIntent, 1001);
                    }
                } catch (Exception e2) {
                    // Any failure, including a null activity, is only logged, and no camera opens.
                    e2.printStackTrace();
                }
                break;
            case 1:
                WebViewFragment fragment2= view;
                Objects.requireNonNull(fragment2);
                final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                fragment2.getActivity().startActivityForResult(Intent.createChooser(i, null), 1002);
                break;
        }

    }
}
