/*
 * Writes a report to a timestamped file in a report_worker folder under the app root and queues a
 * WorkManager job to upload it. Before writing, it prunes old files once the folder holds more
 * than 300 entries. The job receives the file path, a mapped report type and the current time as
 * input, runs only with a network connection, and retries with linear backoff.
 */
package report2;

import android.content.Context;

import androidx.work.Data;

import app.util6.DigestUtil;

import com.renvenix.x431pro.activity.pdf.worker.PrintReportUploadWork;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import obd.report.ReportData;

import app.util5.AppUtils;
import app.util5.PathUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class ReportUploadTask implements Runnable {
    public final ReportData reportSource;
    public final Context context;

    public ReportUploadTask(Context context, ReportData reportData) {
        this.context = context;
        this.reportSource = reportData;

    }

    @Override
    public void run() {
        String checkPath = PathUtils.joinPath(PathUtils.getRootPath(), "report_worker");
        File fileName = new File(checkPath);
        if (fileName.exists() && fileName.isDirectory()) {
            File[] fileList = fileName.listFiles();
            // Pruning starts only above 300 entries. It then removes every file older than the age
            // limit, not just enough to get back under 300.
            if (fileList != null && fileList.length > 300) {
                for (int i = fileList.length - 1; i >= 0; i--) {
                    long timeInterval = System.currentTimeMillis() - fileList[i].lastModified();
                    // Age is measured from the last modification; a file with a future timestamp
                    // gets a negative interval and is kept.
                    if (timeInterval > 889032704L) fileList[i].delete();
                }
            }
        }

        Context context = this.context;
        ReportData reportSource = this.reportSource;
        // file path
        String poolPath = PathUtils.joinPath(PathUtils.getRootPath(), "report_worker");
        File fileFolder = new File(poolPath);
        // A plain file with the folder's name is removed so the directory can be created.
        if (fileFolder.isFile())
            fileFolder.delete();
        if (!fileFolder.exists())
            fileFolder.mkdirs();
        // Names have one-second resolution, so a second report in the same second deletes and
        // replaces the earlier file.
        File file = new File(fileFolder, "print_report_" + AppUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss"));
        if (file.exists()) file.delete();
        FileWriter fileWriter = null;
        boolean written = false;
        try {
            fileWriter = new FileWriter(file);
            String info = DigestUtil.buildReport(context, reportSource);
            fileWriter.write(info);
            fileWriter.flush();
            // written is set only after the flush succeeds. On failure the partial file is deleted
            // and no job is queued.
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!written) {
            file.delete();
            return;
        }
        String reportDataPath = file.getPath();
        HashMap map = new HashMap();
        int t;
        // Report types map to upload types: 0 to 2, 1 to 1, 2 to 3, and anything else to 1.
        switch (reportSource.getType()) {
            case 0:
                t = 2;
                break;
            case 1:
                t = 1;
                break;
            case 2:
                t = 3;
                break;
            default:
                t = 1;
        }
        map.put("type", t);
        map.put("reportDataPath", reportDataPath);
        // time is the enqueue moment, taken separately from the timestamp in the file name.
        map.put("time", System.currentTimeMillis());
        Data data = new Data(map);
        Data.toByteArrayInternal(data);
        OneTimeWorkRequest.Builder taggedBuilder = new OneTimeWorkRequest.Builder(PrintReportUploadWork.class)
                .addTag(PrintReportUploadWork.class.getName());
        TimeUnit unit = TimeUnit.MINUTES;
        // WorkManager's linear backoff grows the retry delay by 20 minutes with each further
        // attempt.
        OneTimeWorkRequest.Builder retryBuilder = taggedBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 20L, unit);
        retryBuilder.setInputData(data);
        Constraints.Builder configBuilder = new Constraints.Builder();
        configBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        OneTimeWorkRequest task = retryBuilder
                .setConstraints(configBuilder.build())
                .build();
        WorkManager.getInstance().enqueue(Collections.singletonList(task));
    }
}
