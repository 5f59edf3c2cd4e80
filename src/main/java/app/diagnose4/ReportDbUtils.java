/*
 * Keeps the diagnostic report list in step between database rows and report PDF files on disk.
 * saveReport inserts or replaces a ReportData row and can write an XML copy beside the report
 * file. queryReports reads filtered rows, drops and deletes rows whose file is gone, and removes
 * duplicates. loadReportsFromDir builds reports from PDF files alone, and loadAllReports chooses
 * which directories to scan by type. mergeReports combines both sources: file data refreshes
 * matching rows, and files with no row are appended.
 */
package app.diagnose4;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.report2.EcuFileUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import app.database.ProductDatabase;
import app.sensing.ReportUploadInfo;
import app.util.AppHelper;
import app.date.DateFormatter;
import logging.Logger2;
import obd.report.ReportData;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

public final class ReportDbUtils {
    /**
     * Holds the type filter that queryReports uses when the caller passes null. It is filled once
     * in the static block.
     */
    public static final ArrayList defaultTypes;

    public static void deleteReport( Context context, long id) {
        try {
            // Errors are logged and swallowed, so callers cannot tell whether the row was actually
            // removed.
            ProductDatabase.getInstance(context.getApplicationContext()).daoSession.diagReportOrHistoryDao.deleteByKey(id);
        } catch (Exception e) {
            Log.e("yhx", e.getMessage(), e);
        }
    }

    public static long saveReport( Context context, ReportData data) {
        // A null report returns -1, the same value returned when the insert throws.
        if (data == null) {
            return -1L;
        }
        // With the XML setting on, the copy goes beside the file with .pdf or .txt swapped for
        // .xml, so a/r.pdf gives a/r.xml. Any other extension gets no XML copy.
        if (PreferenceHelper.getInstance(context.getApplicationContext()).getBoolean("is_enable_Report_save_with_xml", false)
                && !TextUtils.isEmpty(data.getPdfFileName())) {
            if (!data.getPdfFileName().endsWith(".pdf")) {
                if (data.getPdfFileName().endsWith(".txt")) {
                    data.toXML(data.getPdfFileName().replace(".txt", ".xml"));
                }
            } else {
                data.toXML(data.getPdfFileName().replace(".pdf", ".xml"));
            }
        }
        try {
            // greenDAO's insertOrReplace returns the row id, and a report whose id already exists
            // overwrites that row.
            return ProductDatabase.getInstance(context.getApplicationContext()).daoSession.diagReportOrHistoryDao.insertOrReplace(data);
        } catch (Exception e) {
            Log.e("yhx", e.getMessage(), e);
            return -1L;
        }
    }

    public static List queryReports( Context context, List types,  String carVin,  String carModel) {
        ArrayList list = new ArrayList();
        try {
            AbstractDao db = ProductDatabase.getInstance(context.getApplicationContext()).daoSession.diagReportOrHistoryDao;

            // Repair type is limited to a fixed set. An empty VIN or model becomes the match-all
            // "%", otherwise a substring match, so VIN ABC filters on %ABC%. The mode and customer
            // conditions always match everything, and rows are ordered by StrTime descending as
            // text.
            List diagReports = db.queryBuilder()
                    .where(DiagReportOrHistoryDao.Properties.Type.in(types == null ? defaultTypes : types), DiagReportOrHistoryDao.Properties.RepairType.in(0, 11, 1, 2, -1, 3, 4), StringUtils.isEmpty(carVin) ? DiagReportOrHistoryDao.Properties.StrCarVin.like("%") : DiagReportOrHistoryDao.Properties.StrCarVin.like("%" + carVin + "%"), StringUtils.isEmpty(carModel) ? DiagReportOrHistoryDao.Properties.StrcarType.like("%") : DiagReportOrHistoryDao.Properties.StrcarType.like("%" + carModel + "%"), StringUtils.isEmpty("") ? DiagReportOrHistoryDao.Properties.StrCarMode.like("%") : DiagReportOrHistoryDao.Properties.StrCarMode.like("%%"), StringUtils.isEmpty("") ? DiagReportOrHistoryDao.Properties.StrCustomer.like("%") : DiagReportOrHistoryDao.Properties.StrCustomer.like("%%"))
                    .orderDesc(DiagReportOrHistoryDao.Properties.StrTime).list();

            list.addAll(diagReports);
            // Walking backwards lets remove(i) run without shifting entries still to be visited.
            // Every row is unchecked, and any row with no file name or a missing file leaves the
            // list and has its database row deleted.
            int i = list.size() - 1;
            while (i >= 0) {
                ((ReportData) list.get(i)).setCheck(false);
                if (StringUtils.isEmpty(((ReportData) list.get(i)).getPdfFileName()) || !new File(((ReportData) list.get(i)).getPdfFileName()).exists()) {
                    ReportData rd = (ReportData) list.get(i);
                    list.remove(i);
                    if (rd.getId() != null) {
                        deleteReport(context, rd.getId());
                    }
                }
                i--;
            }
            // ReportData.equals decides duplicates. The first occurrence is kept, and later ones
            // are removed scanning from the end, so indices below i3 stay valid.
            for (int i2 = 0; i2 < list.size() - 1; i2++) {
                for (int i3 = list.size() - 1; i3 > i2; i3--) {
                    if (((ReportData) list.get(i3)).equals(list.get(i2))) {
                        list.remove(i3);
                    }
                }
            }
        } catch (Exception e) {
            // On any failure the method returns whatever the list held up to that point.
            Logger2.log("yhx", e);
        }
        return list;
    }

