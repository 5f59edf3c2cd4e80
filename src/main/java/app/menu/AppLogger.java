package app.menu;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/** Lets through the image files (jpg, jpeg, png) of a photo or screenshot folder, by name. */
public final class AppLogger implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
