package com.renvenix.x431pro.activity.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvenix.x431.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The certificate scan, opened as its opener (the car-type dialog's scan button,
 * ScanVinClickListener) opens it, asking for 3 codes: no page of this edition shows that dialog
 * (AppUtils.supportsCarTypeSelect, isVinQrEnabled). Each picture picked from the gallery is decoded
 * with zxing and the screen returns the codes' texts as "strRet"; a picture without a new code
 * says no code was found and counts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CaptureActivityTest {

    @Test
    public void codesOfPickedPicturesAreReturnedInOrder() throws Exception {
        CaptureActivity activity = open(3);
        pick(activity, "content://media/external/images/1", qrPicture("LSVAB4BR5DN000001"));
        pick(activity, "content://media/external/images/2", qrPicture("VEHICLE-MODEL-3"));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.scan_code_progress, 2, 3), activity.tipView.getText().toString());
        pick(activity, "content://media/external/images/3", qrPicture("ENGINE-NO-42"));

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals("", activity.tipView.getText().toString());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("LSVAB4BR5DN000001", "VEHICLE-MODEL-3", "ENGINE-NO-42"),
                shadow.getResultIntent().getStringArrayListExtra("strRet"));
    }

    @Test
    public void pictureWithoutNewCodeDoesNotCount() throws Exception {
        CaptureActivity activity = open(3);
        pick(activity, "content://media/external/images/1", qrPicture("LSVAB4BR5DN000001"));
        pick(activity, "content://media/external/images/2", qrPicture("LSVAB4BR5DN000001"));
        assertEquals(activity.getString(R.string.scan_no_code_found), activity.tipView.getText().toString());
        assertEquals(1, activity.results.size());
        assertFalse(activity.isFinishing());
    }

    private static CaptureActivity open(int codes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra("target_code_num", codes);
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    /** Taps the picture button and answers the gallery with the picture at uri. */
    private static void pick(CaptureActivity activity, String uri, byte[] picture) {
        Shadows.shadowOf(activity.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(picture));
        activity.findViewById(R.id.img_btn).performClick();
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Shadows.shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    /** A PNG picture of a QR code that carries the text (StartTest's photo of a plate too). */
    public static byte[] qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(image);
    }

    /** The picture as a PNG file's bytes, as the gallery hands it over. */
    private static byte[] png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
