package fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Loads a font kept as a raw resource, through a copy in the app's cache folder. */
public final class FontLoader {
    private FontLoader() {
    }

    /** The typeface of the raw font resource; the default typeface when it cannot be read. */
    public static Typeface load(Context context, int rawId) {
        File file = new File(context.getCacheDir(), "font_" + context.getResources().getResourceEntryName(rawId) + ".ttf");
        try {
            if (!file.exists() || file.length() == 0) {
                try (InputStream in = context.getResources().openRawResource(rawId);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return Typeface.createFromFile(file);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }
}
