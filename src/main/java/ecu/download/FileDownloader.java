/*
 * Downloads a URL to a local file with OkHttp and reports to a ResponseCallback as codes. During
 * the transfer it sends 1 with a percentage; at the end it sends 0 or -1 with the save path. If
 * the request fails before any response it sends -1 with an empty string. Network work runs on
 * OkHttp's thread, and every report is posted to mainHandler so the callback runs on the handler's
 * thread. The downloadSucceeded field carries the outcome from the transfer to the final report.
 */
package ecu.download;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.os.Handler;

import http.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import logging.Logger2;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FileDownloader {
    public Context context;
    /**
     * One field serves every download started on this object, and each downloadFile call resets it
     * to false.
     */
    public boolean downloadSucceeded;
    public Handler mainHandler;
    public int maxRetries;

    public FileDownloader(Context context) {
        // A Handler made without arguments binds to the Looper of the constructing thread, so the
        // object must be created on a thread that has one, such as the main thread.
        this.mainHandler = new Handler();
        this.maxRetries = 16;
        this.downloadSucceeded = false;
        this.context = context;
    }

    public final void downloadFile(final String url, final String savePath, final ResponseCallback responseCallback) {
        File file = new File(savePath);
        // Parent directories are created first so the FileOutputStream can open the file; savePath
        // is expected to contain a directory part.
        File parentDir = new File(file.getParent());
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        this.downloadSucceeded = false;
        final long startTime = System.currentTimeMillis();
        Logger2.log("ecuflash", d0_2.concat("downloadFile url=", url));
        ((okhttp3.internal.connection.RealCall) new OkHttpClient().newCall(new Request.Builder().url(url).build())).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException exception) {
                exception.printStackTrace();
                Logger2.log("ecuflash", "download failed");
                FileDownloader.this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        responseCallback.onResult(-1, "");
                    }
                });
            }

            @Override
            public final void onResponse(okhttp3.Call call, Response response) throws IOException {
                byte[] buffer = new byte[2048];
                FileOutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    // A reply outside the 2xx range is turned into an exception, so it takes the
                    // same path as a read failure and ends as -1.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    long contentLength = response.body().contentLength();
                    File targetFile = new File(savePath);
                    outputStream = new FileOutputStream(targetFile);
                    long downloaded = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                        downloaded += (long) read;
                        // The percentage of bytes written so far is truncated, so 1024 of 4096
                        // bytes gives 25; with an unknown or zero length every update reports 0.
                        final int progress = contentLength > 0 ? (int) (((((float) downloaded) * 1.0f) / ((float) contentLength)) * 100.0f) : 0;
                        FileDownloader.this.mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                responseCallback.onResult(1, Integer.valueOf(progress));
                            }
                        });
                    }
                    outputStream.flush();
                    FileDownloader.this.downloadSucceeded = true;
                    Logger2.log("ecuflash", "download success");
                    Logger2.log("ecuflash", "totalTime=" + (System.currentTimeMillis() - startTime));
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log("ecuflash", "download failed");
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    // Reports the final result after the last progress updates.
                    FileDownloader.this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            ResponseCallback responseCallback2 = responseCallback;
                            FileDownloader fileDownloader = FileDownloader.this;
                            // Reports 0 only after the whole body was written and flushed; a
                            // status error or a read or write failure reports -1, and both cases
                            // pass the save path, which may name a partly written file.
                            responseCallback2.onResult(fileDownloader.downloadSucceeded ? 0 : -1, savePath);
                        }
                    }, 500L);
                }
            }
        });
    }
}
