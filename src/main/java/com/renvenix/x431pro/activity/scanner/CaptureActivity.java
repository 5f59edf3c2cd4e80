package com.renvenix.x431pro.activity.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.certificate.BarcodeDecoder;

/**
 * Reads the 2D codes of a vehicle certificate from pictures: the caller asks for
 * "target_code_num" codes; each picture the user picks is decoded (all codes in it), new texts are
 * collected, and once enough are there the screen returns them in order as the string list
 * "strRet" (RESULT_OK). Codes of a structured-append group are put in their sequence order.
 */
public class CaptureActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "CaptureActivity";
    public static final int REQUEST_CODE_PHOTO = 0x1114;

    public int targetCount;
    public final ArrayList<Result> results = new ArrayList<>();
    public TextView tipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture);
        targetCount = Math.max(1, getIntent().getIntExtra("target_code_num", 1));
        tipView = findViewById(R.id.scan_tip);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.img_btn).setOnClickListener(this);
        showProgress();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            onBackPressed();
        } else if (v.getId() == R.id.img_btn) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pick, REQUEST_CODE_PHOTO);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = loadBitmap(data.getData());
        if (bitmap == null) {
            tipView.setText(R.string.scan_no_code_found);
            return;
        }
        int before = results.size();
        for (Result result : decode(bitmap)) {
            addResult(result);
        }
        if (results.size() >= targetCount) {
            finishWithResults();
        } else if (results.size() == before) {
            tipView.setText(R.string.scan_no_code_found);
        } else {
            showProgress();
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /** Every code zxing finds in the picture. */
    @SuppressWarnings("unchecked")
    public static Result[] decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary, BarcodeDecoder.decodeHints);
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }

    /** Adds a code unless the same text was read before. */
    public void addResult(Result result) {
        String text = result.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        for (Result known : results) {
            if (text.equals(known.getText())) {
                return;
            }
        }
        results.add(result);
    }

    private void showProgress() {
        tipView.setText(getString(R.string.scan_code_progress, results.size(), targetCount));
    }

    /** The texts in reading order: by group (as first read), then by structured-append sequence. */
    public ArrayList<String> orderedTexts() {
        final List<Object> groups = new ArrayList<>();
        for (Result result : results) {
            Object parity = metadata(result, ResultMetadataType.STRUCTURED_APPEND_PARITY);
            if (!groups.contains(parity)) {
                groups.add(parity);
            }
        }
        List<Result> sorted = new ArrayList<>(results);
        Collections.sort(sorted, new Comparator<Result>() {
            @Override
            public int compare(Result a, Result b) {
                int byGroup = Integer.compare(groups.indexOf(metadata(a, ResultMetadataType.STRUCTURED_APPEND_PARITY)),
                        groups.indexOf(metadata(b, ResultMetadataType.STRUCTURED_APPEND_PARITY)));
                if (byGroup != 0) {
                    return byGroup;
                }
                Object sa = metadata(a, ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
                Object sb = metadata(b, ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
                return sa instanceof Integer && sb instanceof Integer ? Integer.compare((Integer) sa, (Integer) sb) : 0;
            }
        });
        ArrayList<String> texts = new ArrayList<>();
        for (Result result : sorted) {
            texts.add(result.getResultMetadata() != null && result.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)
                    ? BarcodeDecoder.fixCharset(result.getText(), result) : result.getText());
        }
        return texts;
    }

    private static Object metadata(Result result, ResultMetadataType type) {
        Map<ResultMetadataType, Object> map = result.getResultMetadata();
        return map == null ? null : map.get(type);
    }

    private void finishWithResults() {
        // the page is done: no tip of an earlier picture stays on it
        tipView.setText(null);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("strRet", orderedTexts());
        setResult(RESULT_OK, intent);
        finish();
    }
}
