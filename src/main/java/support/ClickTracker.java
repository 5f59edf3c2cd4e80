package support;

import android.app.Activity;
import android.view.View;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfPTable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.inspection.CommonCheckItem;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.util5.PathUtils;

/**
 * Shared steps of many call sites: recording a tool click, finishing one PDF table and starting
 * the next, attaching a result map to an inspection item, and small list and path helpers.
 */
public final class ClickTracker {

    private ClickTracker() {
    }

    /** Reports the use of a main-menu tool and records the click for analytics. */
    public static void trackClick(Activity activity, UsageReporter reporter, String functionName, View view) {
        reporter.reportMainMenuUse(AppUtils.getAppTag(activity), functionName);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void recordClick(Activity activity, UsageReporter reporter, String functionName, View view) {
        trackClick(activity, reporter, functionName, view);
    }

    public static void track(Activity activity, UsageReporter reporter, String functionName, View view) {
        trackClick(activity, reporter, functionName, view);
    }

    /** Adds the finished table to the document and returns a new table of the given columns. */
    public static PdfPTable flushAndCreateTable(Document document, PdfPTable table, int columns) throws DocumentException {
        document.add(table);
        return new PdfPTable(columns);
    }

    public static PdfPTable addAndCreateTable(Document document, PdfPTable table, int columns) throws DocumentException {
        return flushAndCreateTable(document, table, columns);
    }

    public static PdfPTable addTableAndCreate(Document document, PdfPTable table, int columns) throws DocumentException {
        return flushAndCreateTable(document, table, columns);
    }

    public static PdfPTable flushTable(Document document, PdfPTable table, int columns) throws DocumentException {
        return flushAndCreateTable(document, table, columns);
    }

    public static PdfPTable nextTable(Document document, PdfPTable table, int columns) throws DocumentException {
        return flushAndCreateTable(document, table, columns);
    }

    /**
     * Attaches the result map (option text -> status string id) and the item id. Every caller
     * passes true for the last argument, which the attached values do not depend on.
     */
    public static void applyResultMap(CommonCheckItem item, Map<String, Integer> resultMap, long itemId, boolean unused) {
        item.setResult_map(resultMap);
        item.setItem_id(itemId);
    }

    public static void applyResult(CommonCheckItem item, Map<String, Integer> resultMap, long itemId, boolean unused) {
        applyResultMap(item, resultMap, itemId, unused);
    }

    /** The path of a file in the app's root folder, appended to sb. */
    public static String buildPath(StringBuilder sb, String fileName) {
        return sb.append(PathUtils.getRootDir()).append(File.separator).append(fileName).toString();
    }

    /** The element offset places from the end: -1 is the last one. */
    public static Object getLast(List<?> list, int offset) {
        return list.get(list.size() + offset);
    }
}
