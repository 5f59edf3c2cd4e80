/*
 * Runnable that loads the cached DTC record for its key and uploads it through RemoteUploader,
 * deleting the file named by the key first when no record loads; a RequestException from the
 * upload is ignored.
 */
package app.util5;

import com.renvenix.x431pro.activity.GDApplication;

import app.api.RemoteUploader;
import app.diagnose.stats.FileUtils;
import http.RequestException;

public final class SyncTask implements Runnable {
    public final String key;

    public SyncTask(String cacheKey) {
        this.key = cacheKey;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DtcDataStreamCache.DtcRecord record = DtcDataStreamCache.load(this.key);
        if (record == null) {
            FileUtils.delete(this.key);
        }
        try {
            new RemoteUploader(GDApplication.appContext).upload(record, new DtcDataStreamCache.DataMarker() {
            });
        } catch (RequestException unused) {
        }
    }
}
