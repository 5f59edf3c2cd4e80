/*
 * Produces watermarks for diagnostic reports in three forms: a rotated repeating text layer drawn
 * under each PDF page, a six-image layer added at the end of each PDF page, and a tiled Android
 * drawable for on-screen reports. The text form and the drawable share the same watermark text
 * lookup and the same 30-degree span and offset math from getRotatedTextSpan and getRotatedOffset.
 * proceedAfterFormatCheck decides whether a format dialog must run before the caller's next step.
 */
package app.util5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.util.ArrayList;

import prefs.PreferenceHelper;

public final class WaterMarkUtils {
    /**
     * Filled once at class load with the fixed sequence 7, 0, 2, 3, 1.
     */
    public static ArrayList reportOrder;

    static {
        ArrayList arrayList = new ArrayList();
        reportOrder = arrayList;
        arrayList.add(7);
        reportOrder.add(0);
        reportOrder.add(2);
        reportOrder.add(3);
        reportOrder.add(1);
    }

    public static String getWaterMarkText() {
        // Returns the stored WATER_MARK_TEXT preference, falling back to the default watermark
        // string resource.
        return PreferenceHelper.getInstance(GDApplication.appContext).getString("WATER_MARK_TEXT", GDApplication.appContext.getString(com.launch.core.R.string.deafult_water_mark));
    }

    /**
     * Estimates how far a string extends along one axis when tilted 30 degrees (0.5235987755982988
     * radians), using 4.5 units per byte of the default-charset encoding plus the 9-unit glyph
     * height. For "ABCD" (4 bytes) length is 18, giving about 0.866*18+0.5*9 = 20.09 horizontally
     * and 0.5*18+0.866*9 = 16.79 vertically.
     */
    public static float getRotatedTextSpan(String text, boolean horizontal) {
        double length = ((text.getBytes().length / 2.0d) * 18.0d) / 2.0d;
        if (horizontal) {
            return (float) ((Math.cos(0.5235987755982988d) * length) + (Math.sin(0.5235987755982988d) * 9.0d));
        }
        return (float) ((Math.sin(0.5235987755982988d) * length) + (Math.cos(0.5235987755982988d) * 9.0d));
    }