    public static List<ReportData> loadReportsFromDir( Context context,  String path) {
        ArrayList<ReportData> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Only .pdf files are taken. The type defaults to 7 when the directory path
                // contains ADAS and to 5 otherwise, and the make defaults to the other-car-type
                // label.
                if (files[i].getName().endsWith(".pdf")) {
                    ReportData data = new ReportData();
                    data.setPdfFileName(files[i].getAbsolutePath());
                    data.setType(path.contains("ADAS") ? 7 : 5);
                    data.setStrcarType(context.getString(R.string.other_car_type));
                    // The file's modification time is used unless parseTitleBean reads details
                    // from the file. In that case its time, type and other fields replace the
                    // defaults.
                    long time = files[i].lastModified();
                    ReportUploadInfo bean = AppHelper.parseTitleBean(files[i].getAbsolutePath());
                    if (bean != null) {
                        time = bean.getTime();
                        data.setType(bean.getType());
                        data.setObfcmUpload(bean.isUploadObfcm());
                        data.setStrcarType(bean.getMake());
                        data.setStrCarMode(bean.getModel());
                        data.setTimeMillis(time);
                        data.setStrSerialNo(bean.getSn());
                        data.setStrCountry(bean.getCountry());
                        data.setStrTester(bean.getTester());
                        data.setStrCustomer(bean.getCustomer());
                        data.setStrCarVin(bean.getVin());
                        data.setSoftPackageId(bean.getSoftpackageId());
                        data.setSignature(bean.getSignature());
                    }
                    data.setTimeMillis(time);
                    // Both time strings use the alternative date format when that setting is on or
                    // the region is the USA, and the standard format otherwise.
                    if (AppUtils.isAlternativeDateFormat(context) || AppUtils.isUsaRegion(context)) {
                        data.setStrTime(DateFormatter.formatDateAlternative(time));
                        data.setStrReportTime(DateFormatter.formatDateAlternative(time));
                    } else {
                        data.setStrTime(DateFormatter.formatDate(time));
                        data.setStrReportTime(DateFormatter.formatDate(time));
                    }
                    list.add(data);
                }
            }
        }
        return list;
    }

    public static List<ReportData> loadAllReports( Context context, List<Integer> types) {
        ArrayList<ReportData> list = new ArrayList<>();
        // With no types, both the general report directory and the type-7 directory are scanned.
        if (types == null || types.isEmpty()) {
            list.addAll(loadReportsFromDir(context, PathUtils.getReportDir()));
            list.addAll(loadReportsFromDir(context, PathUtils.getReportDirForType(7)));
            return list;
        }
        // Type 7 is removed from a copy so the two directories are decided separately. [7] scans
        // only the type-7 directory, while [5, 7] scans both. remove(new Integer(7)) removes by
        // value, not by index.
        ArrayList ts = new ArrayList();
        ts.addAll(types);
        if (ts.contains(7)) {
            ts.remove(new Integer(7));
            list.addAll(loadReportsFromDir(context, PathUtils.getReportDirForType(7)));
        }
        if (ts.size() > 0) {
            list.addAll(loadReportsFromDir(context, PathUtils.getReportDir()));
        }
        return list;
    }

    public static List mergeReports( Context context, List types) {
        // Passing empty VIN and model strings means the database rows are not filtered by text.
        List<ReportData> list = queryReports(context, types, "", "");
        List<ReportData> reports = loadAllReports(context, types);
        if (!reports.isEmpty()) {
            for (int i = 0; i < reports.size(); i++) {
                boolean found = false;
                for (int j = 0; j < list.size(); j++) {
                    // Matching uses the file name alone, ignoring the directory. A disk report
                    // refreshes time, country, upload flag and signature on the first row with the
                    // same name.
                    if (new File(list.get(j).getPdfFileName()).getName().equals(new File(reports.get(i).getPdfFileName()).getName())) {
                        ReportData data = list.get(j);
                        data.setTimeMillis(reports.get(i).getTimeMillis());
                        data.setStrCountry(reports.get(i).getStrCountry());
                        data.setObfcmUpload(reports.get(i).isObfcmUpload());
                        data.setSignature(reports.get(i).getSignature());
                        found = true;
                        break;
                    }
                }
                // Unmatched disk reports are added only when no types were given or their type is
                // requested. This check matters because the file's details can change the type
                // from its directory default.
                if (!found && (types == null || types.isEmpty() || types.contains(reports.get(i).getType()))) {
                    list.add(reports.get(i));
                }
            }
        }
        return list;
    }

    static {
        List list = Arrays.asList(2, 0, 3, 10, 11, 1, 7, 8, 9, 12, 13, 14, 5, 15, 16, 17, 18);
        defaultTypes = new ArrayList<>();
        defaultTypes.addAll(list);
    }
}
