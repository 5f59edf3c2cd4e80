/*
 * Runs as a WorkManager job that uploads a big-data record carrying a serial number, a type and a
 * location. doWork builds a BigDataModel from the input data. If the serial is non-empty and the
 * network is up, it attaches the last known location when that is under five minutes old, or
 * otherwise requests a new fix. It then starts a LocationUploadTask on a new thread. The job
 * returns success once the upload is started, not when it finishes, and writeDataToFile appends a
 * model's text to a capped cache file only when Logger2.isDebug is set.
 */
package com.renvenix.x431pro.module.bigData;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.bigdata.BigDataModel;
import app.diagnose.stats.FileUtils;
import app.location3.LocationUploadTask;

import com.renvenix.x431pro.activity.GDApplication;

import gps.GpsChecker;
import location.LocationInfo;

import java.io.File;
import java.io.IOException;

import logging.Logger2;
import app.util5.NetworkUtils;

/**
 * 上传大数据Worker
 */
public class BigDataUploadWorker extends Worker {

    public BigDataUploadWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Data inputData = getInputData();
        String serialNo = inputData.getString("serialNo");
        // Reading the raw map means a missing or non-Integer type falls back to 0 instead of
        // failing.
        Object typeObject = inputData.getKeyValueMap().get("type");
        int type = 0;
        if (typeObject instanceof Integer) {
            type = (int) typeObject;
        }
        final BigDataModel bigDataModel = new BigDataModel(type, serialNo);
        // Stays Failure when the serial is empty or the network is down.
        Result result = new Result.Failure();
        if (!TextUtils.isEmpty(bigDataModel.getSerialNo()) && NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            LocationInfo currentLocationInfo = GpsChecker.getInstance().getLastLocation(GDApplication.appContext);
            // 五分钟内定位成功，使用之前定位信息
            if ((System.currentTimeMillis() - currentLocationInfo.getLocationTime()) < (5 * 60 * 1000)) {
                bigDataModel.setLocationInfo(currentLocationInfo);
                new Thread(new LocationUploadTask(this, bigDataModel)).start();
            } else {
                GpsChecker.getInstance().requestLocation(GDApplication.appContext, new GpsChecker.LocationCallback() {
                    @Override
                    public void onLocationResult(LocationInfo locationInfo) {
                        bigDataModel.setLocationInfo(locationInfo);
                        new Thread(new LocationUploadTask(BigDataUploadWorker.this, bigDataModel)).start();
                    }

                    @Override
                    public void onLocationFailed() {

                    }
                });
            }
            result = new Result.Success();
        }
        return result;
    }

    public static void writeDataToFile(BigDataUploadWorker worker, BigDataModel model) {
        if (Logger2.isDebug) {
            try {
                File cacheDir = GDApplication.appContext.getExternalCacheDir();
                if (cacheDir == null) {
                    return;
                }
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File fileDir = new File(cacheDir, "BigDataTest.txt");
                long fileSize = fileDir.length();
                Logger2.debug("BigDataRunnable", "bigmodel:" + model.toString() + " FileSize:" + fileSize);
                // Once the file passes 10 * 1024 = 10240 bytes it is deleted and recreated, so it
                // only holds recent records; a missing file has length 0.
                if (fileSize > (10 * 1024)) {
                    fileDir.delete();
                }
                if (!fileDir.exists()) {
                    fileDir.createNewFile();
                }
                FileUtils.appendToFile(model + "\n", fileDir.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
