package cache;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A disk cache of service answers (Serializable objects) by key, in the app's cache folder, with
 * the age each entry may reach.
 */
public final class LogFormat {
    private LogFormat() {
    }

    private static File file(String key) {
        File dir = new File(GDApplication.appContext.getCacheDir(), "objects");
        dir.mkdirs();
        return new File(dir, key);
    }

    /** True when key has an entry younger than maxAgeSeconds. */
    public static boolean isValid(String key, long maxAgeSeconds) {
        File file = file(key);
        return file.isFile() && System.currentTimeMillis() - file.lastModified() < maxAgeSeconds * 1000L;
    }

    /** The entry of key; null when there is none or it cannot be read. */
    public static Object read(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            file.delete();
            return null;
        }
    }

    public static void save(Serializable value, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            file(key).delete();
        }
    }
}
