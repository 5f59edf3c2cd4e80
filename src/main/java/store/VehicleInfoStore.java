package store;

import android.content.Context;
import android.text.TextUtils;

import app.diag.VehicleInfo2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The vehicles the app has seen, one record per VIN, kept as JSON in the app's files folder.
 * VehicleInfoCache uses the same kind of store for raw VIN-query answers.
 */
public class VehicleInfoStore {
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");
    private static VehicleInfoStore instance;

    private final File file;
    private final Gson gson = new Gson();
    private Map<String, VehicleInfo2> records;

    protected VehicleInfoStore(Context context, String fileName) {
        // the history record page asks before it is attached, with no context yet: the app's own context is used then
        Context app = context != null ? context.getApplicationContext() : android.app.ActivityThread.currentApplication();
        this.file = new File((app != null ? app : context).getFilesDir(), fileName);
    }

    public static synchronized VehicleInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new VehicleInfoStore(context, "vehicle_info.json");
        }
        return instance;
    }

    /** A VIN is 17 letters and digits, without I, O and Q. */
    public static boolean isValidVin(String vin) {
        return vin != null && VIN.matcher(vin.trim().toUpperCase(Locale.ENGLISH)).matches();
    }

    public static boolean isVinValid(String vin) {
        return isValidVin(vin);
    }

    private static String key(String vin) {
        return vin == null ? "" : vin.trim().toUpperCase(Locale.ENGLISH);
    }

    private Map<String, VehicleInfo2> records() {
        if (records == null) {
            records = new LinkedHashMap<>();
            if (file.exists()) {
                try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    Map<String, VehicleInfo2> read = gson.fromJson(in, new TypeToken<LinkedHashMap<String, VehicleInfo2>>() {
                    }.getType());
                    if (read != null) {
                        records.putAll(read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // keep the unreadable file aside so the next save does not overwrite it
                    file.renameTo(new File(file.getPath() + ".bad"));
                }
            }
        }
        return records;
    }

    private void write() {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(records(), out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized VehicleInfo2 findByVin(String vin) {
        return TextUtils.isEmpty(vin) ? null : records().get(key(vin));
    }

    public VehicleInfo2 getVehicleInfo(String vin) {
        return findByVin(vin);
    }

    public VehicleInfo2 query(String vin) {
        return findByVin(vin);
    }

    /**
     * The record of vin; with "withRemark" only a record that holds the query's raw answer, with
     * "dataCollection" only one saved while data collection was on.
     */
    public VehicleInfo2 getVehicleInfo(String vin, boolean withRemark, boolean dataCollection) {
        VehicleInfo2 info = findByVin(vin);
        if (info == null || (withRemark && TextUtils.isEmpty(info.getRemark_json())) || (dataCollection && !info.isDataCollection())) {
            return null;
        }
        return info;
    }

    public VehicleInfo2 query(String vin, boolean withRemark, boolean dataCollection) {
        return getVehicleInfo(vin, withRemark, dataCollection);
    }

    /** Stores the record under its VIN, replacing an earlier one. */
    public synchronized void save(VehicleInfo2 info) {
        if (info == null || TextUtils.isEmpty(info.getVin())) {
            return;
        }
        records().put(key(info.getVin()), info);
        write();
    }

    public void saveVehicleInfo(VehicleInfo2 info) {
        save(info);
    }

    /** Stores the record, keeping earlier values for the fields it leaves empty. */
    public synchronized void updateVehicleInfo(VehicleInfo2 info) {
        if (info == null || TextUtils.isEmpty(info.getVin())) {
            return;
        }
        VehicleInfo2 old = records().get(key(info.getVin()));
        if (old != null) {
            if (TextUtils.isEmpty(info.getPlate())) info.setPlate(old.getPlate());
            if (TextUtils.isEmpty(info.getRemark_json())) info.setRemark_json(old.getRemark_json());
            if (TextUtils.isEmpty(info.getEngine())) info.setEngine(old.getEngine());
            if (TextUtils.isEmpty(info.getCylinders())) info.setCylinders(old.getCylinders());
            if (TextUtils.isEmpty(info.getCamshaft())) info.setCamshaft(old.getCamshaft());
        }
        save(info);
    }

    public void update(VehicleInfo2 info) {
        updateVehicleInfo(info);
    }
}
