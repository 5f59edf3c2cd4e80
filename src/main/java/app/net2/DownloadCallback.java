/*
 * Handles the asynchronous result of the download that HttpHelper.downloadFile starts, streaming
 * the body into the file at path and reporting back on the owner's main handler. ProgressUpdater
 * posts carry progress while bytes arrive. The outcome goes into owner.downloadSuccess, which
 * downloadFile resets to false, and DownloadFinisher reads it 500 ms later to report 0 or 1. A
 * transport failure writes no file and reports -1 at once.
 */
package app.net2;

import com.renvenix.x431.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import http.ResponseCallback;
import logging.Logger2;

class DownloadCallback implements okhttp3.Callback {
    final HttpHelper owner;
    final ResponseCallback callback;
    final String path;
    /**
     * Only used to log how long the download took.
     */
    final long startTime;

    public DownloadCallback(HttpHelper owner, ResponseCallback callback, String path, long startTime) {
        this.owner = owner;
        this.callback = callback;
        this.path = path;
        this.startTime = startTime;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // A non-2xx status becomes an exception, so it takes the same catch path as a write
            // failure and leaves downloadSuccess false.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected HTTP status " + response.code());
            }
            long fileSize = response.body().contentLength();
            long currentSize = 0L;
            inputStream = response.body().byteStream();
            File file = new File(path);
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[2048];
            int size = -1;
            while ((size = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, size);
                currentSize += size;
                // contentLength is -1 when the size is unknown, so no progress is posted then.
                // With 4096 bytes expected and 2048 written, progress is (int)(2048/4096*100) =
                // 50.
                if (fileSize > 0) {
                    int progress = (int) (currentSize * 1.0F / fileSize * 100.0F);
                    owner.mainHandler.post(new ProgressUpdater(DownloadCallback.this, progress));
                }
            }
            fileOutputStream.flush();
            owner.downloadSuccess = true;
            Logger2.log("tmiller", "download success");
            long currentTime = System.currentTimeMillis();
            long totalTime = currentTime - startTime;
            Logger2.log("tmiller", "totalTime=" + totalTime);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("tmiller", "download failed");
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (IOException ignored) {
            }
            // Posted on success and on failure alike, after both streams are closed.
            owner.mainHandler.postDelayed(new DownloadFinisher(this), 500L);
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        Logger2.log("tmiller", "download failed");
        owner.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                owner.progressDialog.setStatusText(R.string.down_state_3);
                callback.onResult(-1, "");
                owner.progressDialog.dismiss();
            }
        });
    }
}
