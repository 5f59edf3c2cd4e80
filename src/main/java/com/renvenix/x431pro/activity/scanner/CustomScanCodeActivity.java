/*
 * Runs a full-screen camera preview for reading barcodes and QR codes, and decodes a picked photo.
 * A SurfaceView callback, onResume and onPause share the surfaceReady flag, the CameraState and
 * the PreviewThread. The camera opens only once a surface exists and is released on pause after
 * the preview thread's looper is quit. decodeMode, read once from the launch intent, picks the
 * overlay behaviour and the decoder for a picked photo. Each decoder that finds a non-empty first
 * code returns every decoded HmsScan under the "scanResult" extra with RESULT_OK and finishes;
 * otherwise the screen stays open.
 */
package com.renvenix.x431pro.activity.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import certificate.BackClickListener;
import app.certificate.CameraState;
import app.certificate.ImgClickListener;


import java.io.IOException;
import java.util.List;

/**
 * Scanning barcodes and QR codes using the camera on the device
 */

public class CustomScanCodeActivity extends Activity{
    /**
     * Decoding mode
     */
    public int decodeMode;

    /**
     * The arrow is hidden, and the tip shows its result text and then fades out, only when
     * decodeMode is 444 or 555. In any other mode both keep their layout defaults.
     */
    public ImageView scanArrow;
    public TextView scanTip;

    public ScanResultView scanResultView;

    /**
     * Callback for the SurfaceView.
     */
    public final class SurfaceStateCallback implements SurfaceHolder.Callback {

        /**
         * The surfaceReady guard opens the camera once per surface lifetime. onResume calls
         * startCamera itself when the surface already exists, so this path only covers a surface
         * that appears after resume.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!surfaceReady) {
                surfaceReady = true;
                startCamera();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder,
                                   int format, int width, int height) {
            // nothing to do
        }

        /**
         * Clearing the flag makes the next onResume register this callback and wait for a new
         * surface, rather than opening the camera onto a destroyed one.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
        }
    }

    /**
     * SurfaceView
     */
    public SurfaceHolder surfaceHolder;

    /**
     * Callback for the SurfaceView
     */
    public SurfaceStateCallback surfaceCallback;

    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume starts the
     * camera at once or waits for the callback, and whether onPause removes the callback.
     */
    public boolean surfaceReady;

