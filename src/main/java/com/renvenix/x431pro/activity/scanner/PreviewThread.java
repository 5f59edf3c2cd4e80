package com.renvenix.x431pro.activity.scanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;

import app.certificate.CameraState;

/**
 * Runs the preview decoding of a scan screen: starts the camera preview, takes one frame at a
 * time on its decode thread, turns it into a bitmap and lets the screen decode it the way its
 * decode mode says (333 bitmap decoder, 444 frame analyzer, 555 asynchronous analyzer); then asks
 * for the next frame until the screen finishes.
 */
public final class PreviewThread {
    private static final int FRAME = 1;

    public final CustomScanCodeActivity activity;
    public final CameraState cameraState;
    public final int decodeMode;
    public final HandlerThread decodeThread;
    public final Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PreviewThread(CustomScanCodeActivity activity, CameraState cameraState, int decodeMode) {
        this.activity = activity;
        this.cameraState = cameraState;
        this.decodeMode = decodeMode;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FRAME) {
                    decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        cameraState.startPreview();
        cameraState.requestFrame(decodeHandler, FRAME);
    }

    private void decodeFrame(byte[] data, int width, int height) {
        final Bitmap bitmap = toBitmap(data, width, height);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (bitmap != null) {
                    if (decodeMode == 444) {
                        activity.scanWithFrameAnalyzer(bitmap);
                    } else if (decodeMode == 555) {
                        activity.scanWithAsyncAnalyzer(bitmap);
                    } else {
                        activity.scanWithBitmapDecoder(bitmap);
                    }
                }
                if (!activity.isFinishing()) {
                    cameraState.requestFrame(decodeHandler, FRAME);
                }
            }
        });
    }

    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        if (nv21 == null || width <= 0 || height <= 0) {
            return null;
        }
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
