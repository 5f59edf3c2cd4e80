package com.renvenix.x431pro.activity.pdf.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalWebServices;

/**
 * The report upload job: PrintReportUploadWork (the work ReportUploadTask enqueues with the path
 * of the report it wrote) posts the report to the report service, which keeps it, and removes the
 * local copy; when the service cannot be reached, the work retries and the report stays.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintReportUploadWorkTest {
    private static final String REPORT = "{\"reportBaseInfo\":{\"pro_serial_no\":\"989890001234\"},"
            + "\"reportVehiclesInfo\":{\"vin\":\"WVWZZZ1KZAW000001\",\"car_model\":\"Golf\"},"
            + "\"reportdataInfo\":{\"dtcs\":[{\"code\":\"P0301\"}]}}";

    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        db.config.ConfigDbManager.instance = null; // the config table of an earlier test is gone
        server = new LocalWebServices();
        server.startForApp(0);
        server.mapKey("upload_print_report", "/svc/upload_print_report");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private static ListenableWorker.Result runWork(File report) {
        Application app = RuntimeEnvironment.getApplication();
        Data input = new Data.Builder().putString("reportDataPath", report.getPath())
                .putLong("time", System.currentTimeMillis()).build();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        return new PrintReportUploadWork(app, params).doWork();
    }

    private static File writeReport() throws Exception {
        File report = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report_worker/print_report_20261215120000");
        report.getParentFile().mkdirs();
        Files.write(report.toPath(), REPORT.getBytes(StandardCharsets.UTF_8));
        return report;
    }

    @Test
    public void uploadedReportIsKeptByTheServiceAndRemovedLocally() throws Exception {
        File report = writeReport();

        assertEquals(ListenableWorker.Result.success(), runWork(report));

        assertFalse("the uploaded report was not removed", report.exists());
        List<String> kept;
        try (Stream<Path> files = Files.list(server.dataDir().resolve("reports"))) {
            kept = files.map(p -> {
                try {
                    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).collect(Collectors.toList());
        }
        assertEquals(1, kept.size());
        assertTrue(kept.get(0), kept.get(0).contains("WVWZZZ1KZAW000001"));
        assertTrue(kept.get(0), kept.get(0).contains("\"type\": \"2\"") || kept.get(0).contains("\"type\":\"2\""));
    }

    @Test
    public void unreachableServiceRetriesAndKeepsTheReport() throws Exception {
        File report = writeReport();
        server.stop();

        assertEquals(ListenableWorker.Result.retry(), runWork(report));

        assertTrue("the report to retry was removed", report.exists());
    }
}
