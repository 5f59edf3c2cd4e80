/*
 * Gathers local log files into a zip archive, uploads it through CloudService, and then posts a
 * feedback record that references the uploaded file keys. report runs that sequence on a
 * single-thread executor kept in the executor field through replaceExecutor, so stop can shut it
 * down. zipLogs reports compression progress to the view, and submitFeedback builds the request
 * map. A device listener registered in onCreate fills the shared progress array, one slot per
 * unit, while started is true. The started flag gates report, so a second call is ignored until
 * stop or onCreate clears it.
 */
package device.control;

import views.FeedbackCallback;
import controllers.ReportController;
import api.ApiCode;
import api.BizCode;
import core.CloudService;
import core.PathProvider;
import app.device.Device;
import app.device.ExtendedDevice;
import app.device.WaDevice;
import json.JsonCodec;
import app.util4.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FeedbackUploader<T extends Device> extends BaseController<FeedbackCallback, WaDevice<T>> implements ReportController {

    public final CloudService service;
    public final PathProvider pathProvider;

    /**
     * True when the target is an ExtendedDevice. It selects the path handed to checkFile, the
     * attachment list sent with the feedback, and whether unit progress is divided by 3.
     */
    public final boolean extended;
    /**
     * One slot per unit, sized from the unit count at construction; onUnitProgress skips indexes
     * past its end.
     */
    public final int[] progress;

    public FeedbackUploader(WaDevice<T> target, FeedbackCallback view, CloudService service, PathProvider pathProvider) {
        super(target, view);
        this.service = service;
        this.pathProvider = pathProvider;
        this.extended = target instanceof ExtendedDevice;
        this.progress = new int[((WaDevice) target).getUnits().length];
    }

    /**
     * Executor of the current report; replaceExecutor shuts down the previous one when a new one
     * is set.
     */
    public ExecutorService executor;

    @Override
    public void report(String make, Map<String, String> log, String[] files, String[] devices, int[] status) {
        // A report already in progress makes this call a no-op.
        if (!started) {
            try {
                // Service state cleared
                Arrays.fill(this.progress, 0);
                // Initialization Report Service
                setStarted2(true);
                setCompletion2(false);
                // A single thread keeps zipping, uploading and submitting strictly in order, off
                // the calling thread.
                ExecutorService executor = Executors.newFixedThreadPool(1);
                executor.submit(new FutureTask<>(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        try {
                            String timestamp = new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.ENGLISH).format(new Date());
                            // The archive lands in the feedback directory as
                            // <serial>_<yyyy-MM-dd-HHmmss>.zip, so each run gets its own file name
                            // down to the second.
                            String zipFilePath = pathProvider.getFeedbackDir() + File.separator + ((WaDevice) target).getSn() + "_" + timestamp + ".zip";
                            // Name of the remote package
                            String remotePath = "wa939.7z";
                            // Get remote file path
                            CloudService.ServiceFile remote = service.getUploadUrl2(remotePath);
                            // Extended targets check the remote upload URL, and others check the
                            // local log directory. A false result reports an error without zipping
                            // or uploading.
                            if (((WaDevice) target).checkFile(extended ? remote.uploadPathUrl : pathProvider.getLogDir())) {
                                // Compress logs
                                zipLogs(FeedbackUploader.this, pathProvider.getLogDir(), zipFilePath);
                                // Upload logs
                                String logsKey = service.uploadFile(zipFilePath, new TaskProgressListener(FeedbackUploader.this));
                                // A null key from uploadFile is reported as an error. Extended
                                // targets attach both the remote OSS file URL and the log key, and
                                // others attach only the log key.
                                if (logsKey != null) {
                                    submitFeedback(FeedbackUploader.this, make, log, extended ? new String[] {remote.ossFileUrl, logsKey} : new String[] {logsKey});
                                    setCompletion2(true);
                                } else {
                                    view.onError(FeedbackUploader.this, ApiCode.NONE, BizCode.NONE);
                                }
                            } else {
                                view.onError(FeedbackUploader.this, ApiCode.NONE, BizCode.NONE);
                            }
                        } catch (Exception e) {
                            // Any exception in the chain, including ServiceException2 from
                            // submitFeedback, becomes onError with a code parsed from the
                            // exception.
                            view.onError(FeedbackUploader.this, ApiCode.parse(e), BizCode.NONE);
                        }
                        // The task shuts down its own executor, so the worker thread ends once
                        // call returns.
                        executor.shutdown();
                        return true;
                    }
                }));
                // Stored after submit, so the previous report's executor is shut down only once
                // the new task is queued.
                replaceExecutor(executor);
            } catch (Exception e) {
                view.onError(this, ApiCode.parse(e), BizCode.NONE);
            }
        }
    }

    /**
     * Builds the flat property map the feedback service takes: the serial, the make, a type entry
     * only for extended targets, a JSON content string, a GMT time, and empty strings for remark,
     * contact, imgs and reason. It calls onStart with 0 before sending and returns true on every
     * path that does not throw, so failures surface only as ServiceException2 or another
     * exception.
     */
    public static boolean submitFeedback(FeedbackUploader<?> uploader, String make, Map<String, String> log, String[] files) throws CloudService.ServiceException2 {
        uploader.view.onStart(uploader, 0);
        Map<String, Object> props = new HashMap<>();
        props.put("sn", uploader.target.getSn());
        props.put("make", make);
        if (uploader.target instanceof ExtendedDevice) {
            props.put("type", "939s");
        }

        Map<String, Object> content = new HashMap<>();
        content.put("data", log);
        content.put("attachments", files);
        // Content is serialized here, so the service receives the log map under data and the file
        // keys under attachments as one string value rather than a nested map.
        props.put("content", JsonCodec.holder.instance.get().toJson(content));

        props.put("remark", "");
        props.put("contact", "");

        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The time is formatted in GMT so the sent timestamp does not depend on the local zone.
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        props.put("time", dateTimeFormat.format(new Date()));

        props.put("imgs", "");
        props.put("reason", "");
        uploader.service.feedback(props);
        return true;
    }

    /*
     * Compress device logs
     */
    public static void zipLogs(FeedbackUploader<?> task, String compressPath, String savePath) throws IOException {
        // Eight source paths pair with eight archive paths under feedback: index 0 to 5 are the
        // per-unit folders, 6 is today's Pad folder named yyyy-MM-dd, and 7 is the Pad wa.log
        // file. len must cover every index filled below.
        int len = 8;
        long totalSize = 0;
        String[] compressFiles = new String[len];
        String[] saveFiles = new String[len];
        // Log folders device1 to device6
        for (int i = 0; i < 6; i++) {
            compressFiles[i] = compressPath + File.separator + "device" + (i + 1);
            saveFiles[i] = "feedback" + File.separator + "device" + (i + 1);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String today = sdf.format(new Date());
        compressFiles[6] = compressPath + File.separator + "Pad" + File.separator + today;
        saveFiles[6] = "feedback" + File.separator + "Pad" + File.separator + today;
        compressFiles[7] = compressPath + File.separator + "Pad" + File.separator + "wa.log";
        saveFiles[7] = "feedback" + File.separator + "Pad" + File.separator + "wa.log";

        // The first pass only sums sizes so progress can be a percentage of the whole. Paths that
        // don't exist add nothing.
        for (String fileName : compressFiles) {
            File file = new File(fileName);
            if (file.isFile()) {
                totalSize += file.length();
            } else if (file.isDirectory()) {
                List<String> fileList = CommonUtils.listFilesRecursive(file);
                for (String s : fileList) {
                    File subFile = new File(s);
                    totalSize += subFile.length();
                }
            }
        }

        // Compress these files
        ZipOutputStream zipOutput = new ZipOutputStream(new FileOutputStream(savePath));
        zipOutput.setLevel(Deflater.DEFAULT_COMPRESSION);
        long accumulate = 0;
        try {
            // The second pass walks the same eight paths. A path that is neither a file nor a
            // directory leaves both lists empty and is skipped.
            for (int s = 0; s < len; s++) {
                List<String> fileList = new ArrayList<>();
                List<String> fileDestList = new ArrayList<>();
                File parentFile = new File(compressFiles[s]);
                if (parentFile.isFile()) {
                    fileList.add(compressFiles[s]);
                    fileDestList.add(saveFiles[s]);
                } else if (parentFile.isDirectory()) {
                    fileList.addAll(CommonUtils.listFilesRecursive(parentFile));
                    for (String subFile : fileList) {
                        // Archive names come from swapping the source prefix for the feedback
                        // prefix; for example, <logDir>/device2/a.log becomes
                        // feedback/device2/a.log.
                        subFile = subFile.replace(compressFiles[s], saveFiles[s]);
                        fileDestList.add(subFile);
                    }
                }
                // start compressing files
                for (int x = 0; x < fileList.size(); x++) {
                    String name = fileDestList.get(x);
                    InputStream input = new FileInputStream(fileList.get(x));
                    try {
                        long fileTotalSize = new File(fileList.get(x)).length();
                        ZipEntry zipEntry = new ZipEntry(name);
                        zipOutput.putNextEntry(zipEntry);
                        byte[] fileBuffer = new byte[8192];
                        long written = 0;
                        int bytesRead;
                        // Copying ends at end of stream or once written reaches the length
                        // measured just before, whichever comes first.
                        while ((bytesRead = input.read(fileBuffer)) > 0 && written < fileTotalSize) {
                            zipOutput.write(fileBuffer, 0, bytesRead);
                            written += bytesRead;
                            // accumulate spans all files, so progress is cumulative. For example,
                            // 3000 of 12000 total bytes reports 25, capped at 100, and a zero
                            // total reports 100.
                            accumulate += bytesRead;
                            // feedback progress
                            task.view.onProgress(task, totalSize > 0 ? (int) Math.min(100, accumulate * 100 / totalSize) : 100);
                        }
                        zipOutput.closeEntry();
                    } finally {
                        // Each input is closed even if writing its entry fails. The outer finally
                        // closes the zip stream and ignores close errors.
                        input.close();
                    }
                }
            }
        } finally {
            try {
                zipOutput.close();
            } catch (IOException ignore) {
            }
        }
    }

    @Override
    public void release() {
        // Only notifies the view; a running report is not stopped here.
        view.onReleased(this);
    }

    @Override
    public void stop() {
        // cancel and replaceExecutor(null) run only while started. replaceExecutor uses
        // shutdownNow on the report thread if that thread has not already shut its executor down.
        if (started) {
            try {
                target.cancel();
                replaceExecutor(null);
            } catch (Exception ignore) {
            } finally {
                setStarted2(false);
            }
        }
        // started is cleared even when no report was running.
        setStarted2(false);
    }

    /**
     * Synchronized so report and stop cannot interleave the read and write of executor. A previous
     * executor that is already shut down is left as it is.
     */
    public synchronized void replaceExecutor(ExecutorService next) {
        ExecutorService pre = this.executor;
        if (pre != null && !pre.isShutdown()) {
            pre.shutdownNow();
        }
        this.executor = next;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        target.addListener(new WaDevice.DeviceListener<T>() {
            @Override
            public void onDeviceChanged(T device) {
            }

            @Override
            public void onUnitProgress(T unit, int percentage) {
                if (started) {
                    // The reporting unit is matched by identity, scanning from the end. A unit not
                    // in the array changes no slot, but the view is still notified.
                    final Device[] devices = ((WaDevice) target).getUnits();
                    for (int i = ((WaDevice) target).getUnits().length - 1; i >= 0; i--) {
                        if (devices[i] == unit) {
                            if (i < progress.length) {
                                if (extended) {
                                    // Extended targets store a third of the percentage using
                                    // integer division; for example, 90 becomes 30 and 100 becomes
                                    // 33.
                                    progress[i] = percentage / 3;
                                } else {
                                    progress[i] = percentage;
                                }
                            }
                        }
                    }
                    // Notify the callback progress
                    view.onUnitProgress(FeedbackUploader.this, target.getUnits(), progress);
                }
            }
        });
        // Begins not started, so the first report call passes its guard.
        setStarted2(false);
    }
}
