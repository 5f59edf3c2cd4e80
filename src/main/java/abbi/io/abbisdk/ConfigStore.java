package abbi.io.abbisdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * JSON documents the SDK keeps for offline start: the app data, the promotion list
 * ("PROMOTION_DATA"), their contents ("PROMOTION_CONTENT") and translations, one file each under
 * the app's files folder.
 */
public class ConfigStore {

    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    private File file(String name) {
        Context context = AbbiSdk.getApplication();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "walkme");
        dir.mkdirs();
        return new File(dir, (name == null || name.isEmpty() ? "APP_DATA" : name) + ".json");
    }

    public synchronized void save(String name, String text) {
        File file = file(name);
        if (file == null || text == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            logging.Logger2.error("ConfigStore: can't write " + name + ": " + e.getMessage());
        }
    }

    public void put(String name, String text) {
        save(name, text);
    }

    public void putString(String name, String text) {
        save(name, text);
    }

    /** The stored document, or null when there is none or it is not JSON. */
    public synchronized JSONObject load(String name) {
        File file = file(name);
        if (file == null || !file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(data, 0, read, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject getJson(String name) {
        return load(name);
    }
}
