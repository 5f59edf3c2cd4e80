/*
 * Receives the asynchronous OkHttp download of the encrypted VIN list. It saves the body next to
 * savePath, unzips it into savePath, and reports 0 or 3 through manager.resultCallback. The
 * response is always closed in the finally block.
 */
package app.upload2;

import abbi.io.abbisdk.TextHelpers;
import android.util.Log;
import app.diagnose.stats.FileUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;

public final class VinListDownloadCallback implements Callback {
    public final String url;
    public final VinListManager manager;
    public final String savePath;

    public VinListDownloadCallback(VinListManager manager, String url, String savePath) {
        this.manager = manager;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public final void onFailure(Call call, IOException ex) {
        // Any network failure reports code 3. resultCallback is called without a null check, so it
        // must be set before the download is enqueued.
        this.manager.resultCallback.onResult(3);
        Log.v("vinlist", "下载失败");
    }

    @Override
    public final void onResponse(okhttp3.Call call, Response response) throws IOException {
        try {
        // Only a length of exactly 0 is rejected as empty. A length of -1, which means unknown,
        // still goes on to the save step.
        if (response.body().contentLength() != 0L) {
            InputStream stream = response.body().byteStream();
            String fileName = this.url.substring(this.url.lastIndexOf("/") + 1);
            String savePathName = TextHelpers.appendTwo(new StringBuilder(), this.savePath, fileName);
            String statusText = "";
            if (FileUtils.saveStream(stream, savePathName)) {
                fileName.substring(0, fileName.lastIndexOf("."));
                String result = FileUtils.unzipFile(savePathName, this.savePath, true);
                // Success requires unzipFile to return exactly "success". Any other string is
                // reported as code 3.
                if (result.equals("success")) {
                    this.manager.resultCallback.onResult(0);
                    statusText = "下载成功";
                } else {
                    this.manager.resultCallback.onResult(3);
                    statusText = "文件解压失败";
                }
            } else {
                this.manager.resultCallback.onResult(3);
                statusText = "保存文件失败";
            }
            Log.v("vinlist", statusText);
        } else {
            this.manager.resultCallback.onResult(3);
        }
        } finally {
            response.close();
        }
    }
}
