package com.renvenix.x431pro.activity.pdf.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Base of the report upload works that WorkManager runs in the background: each reads its report
 * file from the input data and answers Success, Retry or Failure.
 */
public abstract class BaseUploadWorker extends Worker {

    public BaseUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
