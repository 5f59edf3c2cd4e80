package app.vehicle;

import app.util5.PathUtils;

/**
 * Where reports whose upload failed are kept to be sent again (ReportUploader.saveReport writes
 * them, the cached-report page lists and uploads them): the CacheReport folder of the reports
 * folder, which the cache cleaner leaves alone.
 */
public final class ReportPaths {
    public static final String CACHE_REPORT_DIR = PathUtils.getReportDir() + "/CacheReport";

    private ReportPaths() {
    }
}
