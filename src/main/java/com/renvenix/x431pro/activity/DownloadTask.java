/*
 * Downloads the URL held in MainActivity.downloadUrl into the download directory, reporting
 * progress through MainActivity.sendStatusMessage. It sends 112 before the copy loop, 113 after
 * each written chunk, 114 when copying ends and 115 on cancel. It sends 111 for an empty URL, a
 * non-positive length, or any exception. Progress is kept in the activity's fileSize and
 * downloadedSize fields, and the static cancelDownload flag is checked before each read.
 */
package com.renvenix.x431pro.activity;

import android.text.TextUtils;

import logging.AppLogger;
import app.util5.AppUtils;
import app.util5.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadTask implements Runnable {
        public final MainActivity activity;

        public DownloadTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            if (TextUtils.isEmpty(this.activity.downloadUrl)) {
                MainActivity.sendStatusMessage(this.activity, 111);
                return;
            }
            String downloadUrl = this.activity.downloadUrl;
            // The file name is the text after the last slash; for example, files/app.apk gives
            // app.apk. With no slash, lastIndexOf returns -1, so the whole URL becomes the name.
            this.activity.downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            FileOutputStream output = null;
            InputStream input = null;
            try {
                URL url = new URL(this.activity.downloadUrl);
                AppUtils.prepare(this.activity.context);
                URLConnection connection = url.openConnection();
                connection.connect();
                input = connection.getInputStream();
                this.activity.fileSize = connection.getContentLength();
                // getContentLength returns -1 when no length is sent, so a download of unknown
                // length is rejected here just like an empty one.
                if (this.activity.fileSize <= 0.0) {
                    AppLogger.error(this.activity.tag, "the fileSize is zero.");
                    MainActivity.sendStatusMessage(this.activity, 111);
                    return;
                }
                output = new FileOutputStream(PathUtils.getDownloadDir() + File.separator
                        + this.activity.downloadFileName);
                byte[] buffer = new byte[4096];
                this.activity.downloadedSize = 0.0;
                MainActivity.sendStatusMessage(this.activity, 112);
                while (true) {
                    // a pending cancel request stops the download
                    if (MainActivity.cancelDownload) {
                        MainActivity.sendStatusMessage(this.activity, 115);
                        // The static flag is cleared after it is honoured, so the next download
                        // does not stop on its first pass.
                        MainActivity.cancelDownload = false;
                        break;
                    }
                    int numRead = input.read(buffer);
                    if (numRead < 0) {
                        AppLogger.debug("dev", "numRead=" + numRead);
                    }
                    if (numRead != -1) {
                        // Copying stops at end of stream or once downloadedSize reaches fileSize.
                        // Example: with fileSize 10000, reads of 4096, 4096 and 1808 bytes bring
                        // downloadedSize to 10000, and the next pass sends 114 without writing.
                        if (!(this.activity.downloadedSize >= this.activity.fileSize)) {
                            output.write(buffer, 0, numRead);
                            this.activity.downloadedSize += (double) numRead;
                            MainActivity.sendStatusMessage(this.activity, 113);
                            continue;
                        }
                    }
                    MainActivity.sendStatusMessage(this.activity, 114);
                    break;
                }
            } catch (MalformedURLException e) {
                AppLogger.logException(e);
                MainActivity.sendStatusMessage(this.activity, 111);
            } catch (IOException e) {
                AppLogger.logException(e);
                MainActivity.sendStatusMessage(this.activity, 111);
            } catch (Exception e) {
                AppLogger.logException(e);
                MainActivity.sendStatusMessage(this.activity, 111);
            } finally {
                // Both streams are closed whether the copy finished, was cancelled or failed;
                // errors while closing are only logged.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        AppLogger.error(this.activity.tag, e);
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        AppLogger.error(this.activity.tag, e);
                    }
                }
            }
        }
}
