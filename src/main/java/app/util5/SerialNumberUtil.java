package app.util5;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.cardata.SerialEntry;
import app.database.DatabaseManager;

/**
 * The serial numbers of the connectors this app knows (the SerialEntry rows of the main
 * database).
 */
public final class SerialNumberUtil {
    private static SerialNumberUtil instance;

    public final Context context;
    /** The serial numbers as last read by refresh(). */
    public final List<String> serialNos = new ArrayList<>();

    private SerialNumberUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SerialNumberUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SerialNumberUtil(context);
        }
        return instance;
    }

    /** Reads the serial numbers from the database again. */
    public synchronized void refresh() {
        serialNos.clear();
        List<SerialEntry> entries = DatabaseManager.getInstance(context).session.serialNumberDao.loadAll();
        if (entries != null) {
            for (SerialEntry entry : entries) {
                if (!StringUtils.isEmpty(entry.serialNo) && !serialNos.contains(entry.serialNo)) {
                    serialNos.add(entry.serialNo);
                }
            }
        }
    }

    /** Every known serial number, joined with commas; "" when there is none. */
    public static String getAllSerialNos(Context context) {
        SerialNumberUtil util = getInstance(context);
        synchronized (util) {
            util.refresh();
            return String.join(",", util.serialNos);
        }
    }
}