    /**
     * prevents the screen from timing out
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView on the next line, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_custom_scan_code);
        // A missing extra gives -1, which matches no mode. The tip then does not fade, a picked
        // photo is not decoded, and back does not set RESULT_CANCELED explicitly.
        decodeMode = getIntent().getIntExtra("decode_mode", -1);
        scanArrow = findViewById(R.id.scan_ars);
        scanTip = findViewById(R.id.scan_tip);
        // 异步解码和同步解码模式
        if (decodeMode == 555) {
            scanArrow.setVisibility(View.INVISIBLE);
            scanTip.setText(R.string.hw_scan_showresult);
            // Fades the tip from opaque to transparent over 3000 ms. The end listener then sets it
            // GONE, so it stays hidden and frees its layout space instead of snapping back to full
            // opacity.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (scanTip != null) {
                        scanTip.setVisibility(View.GONE);
                    }
                }

            });
            alphaAnimation.setDuration(3000);
            scanTip.startAnimation(alphaAnimation);
        } else if (decodeMode == 444) {
            scanArrow.setVisibility(View.INVISIBLE);
            scanTip.setText(R.string.hw_scan_showresult);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (scanTip != null) {
                        scanTip.setVisibility(View.GONE);
                    }
                }

            });
            alphaAnimation.setDuration(3000);
            scanTip.startAnimation(alphaAnimation);
        }

        // Initialize the Camera, not open
        cameraState = new CameraState();
        surfaceCallback = new SurfaceStateCallback();
        SurfaceView surfaceView =  findViewById(R.id.surfaceView);
        // set preview 16:9 ratio
        FrameLayout.LayoutParams surfaceViewLayoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        // Stretches the surface to fill the screen height at a fixed camera aspect and centres it
        // with a negative left margin. For example, a portrait 1080x2340 screen gives width
        // (int)(2340/1920*1080) = 1316 and offset -(1316-1080)/2 = -118, so 118 px is cropped on
        // each side. In landscape 2340x1080 the width is 1920, the offset is +210 and the margin
        // is left unchanged. getRealSize includes the system bars.
        if (getSystemService(Context.WINDOW_SERVICE) != null) {
            // Api17+
            Display disp = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point realSize = new Point();
            disp.getRealSize(realSize);
            float width = (float)realSize.x;
            float height = (float)realSize.y;

            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                surfaceViewLayoutParams.width = (int) (height / 1080.0f * 1920);
                surfaceViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                int offset = (int)(-(surfaceViewLayoutParams.width - width)/2);
                if (offset < 0) {
                    surfaceViewLayoutParams.leftMargin = offset;
                }
            } else {
                surfaceViewLayoutParams.width = (int) (height / 1920.0f * 1080);
                surfaceViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                int offset = (int)(-(surfaceViewLayoutParams.width - width)/2);
                if (offset < 0) {
                    surfaceViewLayoutParams.leftMargin = offset;
                }
            }
        }
        // The callback is not added here. onResume adds it, because surfaceReady is still false at
        // that point.
        surfaceHolder = surfaceView.getHolder();
        surfaceReady = false;
        findViewById(R.id.back_img).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.img_btn).setOnClickListener(new ImgClickListener(this));
        // initView result view
        scanResultView = findViewById(R.id.scan_result_view);
    }

    /**
     * pause the preview of the camera and release the camera resources.
     */
    @Override
    public final void onPause() {
        // Stops the preview under the CameraState lock, so the preview side never sees a
        // half-stopped camera. Clearing previewCallback.handler means frames that are still queued
        // are not forwarded.
        if (previewThread != null) {
            try {
                CameraState previewCamera = previewThread.cameraState;
                synchronized (previewCamera) {
                    Camera camera = previewCamera.camera;
                    if (camera != null && previewCamera.previewing) {
                        camera.stopPreview();
                        previewCamera.previewCallback.handler = null;
                        previewCamera.previewing = false;
                    }
                }
                // Quitting the decode looper ends the decode thread. The join waits at most 500
                // ms, so pausing cannot hang on a slow decode; an interrupt is only logged.
                previewThread.decodeHandler.getLooper().quit();
                previewThread.decodeThread.join(500L);
            } catch (InterruptedException e) {
                Log.w("MainHandler", e);
            }
            // Dropping the thread lets startCamera build a fresh PreviewThread on the next resume.
            previewThread = null;
        }

        // The camera is released after the preview thread is shut down, and nulled under the same
        // lock so a reopen through cameraState.open starts from a clean state.
        synchronized (cameraState) {
            Camera camera = cameraState.camera;
            if (camera != null) {
                camera.release();
                cameraState.camera = null;
            }
        }

        // When no surface exists, onResume added the callback, and it adds it again next time, so
        // removing it here avoids a double registration. When the surface exists, the callback
        // stays so surfaceDestroyed can still clear the flag.
        if (!surfaceReady) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public final void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // Only forwards the intent to the push analytics helper. getIntent is not replaced, so
        // decodeMode keeps the value from the first launch.
        PushAutoTrackHelper.onNewIntent(this, paramIntent);
    }