    /**
     * Enabled only when the "water_mark" config value parses as true, ignoring case. Any other
     * value, or an exception while reading it, yields false.
     */
    public static boolean isWaterMarkEnabled() {
        boolean enabled = false;
        try {
            if (Boolean.parseBoolean(NetworkUtils.getConfigValue(GDApplication.appContext, "water_mark"))) {
                enabled = true;
            }
            return enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null activity means the listener is never called. When the watermark is on, the system
     * printer is in use and aid mode is off, next() waits for the format dialog callback;
     * otherwise it runs at once.
     */
    public static void proceedAfterFormatCheck(final Activity activity, final OnNextListener listener) {
        if (activity != null) {
            if (isWaterMarkEnabled() && PrintHelper.shouldUseSystemPrinter(activity) && !AppUtils.isAidMode(activity)) {
                new ReportDialogManager(activity, new ReportDialogManager.ReportFormatListener() {
                    @Override // com.renvenix.x431pro.activity.diagnose.ReportDialogManager.ReportFormatListener
                    public final void onSelectReportFormatBack() {
                        listener.next();
                    }
                }, -1).showDialog(6);
            } else {
                listener.next();
            }
        }
    }

    public static interface OnNextListener {
        void next();
    }

    public static final class TextWatermarkPageEvent extends PdfPageEventHelper {
        @Override // com.itextpdf.text.pdf.PdfPageEventHelper, com.itextpdf.text.pdf.PdfPageEvent
        @SuppressLint({"ResourceType"})
        public final void onStartPage(PdfWriter pdfWriter, Document document) {
            super.onStartPage(pdfWriter, document);
            String waterMarkText = WaterMarkUtils.getWaterMarkText();
            // Empty or null text draws nothing, so the tiling loop is never entered.
            if (TextUtils.isEmpty(waterMarkText)) {
                return;
            }
            try {
                PdfContentByte directContentUnder = pdfWriter.getDirectContentUnder();
                directContentUnder.beginText();
                PdfGState pdfGState = new PdfGState();
                pdfGState.setFillOpacity(0.25f);
                directContentUnder.setGState(pdfGState);
                BaseFont createFont = BaseFont.createFont(GDApplication.appContext.getResources().getString(R.raw.droidsansfallback), "Identity-H", false);
                directContentUnder.setFontAndSize(createFont, 9.0f);
                float rotatedTextSpan = WaterMarkUtils.getRotatedTextSpan(waterMarkText, true);
                float rotatedTextSpan2 = WaterMarkUtils.getRotatedTextSpan(waterMarkText, false);
                float rotatedOffset = WaterMarkUtils.getRotatedOffset(20.0f, true);
                float rotatedOffset2 = WaterMarkUtils.getRotatedOffset(20.0f, false);
                for (int y = 0; y < PageSize.A4.getHeight(); y = (int) (rotatedTextSpan2 + rotatedOffset2 + y)) {
                    for (int x = 0; x < PageSize.A4.getWidth(); x = (int) (rotatedTextSpan + rotatedOffset + x)) {
                        directContentUnder.showTextAligned(0, waterMarkText, x, y, 30.0f);
                    }
                }
                directContentUnder.endText();
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
                ArrayList arrayList = WaterMarkUtils.reportOrder;
            }
        }
    }

    public static final class ImagePageEvent extends PdfPageEventHelper {
        public Image image;

        public ImagePageEvent(Image image) {
            this.image = image;
        }

        /**
         * Moves the given image to (x, y) at 100% scale and returns that same object, so each
         * addImage call sees the position set just before it.
         */
        public final Image placeImage(Image image, float x, float y) {
            image.setAbsolutePosition(x, y);
            image.scalePercent(100.0f);
            return image;
        }

        @Override // com.itextpdf.text.pdf.PdfPageEventHelper, com.itextpdf.text.pdf.PdfPageEvent
        public final void onEndPage(PdfWriter pdfWriter, Document document) {
            try {
                PdfContentByte directContentUnder = pdfWriter.getDirectContentUnder();
                if (this.image == null) {
                    this.image = Image.getInstance((String) null);
                }
                // Positions are fractions of right+left and top+bottom. On A4 with 36-point
                // margins these sums are 595 and 842, giving columns at 119 and 357 and rows at
                // about 84, 337 and 589.
                float right = document.right() + document.left();
                float top = document.top() + document.bottom();
                directContentUnder.addImage(placeImage(this.image, 0.2f * right, 0.1f * top));
                directContentUnder.addImage(placeImage(this.image, 0.2f * right, 0.4f * top));
                directContentUnder.addImage(placeImage(this.image, 0.2f * right, 0.7f * top));
                directContentUnder.addImage(placeImage(this.image, 0.6f * right, 0.1f * top));
                directContentUnder.addImage(placeImage(this.image, 0.6f * right, 0.4f * top));
                directContentUnder.addImage(placeImage(this.image, 0.6f * right, 0.7f * top));
                PdfGState pdfGState = new PdfGState();
                pdfGState.setFillOpacity(0.2f);
                directContentUnder.setGState(pdfGState);
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Aid mode returns a fixed repeating drawable. Otherwise the text is drawn into a bitmap
     * padded by the rotated 20dp offsets: with density 2 these are about 34.6 wide and 20 high,
     * truncated to int. The baseline sits half the vertical pad above the bottom edge and the text
     * starts half the horizontal pad in. The bitmap is then rotated -30 degrees about its center
     * and tiled in both directions.
     */
    public static Drawable createWaterMarkDrawable(Context context) {
        if (AppUtils.isAidMode(context)) {
            return context.getResources().getDrawable(R.drawable.report_background_repeat_aid);
        }
        String waterMarkText = getWaterMarkText();
        float density = GDApplication.appContext.getResources().getDisplayMetrics().density;
        float dimensionPixelSize = GDApplication.appContext.getResources().getDimensionPixelSize(R.dimen.textsize_normal_S) * density;
        Paint paint = new Paint(1);
        paint.setColor(GDApplication.appContext.getResources().getColor(R.color.gray_title3));
        paint.setTextSize(dimensionPixelSize);
        Rect rect = new Rect();
        paint.getTextBounds(waterMarkText, 0, waterMarkText.length(), rect);
        float rotatedOffset = getRotatedOffset(20.0f * density, true);
        float rotatedOffset2 = getRotatedOffset(density * 20.0f, false);
        Bitmap createBitmap = Bitmap.createBitmap((int) (rect.width() + rotatedOffset), (int) (rect.height() + rotatedOffset2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.translate(rotatedOffset / 2.0f, createBitmap.getHeight() - (rotatedOffset2 / 2.0f));
        canvas.drawText(waterMarkText, 0.0f, 0.0f, paint);
        canvas.save();
        canvas.restore();
        Matrix matrix = new Matrix();
        matrix.setRotate(-30.0f, createBitmap.getWidth() / 2.0f, createBitmap.getHeight() / 2.0f);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(Bitmap.createBitmap(createBitmap, 0, 0, createBitmap.getWidth(), createBitmap.getHeight(), matrix, true));
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        bitmapDrawable.setTileModeXY(tileMode, tileMode);
        return bitmapDrawable;
    }

    /**
     * Projects a length onto one axis of the 30-degree tilt. For example 20 becomes about 17.32
     * horizontally (cos) and 10 vertically (sin).
     */
    public static float getRotatedOffset(float length, boolean horizontal) {
        return (float) (length * (horizontal ? Math.cos(0.5235987755982988d) : Math.sin(0.5235987755982988d)));
    }
}
