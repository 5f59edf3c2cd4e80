package bus;

import app.common.resource.ResultEvent;
import app.diagnose.stats.FileUtils;
import app.util5.PathUtils;

/**
 * Keeps server answers for the next start: a posted ResultEvent is written to the cache folder of
 * the app's data (PathUtils.getCachePath(PathUtils.getBaseDir())) as a file named by the event's
 * key, where the screens read it back with FileUtils.readValue.
 */
public final class CacheBus {
    private static final CacheBus instance = new CacheBus();

    public static CacheBus getDefault() {
        return instance;
    }

    public synchronized void post(ResultEvent event) {
        FileUtils.writeCache(PathUtils.getCachePath(PathUtils.getBaseDir()), "", event.name, event.content);
    }
}
