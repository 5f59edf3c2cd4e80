package media;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Has the system's media store index a saved file, so galleries show it. */
public final class MediaScanner {
    private MediaScanner() {
    }

    public static void scan(String path, Context context) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
