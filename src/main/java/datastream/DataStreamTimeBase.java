package datastream;

import com.google.gson.Gson;
import com.renvenix.x431pro.maxflight.model.DsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.util5.PathUtils;
import cache.DataStreamCache;
import logging.Logger2;

/**
 * Keeps the records of one black box sync as history files: one file per record, named
 * "<vin>_<time>.json", where time is the sync's start time in seconds plus the record's index.
 */
public final class DataStreamTimeBase implements Runnable {
    public static final String HISTORY_DIR = PathUtils.getExternalRoot() + File.separator + "MaxdriveData"
            + File.separator + "history";
    public static long startTime;

    public final List<List<List<DsBean>>> records;
    public final String vin;
    private final long syncStartTime;

    public DataStreamTimeBase(List<List<List<DsBean>>> records) {
        this.records = new ArrayList<>(records);
        this.vin = DataStreamCache.vin == null ? "" : DataStreamCache.vin;
        syncStartTime = System.currentTimeMillis() / 1000L;
        startTime = syncStartTime;
        DataStreamCache.historyDataLists = this.records;
    }

    @Override
    public void run() {
        File dir = new File(HISTORY_DIR);
        dir.mkdirs();
        Gson gson = new Gson();
        for (int i = 0; i < records.size(); i++) {
            File file = new File(dir, vin + "_" + (syncStartTime + i) + ".json");
            try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                gson.toJson(records.get(i), out);
            } catch (IOException e) {
                Logger2.log("maxdrive", "save history failed:" + e);
            }
        }
    }
}