    @Override
    public final void onResume() {
        // Call parent first.
        super.onResume();
        if (surfaceReady) {
            startCamera();
        } else {
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    /**
     * Opens the camera onto the stored holder on every call. The PreviewThread is created only
     * when none exists, and it shares this cameraState and decodeMode. If open throws IOException,
     * the error is logged and previewThread stays as it was.
     */
    public final void startCamera() {
        try {
            cameraState.open(this, surfaceHolder);
            if (previewThread == null)
                previewThread = new PreviewThread(this, cameraState, decodeMode);
        } catch (IOException ioe) {
            Log.w(TAG,ioe);
        }
    }

    /**
     * Created by startCamera and shut down and nulled by onPause. Its cameraState is the object
     * that onPause locks.
     */
    public PreviewThread previewThread;

    private static final String TAG = "CustomScanCodeActivity";

    /**
     * Built unopened in onCreate and also used as the lock guarding camera release in onPause.
     */
    public CameraState cameraState;

    /**
     * onActivityResult decodes only results that come back with this request code.
     */
    public static final int REQUEST_CODE_PHOTO = 0X1113;

    /**
     * Decodes the image with the bitmap decoder in photo mode
     *
     * @param originBitmap image
     */
    public final void scanWithBitmapDecoder(Bitmap originBitmap) {
        // Decodes every supported code type in photo mode. All returned codes go into the result,
        // though only the first is checked for a non-empty value. If nothing usable is found, no
        // result is set and the activity stays open.
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, originBitmap, new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.ALL_SCAN_TYPE)
                .setPhotoMode(true)
                .create());
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            Intent intent = new Intent();
            intent.putExtra("scanResult", hmsScans);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Implementation of the synchronous barcode callback function
     *
     * @param originBitmap image
     */
    public final void scanWithFrameAnalyzer(Bitmap originBitmap) {
        // Prepare to-be-analyzed image information.
        MLFrame image = MLFrame.fromBitmap(originBitmap);

        // Create barcode analyzer.
        HmsScanAnalyzer analyzer = new HmsScanAnalyzer.Creator(this).setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create();
        // analyseFrame returns its codes directly, so decoding runs on the calling thread, which
        // is the UI thread when reached from onActivityResult.
        SparseArray<HmsScan> result = analyzer.analyseFrame(image); // Input image bitmap to decode.
        if (result != null && result.size() > 0 && result.valueAt(0) != null && !TextUtils.isEmpty(result.valueAt(0).getOriginalValue())) {
            // Copies the SparseArray values in index order into an array, because the result extra
            // is passed as an array of scans.
            HmsScan[] hmsScan = new HmsScan[result.size()];
            for (int index = 0; index < result.size(); index++) {
                hmsScan[index] = result.valueAt(index);
            }
            Intent intent = new Intent();
            intent.putExtra("scanResult", hmsScan);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public final void scanWithAsyncAnalyzer(Bitmap originBitmap) {
        // Prepare to-be-analyzed image information.
        MLFrame image = MLFrame.fromBitmap(originBitmap);

        // Create barcode analyzer.
        HmsScanAnalyzer analyzer = new HmsScanAnalyzer.Creator(this).setHmsScanTypes(HmsScan.ALL_SCAN_TYPE)
                .create();

        // The task completes later, so the result and finish happen inside the success listener
        // rather than in this method.
        Task<List<HmsScan>> task = analyzer.analyzInAsyn(image);
        OnSuccessListener<List<HmsScan>> successListener = new OnSuccessListener<List<HmsScan>>() {
            @Override
            public void onSuccess(List<HmsScan> scanResults) {
                // Processing logic for recognition success.
                List list = (List) scanResults;
                if (list != null && list.size() > 0 && list.get(0) != null && !TextUtils
                        .isEmpty(((HmsScan) list.get(0)).getOriginalValue())) {
                    HmsScan[] result = new HmsScan[list.size()];
                    Intent intent = new Intent();
                    // The array is sized to the list, so toArray fills it in place. The
                    // Parcelable[] cast picks the array overload of putExtra.
                    intent.putExtra("scanResult", (Parcelable[]) list.toArray(result));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        };
        // Deliver success and failure on the UI executor
        ScanErrorLogger errorLogger = new ScanErrorLogger();
        // A failure goes to ScanErrorLogger, which only logs it, so the activity stays open with
        // no result set.
        task.addOnSuccessListener(successListener).addOnFailureListener(errorLogger);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled photo pick or a null intent is ignored, leaving the scanner running.
        if (resultCode == RESULT_OK && intent != null) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    try {
                        // decodeMode 333 uses the photo-mode bitmap decoder, 444 the synchronous
                        // frame analyzer and 555 the asynchronous analyzer. Any other value loads
                        // no bitmap.
                        if (decodeMode == 333) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),intent.getData());
                            scanWithBitmapDecoder(bitmap);
                        } else if(decodeMode == 444) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),intent.getData());
                            scanWithFrameAnalyzer(bitmap);
                        } else if(decodeMode == 555) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),intent.getData());
                            scanWithAsyncAnalyzer(bitmap);
                        }
                    } catch (Exception exception) {
                        // Catches failures from loading the bitmap and from decoding alike.
                        // String.valueOf turns a null message into the text "null".
                        Log.e(TAG, String.valueOf(exception.getMessage()), exception);
                    }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Only modes 444 and 555 set RESULT_CANCELED explicitly. Other modes finish with whatever
        // result was last set, if any.
        if (decodeMode == 444 || decodeMode == 555) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
