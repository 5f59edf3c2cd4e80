package app.config;

import java.io.File;

import app.util5.PathUtils;

/** Folders of files the app makes itself. */
public final class PathConfig {
    /**
     * Photos taken for inspection items, kept until they are uploaded; ends with a separator,
     * since callers append relative paths to it.
     */
    public static final String photoCacheDir = PathUtils.join(PathUtils.getPhotoPath(), "inspection") + File.separator;

    private PathConfig() {
    }
}
