package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.x431pro.maxflight.model.DsBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dialog.LoadingDialog;
import datastream.DataStreamTimeBase;
import logging.Logger2;
import ml.CheckableHistoryData;
import ml.HistoryGroup;

/**
 * Reads the black box history files that DataStreamTimeBase writes, off the main thread:
 * request 5156 lists them grouped by VIN, request 5157 loads the frames of {@link #file}.
 * Results come back on the main thread, after the loading dialog is closed.
 */
public final class DataLoader {
    public interface LoadCallback {
        void onLoaded(List<List<DsBean>> dataStreams);
    }

    public interface CompleteCallback {
        void onCompleted(List<HistoryGroup> list);
    }

    public final Context context;
    public File file;
    public LoadCallback loadCallback;
    public CompleteCallback completeCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DataLoader(Context context) {
        this.context = context;
    }

    public final void startLoad(final int requestCode, boolean cancelable) {
        final LoadCallback load = loadCallback;
        final CompleteCallback complete = completeCallback;
        final File target = file;
        new Thread(() -> {
            final Object result = requestCode == 5157 ? loadFile(target) : listHistory();
            handler.post(() -> {
                LoadingDialog.dismissCurrent(context);
                if (requestCode == 5157) {
                    if (load != null) {
                        load.onLoaded((List<List<DsBean>>) result);
                    }
                } else if (complete != null) {
                    complete.onCompleted((List<HistoryGroup>) result);
                }
            });
        }).start();
    }

    public static List<HistoryGroup> listHistory() {
        File[] files = new File(DataStreamTimeBase.HISTORY_DIR).listFiles((dir, name) -> name.endsWith(".json"));
        List<HistoryGroup> groups = new ArrayList<>();
        if (files == null) {
            return groups;
        }
        Arrays.sort(files);
        Map<String, HistoryGroup> byVin = new LinkedHashMap<>();
        for (File f : files) {
            String name = f.getName().substring(0, f.getName().length() - 5);
            int sep = name.lastIndexOf('_');
            if (sep < 0) {
                continue;
            }
            CheckableHistoryData data = new CheckableHistoryData();
            data.setFile(f);
            try {
                data.setTime(Long.parseLong(name.substring(sep + 1)));
            } catch (NumberFormatException e) {
                continue;
            }
            String vin = name.substring(0, sep);
            HistoryGroup group = byVin.get(vin);
            if (group == null) {
                group = new HistoryGroup();
                group.vin = vin;
                byVin.put(vin, group);
                groups.add(group);
            }
            group.items.add(data);
        }
        return groups;
    }

    public static List<List<DsBean>> loadFile(File f) {
        if (f == null || !f.isFile()) {
            return null;
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, new TypeToken<List<List<DsBean>>>() { }.getType());
        } catch (Exception e) {
            Logger2.log("maxdrive", "load history failed:" + e);
            return null;
        }
    }
}
