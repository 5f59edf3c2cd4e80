/*
 * Schedules a background upload for a given type and serial number as a one-time WorkManager job,
 * built inside a thread-pool task so the caller is not blocked. The two static fields hold the
 * last type and time that passed the throttle check, and every call shares them.
 */
package app.util5;

import com.renvenix.x431pro.module.bigData.BigDataUploadWorker;

import java.util.Collections;

public final class BigDataUploader {
    /**
     * Starts at -1 and lastRequestTime starts at zero, so the very first call passes the check
     * whatever its type.
     */
    public static int lastRequestType = -1;
    public static long lastRequestTime;

    public static void uploadBigData(final int type, final String serialNo) {
        thread.ThreadPoolManager.getInstance().submitRunnable(new Runnable() {
            @Override
            public final void run() {
                // the same type is uploaded at most once every 10 seconds
                if (type != BigDataUploader.lastRequestType || System.currentTimeMillis() - BigDataUploader.lastRequestTime >= 10000L) {
                    // Recorded before the job is enqueued, so a second call of the same type
                    // within 10 s is dropped even if this job later fails.
                    BigDataUploader.lastRequestType = type;
                    BigDataUploader.lastRequestTime = System.currentTimeMillis();
                    androidx.work.Data.Builder dataBuilder = new androidx.work.Data.Builder();
                    dataBuilder.putInt("type", type);
                    dataBuilder.putString("serialNo", serialNo);
                    androidx.work.Data inputData = dataBuilder.build();
                    androidx.work.OneTimeWorkRequest.Builder requestBuilder = new androidx.work.OneTimeWorkRequest.Builder(BigDataUploadWorker.class)
                            .addTag(BigDataUploadWorker.class.getName());
                    // A failed run is retried with linear backoff from 5 minutes, so waits grow to
                    // about 5, 10, then 15 minutes between attempts.
                    requestBuilder = requestBuilder.setBackoffCriteria(androidx.work.BackoffPolicy.LINEAR, 5L, java.util.concurrent.TimeUnit.MINUTES);
                    requestBuilder.setInputData(inputData);
                    androidx.work.Constraints.Builder constraintsBuilder = new androidx.work.Constraints.Builder();
                    // The job only runs while a network connection is available.
                    constraintsBuilder.setRequiredNetworkType(androidx.work.NetworkType.CONNECTED);
                    androidx.work.OneTimeWorkRequest workRequest = requestBuilder.setConstraints(constraintsBuilder.build()).build();
                    androidx.work.WorkManager.getInstance().enqueue(Collections.singletonList(workRequest));
                }
            }
        });
    }
}
