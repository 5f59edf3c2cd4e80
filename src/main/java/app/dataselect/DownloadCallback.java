/*
 * OkHttp callback that streams a firmware download into host.binZipPath and reports to the host
 * task through uiHandler codes: 33 with progress in arg1, 34 when done, and 35 with arg1 2 on
 * failure. A failed request and any exception while reading or writing both end in 35.
 */
package app.dataselect;

import android.util.Log;

import com.renvenix.x431pro.maxflight.MaxDriveFirmwareTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;

public class DownloadCallback implements Callback {
	public final MaxDriveFirmwareTask host;

	public DownloadCallback(MaxDriveFirmwareTask m) {
		host = m;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		e.printStackTrace();
		Log.i("haizhi", "download failed");
		host.uiHandler.obtainMessage(35, 2, 0).sendToTarget();
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		InputStream is = null;
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;
		try {
			is = response.body().byteStream();
			// A non-success status is thrown into the catch below, so it is reported like any
			// other failure, and the stream is still closed in finally.
			if (!response.isSuccessful())
				throw new IOException("Unexpected HTTP status " + response.code());
			long total = response.body().contentLength();
			long sum = 0;
			File file = new File(host.binZipPath);
			// The file is overwritten from the start.
			fos = new FileOutputStream(file);
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				sum += len;
				if (total > 0) {
					// A whole percent computed in float, e.g. 512 of 2048 bytes gives 25; with an
					// unknown length of -1 no progress is sent.
					int progress = (int) (sum * 1.0f / total * 100);
					// 下载中
					host.uiHandler.obtainMessage(33, progress, 0).sendToTarget();
				}
			}
			fos.flush();
			// 下载完成
			host.uiHandler.sendEmptyMessage(34);
		} catch (Exception e) {
			e.printStackTrace();
			host.uiHandler.obtainMessage(35, 2, 0).sendToTarget();
			Log.e("haizhi", "download failed");
		} finally {
			// Close errors are ignored because the outcome has already been posted.
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
				}
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
				}
		}
	}
}
