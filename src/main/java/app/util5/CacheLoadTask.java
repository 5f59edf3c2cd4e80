/*
 * Runnable that loads one cached diagnosis record from a file path, decodes it and passes it to
 * RemoteUploader. The cache holds Base64 text wrapping UTF-8 JSON, which parseRecord copies into a
 * fresh DiagRecord.
 */
package app.util5;

import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.x431pro.activity.GDApplication;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.api.RemoteUploader;
import app.diagnose.stats.FileUtils;
import http.RequestException;

public final class CacheLoadTask implements Runnable {
    public final String path;

    public CacheLoadTask(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        DiagStatistics.DiagRecord record = new DiagStatistics.DiagRecord();

        try {
            // The cached record is Base64-encoded JSON
            String rawString = FileUtils.readCache(this.path);
            // A missing cache becomes an empty string, so parsing is skipped and an empty record
            // is still uploaded.
            if (rawString == null) {
                rawString = "";
            } else {
                byte[] decoded = Base64.decode(rawString, Base64.NO_WRAP);
                rawString = new String(decoded, StandardCharsets.UTF_8);
            }

            if (!TextUtils.isEmpty(rawString)) {
                DiagStatistics.parseRecord(new JSONObject(rawString), record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any decode or JSON failure drops the record and removes the cache file below. The
            // upload call still runs, with null.
            record = null;
        }

        if (record == null) {
            FileUtils.removeCache(this.path);
        }

        try {
            new RemoteUploader(GDApplication.infoApp).upload(record, new DiagStatistics.RecordCallback() {
            });
        } catch (RequestException ignored) {
        }
    }
}
