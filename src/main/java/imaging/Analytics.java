package imaging;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Picture helpers of the report writer. */
public final class Analytics {
    private Analytics() {
    }

    /** The bitmap as PNG bytes, which iText's Image.getInstance reads. */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
