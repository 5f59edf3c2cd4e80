package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import app.util5.PathUtils;

/**
 * Small key-value store in a properties file of the config folder. It holds values that must
 * outlive the app's preferences, such as the shared-device serial and the IoT authentication codes
 * stored under each account.
 */
public final class CookieHeader {
    private static CookieHeader instance;
    private final File file;
    private final Properties props = new Properties();

    private CookieHeader() {
        this.file = new File(PathUtils.getConfigDir(), "cookie.properties");
        load();
    }

    public static synchronized CookieHeader getInstance() {
        if (instance == null) {
            instance = new CookieHeader();
        }
        return instance;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            props.load(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Returns "" when the key was never stored or is null. */
    public synchronized String get(String key) {
        if (key == null) {
            return "";
        }
        return props.getProperty(key, "");
    }

    /** A null key is ignored; a null value is stored as "". */
    public synchronized void put(String key, String value) {
        if (key == null) {
            return;
        }
        props.setProperty(key, value == null ? "" : value);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            props.store(writer, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
