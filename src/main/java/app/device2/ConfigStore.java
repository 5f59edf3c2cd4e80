package app.device2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Per-connector values kept in one properties file: the download-bin (firmware) version, the
 * application and system versions of a Smartbox, and the soft package read from the connector.
 * Keys are "serialNo.name". getInstance takes the folder, open the file itself.
 */
public final class ConfigStore {
    public static final String FILE_NAME = "DPUDownloadbinVersion.properties";
    private static final Map<String, ConfigStore> instances = new HashMap<>();

    private final File file;
    private final Properties properties = new Properties();

    private ConfigStore(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized ConfigStore open(String filePath) {
        ConfigStore store = instances.get(filePath);
        if (store == null) {
            store = new ConfigStore(new File(filePath));
            instances.put(filePath, store);
        }
        return store;
    }

    public static ConfigStore getInstance(String dir) {
        return open(new File(dir, FILE_NAME).getPath());
    }

    public static ConfigStore getInstance(Context context) {
        return getInstance(context.getFilesDir().getPath());
    }

    private String get(String serialNo, String name) {
        return get(serialNo + "." + name);
    }

    private void put(String serialNo, String name, String value) {
        put(serialNo + "." + name, value);
    }

    /** The value under key ("serialNo.name"), "" when none is kept. */
    public synchronized String get(String key) {
        return properties.getProperty(key, "");
    }

    public synchronized void put(String key, String value) {
        properties.setProperty(key, value == null ? "" : value);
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

    public String getDeviceVersion(String serialNo) {
        return get(serialNo, "downloadbin");
    }

    /** Records the download bin version written to the connector by a firmware upgrade. */
    public void saveUpgradeRecord(String serialNo, String binVersion) {
        put(serialNo, "downloadbin", binVersion);
    }

    public void setApplicationVersion(String serialNo, String version) {
        put(serialNo, "application", version);
    }

    public void setSystemVersion(String serialNo, String version) {
        put(serialNo, "system", version);
    }

    public String getVersion(String serialNo) {
        return get(serialNo, "version");
    }

    public void putVersion(String serialNo, String version) {
        put(serialNo, "version", version);
    }

    public void putSoftName(String serialNo, String softName) {
        put(serialNo, "softName", softName);
    }

    public void setSoftPackageId(String serialNo, String softPackageId) {
        put(serialNo, "softPackageId", softPackageId);
    }

    public void setPackageDesc(String serialNo, String packageDesc) {
        put(serialNo, "packageDesc", packageDesc);
    }
}
