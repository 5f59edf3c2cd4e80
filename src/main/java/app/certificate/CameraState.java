package app.certificate;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of a scan screen: opened on the screen's surface, previewing, and handing single
 * preview frames to a handler. Callers lock on this object around the camera's state.
 */
public final class CameraState {
    public Camera camera;
    public boolean previewing;
    public final FrameCallback previewCallback = new FrameCallback();

    /** Opens the back camera (once) and shows its preview on holder's surface. */
    public synchronized void open(Activity activity, SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera not available", e);
            }
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /** Asks for the next preview frame; it arrives at handler as message what (arg1 width, arg2 height, obj the NV21 bytes). */
    public synchronized void requestFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            previewCallback.what = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** Passes one preview frame on to the handler that asked for it. */
    public static final class FrameCallback implements Camera.PreviewCallback {
        public Handler handler;
        public int what;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler target = handler;
            if (target == null || camera == null) {
                return;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            target.obtainMessage(what, size.width, size.height, data).sendToTarget();
            handler = null;
        }
    }
}
