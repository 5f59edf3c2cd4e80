package device;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.util5.PathUtils;

/**
 * The properties kept on disk for one connector serial number (versions, activation time,
 * blacklist and stop states): the file serialNo.properties in the given folder, the root folder
 * when none is given. open() reads nothing; load() reads the file, save() writes it.
 */
public final class DownloadManager2 {
    public final Properties properties = new Properties();
    public final File file;

    private DownloadManager2(File file) {
        this.file = file;
    }

    /** The key=value file at path, read now. */
    public DownloadManager2(String path) {
        this(new File(path));
        load();
    }

    /** The value under key, "" when the file has none. */
    public String get(String key) {
        return properties.getProperty(key, "");
    }

    /** Sets each pair's key to its value and writes the file. */
    public void write(java.util.List<android.util.Pair<String, String>> values) {
        for (android.util.Pair<String, String> pair : values) {
            properties.setProperty(pair.first, pair.second == null ? "" : pair.second);
        }
        save();
    }

    public static DownloadManager2 open(String serialNo, String folder) {
        String dir = folder == null || folder.isEmpty() ? PathUtils.getRootPath() : folder;
        return new DownloadManager2(new File(dir, serialNo + ".properties"));
    }

    /** Reads the file into properties; a missing file leaves them as they are. */
    public void load() {
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void save() {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
