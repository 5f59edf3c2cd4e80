/*
 * Queues upload jobs on a background job queue, one job per upload call or five for system info.
 * Each job is tagged with the device serial number from preferences and the shared timestamp. A
 * single instance is held by Holder and created on first access to Holder.instance. Its
 * constructor then builds the JobManager, registers a TaskListener callback and initializes the
 * HTTP, JSON, session and config-database helpers. Call refreshTimestamp before uploading:
 * timestamp starts at 0, and every job queued until the next refresh carries the same value.
 */
package app.upload2;

import abbi.io.abbisdk.o0_2;

import android.content.Context;

import app.util2.AppHelper;

import global.AppContext;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSoftEnterBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSystemInfo;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;

import core.DeviceSession;
import core.JsonParser;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.HttpInitializer;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import prefs.PreferenceHelper;

public final class DataUploader {

    /**
     * The JVM initializes Holder once, on first use, so instance is created lazily and only once,
     * even across threads.
     */
    public static final class Holder {
        public static final DataUploader instance = new DataUploader();
    }

    public JobManager requestManager;
    /**
     * Static and shared by every upload method; it stays 0 until refreshTimestamp runs.
     */
    public static long timestamp;

    public DataUploader() {
        if (requestManager == null) {
            // AppContext.context must be set before first access, and GDApplication.appContext
            // before any upload method is called.
            final Context context = AppContext.context;
            Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
            Configuration.Builder config = new Configuration.Builder(context.getApplicationContext());
            config.customLogger(new AppHelper());
            config.minConsumerCount(1);
            // The queue runs between 1 and 3 consumer threads. With loadFactor 3, another consumer
            // is added when there are more than three pending jobs per consumer, and idle
            // consumers above the minimum stop after 120 seconds.
            config.maxConsumerCount(3);
            config.loadFactor(3);
            config.consumerKeepAlive(120);
            requestManager = new JobManager(config.build());
            // register the upload callback with the job manager and start dispatching
            TaskListener taskCallback = new TaskListener();
            requestManager.addCallback(taskCallback);
            HttpInitializer.init(context);
            HttpClient2.init(context);
            // requireNonNull forces these singletons to be created now and throws
            // NullPointerException if either getter returns null.
            Objects.requireNonNull(JsonParser.getInstance());
            Objects.requireNonNull(DeviceSession.getInstance());
            ConfigDbManager.getInstance(context);
            new Gson();
        }
    }

    final public void uploadRecord(String vin, String plateNumber) {
        // The serial number is reread on every call, so a changed value applies from the next job
        // on.
        String param1 = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
        String param2 = o0_2.appendToString(new StringBuilder(), timestamp, "");
        // vin is not null-checked here, and VinUploadTask2 takes plateNumber before vin.
        requestManager.addJobInBackground(new VinUploadTask2(param1, param2, plateNumber, vin));
    }

    final public void uploadSystemInfo(BasicSystemInfo info) {
        if (info != null) {
            String param1 = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
            String param2 = o0_2.appendToString(new StringBuilder(), timestamp, "");
            JobManager cmdManager = requestManager;
            // Queues five jobs for the same info, with type values 2 to 6; with up to three
            // consumers they may run in parallel. A null info queues nothing.
            cmdManager.addJobInBackground(new SystemInfoUploadTask(param1, param2, 2, info));
            cmdManager.addJobInBackground(new SystemInfoUploadTask(param1, param2, 3, info));
            cmdManager.addJobInBackground(new SystemInfoUploadTask(param1, param2, 4, info));
            cmdManager.addJobInBackground(new SystemInfoUploadTask(param1, param2, 5, info));
            cmdManager.addJobInBackground(new SystemInfoUploadTask(param1, param2, 6, info));
        }
    }

    public final void uploadBasicBeans(ArrayList<BasicBean> dataList) {
        // A null or empty list queues nothing; otherwise the whole list goes into one job.
        if (dataList != null && dataList.size() > 0) {
            final String param1 = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
            final String param2 = o0_2.appendToString(new StringBuilder(), timestamp, "");
            JobManager cmdManager = requestManager;
            cmdManager.addJobInBackground(new TotalLineUploadTask(param1, param2, dataList));
        }
    }

    final public void uploadSoftEnter(BasicSoftEnterBean dataBean) {
        // A null bean queues nothing.
        if (dataBean != null) {
            final String param1 = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
            final String param2 = o0_2.appendToString(new StringBuilder(), timestamp, "");
            JobManager cmdManager = requestManager;
            cmdManager.addJobInBackground(new VinUploadTask(param1, param2, dataBean));
        }
    }

    public final void refreshTimestamp() {
        // Jobs queued before this call keep the timestamp string they were built with.
        timestamp = System.currentTimeMillis();
    }
}
