package download;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import global.AppContext;

/**
 * Where the chat keeps the files of its messages: under the app folder of the storage, one folder
 * per kind (voice, picture, video, file, thumbnail) and per room.
 */
public final class DownloadFileManager {
    private static DownloadFileManager instance;

    private DownloadFileManager() {
    }

    public static synchronized DownloadFileManager getInstance() {
        if (instance == null) {
            instance = new DownloadFileManager();
        }
        return instance;
    }

    /** The folder of a kind of file of a room, relative to the storage root. */
    public String getTypeDir(String type, String roomId) {
        return AppContext.appFolder + "/im/" + type + "/" + (roomId == null ? "common" : roomId);
    }

    /** A file of the chat by its path relative to the storage root (an absolute path as it is). */
    public File getFile(String path) throws FileNotFoundException {
        File file = new File(path);
        return file.isAbsolute() && file.exists() ? file : new File(Environment.getExternalStorageDirectory(), path);
    }

    public File getThumbnailFile(String name, String roomId) {
        return file("thumbnail", name, roomId);
    }

    /** A received file of a room; FileNotFoundException when its folder cannot be made. */
    public File getDownloadFile(String name, String roomId) throws FileNotFoundException {
        File file = file("file", name, roomId);
        if (!file.getParentFile().isDirectory()) {
            throw new FileNotFoundException("cannot make " + file.getParent());
        }
        return file;
    }

    private File file(String type, String name, String roomId) {
        File dir = new File(Environment.getExternalStorageDirectory(), getTypeDir(type, roomId));
        dir.mkdirs();
        return new File(dir, name);
    }

    /** Copies from into to, making to's folder. */
    public static void copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
