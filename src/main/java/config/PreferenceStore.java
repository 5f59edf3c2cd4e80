package config;

import app.device.DeviceModel;
import check.CheckTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ADAS device configuration file (913.config): the serial numbers of the activated devices
 * and the home folder of the device data. Listeners hear each change of the serial list.
 */
public final class PreferenceStore {
    private static final String KEY_SERIALS = "serial_no_list";
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private final List<CheckTask.Callback> listeners = new CopyOnWriteArrayList<>();
    private final Properties properties = new Properties();
    private String path;
    private String homeDir;

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    /** Reads the configuration from the file (an absent file is an empty configuration). */
    public synchronized void setPath(String path) {
        this.path = path;
        properties.clear();
        File file = new File(path);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized String getPath() {
        return path;
    }

    public synchronized void setHomeDir(String homeDir) {
        this.homeDir = homeDir;
    }

    /** The activated serial numbers in the order they were added. */
    public synchronized List<String> getSerialNoList() {
        String value = properties.getProperty(KEY_SERIALS, "");
        List<String> list = new ArrayList<>();
        for (String sn : value.split(",")) {
            if (!sn.trim().isEmpty()) {
                list.add(sn.trim());
            }
        }
        return Collections.unmodifiableList(list);
    }

    /** The first activated WA939 serial, or "" when there is none. */
    public synchronized String getFirstWA939SerialNo() {
        for (String sn : getSerialNoList()) {
            if (DeviceModel.parseBySN(sn) == DeviceModel.WA939) {
                return sn;
            }
        }
        return "";
    }

    /** Records a serial as activated and saves the file. */
    public void addActivate(String serial) {
        synchronized (this) {
            List<String> list = new ArrayList<>(getSerialNoList());
            if (list.contains(serial)) {
                return;
            }
            list.add(serial);
            properties.setProperty(KEY_SERIALS, String.join(",", list));
            save();
        }
        for (CheckTask.Callback listener : listeners) {
            listener.onComplete();
        }
    }

    private void save() {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "ADAS devices");
        } catch (IOException ignored) {
        }
    }

    public void addListener(CheckTask.Callback listener) {
        listeners.add(listener);
    }

    public void removeListener(CheckTask.Callback listener) {
        listeners.remove(listener);
    }
}
