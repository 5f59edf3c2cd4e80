package com.renvenix.x431pro.activity.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import com.renvenix.x431.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Software copy: the connector's software found on the storage (renvenix/renvenix/<12-digit serial>)
 * is copied into the app's own files, each copy MD5-checked, and the source removed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSoftwareCopyTest {
    private static final String SERIAL = "985690000001";

    @Test
    public void theSoftwareIsCopiedCheckedAndTheSourceRemoved() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, 1_000_000, 900_000, 900_000); // about 3.6 GB free
        String relative = "renvenix/renvenix/" + SERIAL + "/DIAGNOSTIC/VEHICLES/AUDI/V10.00/AUDI.ini";
        File source = new File(storage, relative);
        assertTrue(source.getParentFile().mkdirs());
        byte[] content = "audi 10.00".getBytes(StandardCharsets.UTF_8);
        Files.write(source.toPath(), content);

        VehicleSoftwareCopyActivity activity = Robolectric.buildActivity(VehicleSoftwareCopyActivity.class,
                new Intent(app, VehicleSoftwareCopyActivity.class)).setup().get();
        activity.startButton.performClick();
        String done = app.getString(R.string.copy_file_all_status) + " " + app.getString(R.string.success);
        waitFor(() -> done.contentEquals(activity.copyAllStatusView.getText()));

        File copy = new File(app.getExternalFilesDir(null), relative);
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
        assertEquals(1, activity.fileList.size());
        assertTrue(activity.fileList.get(0).sameMd5);
        assertFalse(source.exists());
        assertTrue(activity.startButton.isEnabled());
    }

    @Test
    public void tooLittleFreeSpaceEndsTheRunAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, 1_000_000, 100_000, 100_000); // about 400 MB free, under the 800 MB kept
        String relative = "renvenix/renvenix/" + SERIAL + "/DIAGNOSTIC/VEHICLES/AUDI/V10.00/AUDI.ini";
        File source = new File(storage, relative);
        assertTrue(source.getParentFile().mkdirs());
        Files.write(source.toPath(), "audi 10.00".getBytes(StandardCharsets.UTF_8));

        VehicleSoftwareCopyActivity activity = Robolectric.buildActivity(VehicleSoftwareCopyActivity.class,
                new Intent(app, VehicleSoftwareCopyActivity.class)).setup().get();
        activity.startButton.performClick();
        String failed = app.getString(R.string.copy_file_all_status) + " " + app.getString(R.string.failed);
        waitFor(() -> failed.contentEquals(activity.copyAllStatusView.getText()));

        assertTrue(activity.startButton.isEnabled());
        assertTrue(source.exists());
        assertFalse(new File(app.getExternalFilesDir(null), relative).exists());
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
