/*
 * Uploads a batch of local usage-data files in parallel and reports one summary result on the main
 * handler. run submits one FileUploadTask per path to the fragment's executor, then blocks on the
 * fragment's latch, which each upload callback counts down once. Each successful upload raises the
 * fragment's uploadedCount and deletes the file. After the wait, the executor is shut down and the
 * count is compared with total.
 */
package app.mine;

import android.util.Log;

import http.ResponseCallback;
import app.diagnose.stats.FileUtils;
import logging.Logger2;
import app.net2.ApiClient;
import org.json.JSONObject;
import app.util5.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

public final class UploadBatchTask implements Runnable {
    private final ReuploadFragment.ReportUploadTask uploadSession;
    private final ArrayList files;
    private final int total;
    private final ResponseCallback callback;

    @Override
    public final void run() {
        int i;
        // A failed submission is only logged, and the loop moves on to the next path.
        for (i = 0; i < files.size(); i++) {
            String path = (String) files.get(i);
            try {
                uploadSession.fragment.uploadExecutor.execute(new FileUploadTask(this, path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Blocks this thread until the latch, whose starting count is set by the fragment,
            // reaches zero. An interrupt ends the wait early, and the summary is still sent.
            uploadSession.fragment.uploadLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.e("haizhi", abbi.io.abbisdk.b0_2.builderOf("----线程池所有线程已完成---上传个数:")
                .append(total)
                .append(" 成功个数:").append(uploadSession.fragment.uploadedCount)
                .toString());
        uploadSession.fragment.uploadExecutor.shutdown();
        final ReuploadFragment.ReportUploadTask session = uploadSession;
        // 上传有失败?... 没有成功则失败, 否则部分成功.
        int result;
        // Result codes are 0 when every file succeeded, 1 for partial success and -1 when none
        // did. For example, total 5 with 3 uploaded gives 1, and 0 uploaded gives -1.
        if (session.fragment.uploadedCount != total) {
            result = session.fragment.uploadedCount == 0 ? -1 : 1;
        } else {
            result = 0;
        }
        // The callback runs through the session's main handler, not on this worker thread.
        session.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                callback.onResult(result, "");
            }
        });
    }

    UploadBatchTask(ReuploadFragment.ReportUploadTask uploadSession, ArrayList files, int size, ResponseCallback callback) {
        this.uploadSession = uploadSession;
        this.files = files;
        this.total = size;
        this.callback = callback;
    }

    private static final class FileUploadTask implements Runnable {
        private final UploadBatchTask batch;
        private final String path;

        @Override
        public final void run() {
            File file = new File(path);
            // A missing file is skipped without sending anything.
            if (file.exists()) {
                String data = FileUtils.readFile(path);
                // The file text is sent unchanged as a JSON request body.
                okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json; charset=utf-8"), data);
                ApiClient apiClient = batch.uploadSession;
                // The URL comes from NetworkUtils for the upload_local_usage_data key, with the
                // fixed address as the fallback.
                apiClient.postRequestBody(NetworkUtils.getRequestUrl(apiClient.context, "upload_local_usage_data","https://upload.example/api/upload_local_usage_data "),
                        body,
                        new UploadCallback(this)
                );
            }
        }

        FileUploadTask(UploadBatchTask batch, String path) {
            this.batch = batch;
            this.path = path;
        }

        private static final class UploadCallback implements ResponseCallback {
            private final FileUploadTask task;

            UploadCallback(FileUploadTask task) {
                this.task = task;
            }

            @Override
            public final void onResult(int responseCode, Object responseBody) {
                final String response = (String) responseBody;
                // A transport failure keeps its nonzero code. A code of 0 is replaced by the JSON
                // "code". If parsing fails, the value becomes nonzero and the file counts as failed.
                int jsonCode = responseCode;
                if (responseCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        jsonCode = jsonObject.getInt("code");
                        if (jsonCode != 0) {
                            // A nonzero code in a body without msg makes getString throw, which
                            // also sets -1. For example, a body with code 0 succeeds, while an
                            // unparsable body gives -1.
                            jsonObject.getString("msg");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonCode = -1;
                    }
                }
                Logger2.info("haizhi", abbi.io.abbisdk.j0_2.builderOf("上传结束 json_code:", jsonCode, " file:").append(task.path).toString());
                // 上传成功则删除本地文件
                if (jsonCode == 0) {
                    task.batch.uploadSession.fragment.uploadedCount += 1;
                    FileUtils.deleteFile(task.path);
                }

                // Counted down after every result, success or not, so the batch wait ends once
                // each sent file has answered.
                task.batch.uploadSession.fragment.uploadLatch.countDown();
            }
        }
    }
}
