/*
 * Dialog choice listener for a web fragment's file input. Choice 0 takes a photo and starts its
 * activity with request code 1001. Choice 1 opens a chooser for any openable file with request
 * code 1002. Both start from the fragment's activity, and any other choice is only tracked.
 */
package com.renvenix.x431pro.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

import java.io.File;

public final class PhotoPickerDialogListener implements DialogInterface.OnClickListener {
    public final  NormalWebFragment fragment;

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Take a photo with the camera
            NormalWebFragment fragment1 = this.fragment;
            try {
                // When GDApplication.useDeviceCamera is set, capture goes through DeviceUtils and
                // no cameraFile is created.
                if (GDApplication.useDeviceCamera) {
                    DeviceUtils.takePhoto(fragment1.getActivity(), 1001);
                } else {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The name is the current time in milliseconds plus .jpg, appended straight to
                    // webCacheDir. For example, a dir of /cache/ at time 5000 gives
                    // /cache/5000.jpg, so webCacheDir needs its trailing separator.
                    fragment1.cameraFile = new File(fragment1.webCacheDir + System.currentTimeMillis() + ".jpg");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put("_data", fragment1.cameraFile.getAbsolutePath());
                        uri = fragment1.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        uri = Uri.fromFile(fragment1.cameraFile);
                    }
                    // The output extra tells the camera app where to write the full-size image.
                    intent.putExtra("output", uri);
                    fragment1.getActivity().startActivityForResult(intent, 1001);
                }
            } catch (Exception e) {
                // Any failure in the camera path, such as no app to handle the intent, is printed
                // and swallowed, so no result comes back.
                e.printStackTrace();
            }

        } else if (which == 1) {
            // Pick any file
            NormalWebFragment fragment1 = this.fragment;
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            fragment1.getActivity().startActivityForResult(Intent.createChooser(intent, null), 1002);

        }

        // Tracking runs for every choice, including those other than 0 and 1.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public PhotoPickerDialogListener(NormalWebFragment fragment) {
        this.fragment = fragment;
    }
}
