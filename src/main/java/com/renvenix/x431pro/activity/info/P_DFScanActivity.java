/*
 * Turns the URL passed as the url extra into a local PDF, hands it to PdfViewerLaunchActivity and
 * then finishes. Files are cached in a repairinfo folder under the cache root, named from the URL
 * hash and the current language. A copy younger than seven days is reused. Otherwise startDownload
 * shows a progress dialog and runs PdfDownloadTask, which writes to a .download file, renames it
 * to .pdf and reports an oversized file through StorageErrorHandler. The configured WebView loads
 * nothing in this file; its client starts the download if a load error is reported.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import app.diagnose.stats.FileUtils;
import app.common.toast.ToastUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

public class P_DFScanActivity extends Activity {
    /**
     * Set in onCreate; every file path built here lives under it.
     */
    public String cacheDir;
    /**
     * Temporary name written during a download, deleted by cancelDownload.
     */
    public String downloadFileName;
    /**
     * Final cached name; a file under this name is what lets later starts skip the download.
     */
    public String fileName;
    /**
     * Created in the constructor, so it handles messages from the download thread on the thread
     * that built the activity.
     */
    public final StorageErrorHandler messageHandler;
    public ProgressDialog pageLoadingDialog;
    public ProgressDialog progressDialog;
    public P_DFScanActivity self;
    public String url;
    /**
     * Null until startDownload creates a task; cancelDownload clears it.
     */
    public PdfDownloadTask downloadTask;
    public WebView webView;

    public final class PdfDownloadTask extends AsyncTask<Void, Integer, Object> {
        public final String url;

        public PdfDownloadTask(String downloadUrl) {
            this.url = downloadUrl;
        }

        /**
         * Returns the absolute path of the finished PDF, or null for an empty URL, a non-200
         * status, a size over the limit, or any caught exception.
         */
        @Override
        public final Object doInBackground(Void... params) {
            FileOutputStream fileOutputStream = null;
            InputStream content = null;
            DefaultHttpClient httpClient = null;
            Object result = null;
            try {
                if (TextUtils.isEmpty(this.url)) {
                    return null;
                }
                // The URL is decoded, then rebuilt through the multi-part URI constructor, which
                // re-quotes illegal characters; for example a path holding %20 becomes a space and
                // is sent again as %20.
                URL decodedUrl = new URL(URLDecoder.decode(this.url, "utf-8"));
                URI uri = new URI(decodedUrl.getProtocol(), decodedUrl.getUserInfo(), decodedUrl.getHost(), decodedUrl.getPort(), decodedUrl.getPath(), decodedUrl.getQuery(), decodedUrl.getRef());
                HttpGet httpGet = new HttpGet(uri);
                httpClient = new DefaultHttpClient();
                HttpResponse execute = httpClient.execute(httpGet);
                // Any status other than 200 gives null, leaving onPostExecute to handle the
                // failure.
                if (execute.getStatusLine().getStatusCode() != 200) {
                    return null;
                }
                HttpEntity entity = execute.getEntity();
                long contentLength = entity.getContentLength();
                // -1 means the response gave no length. The size check then happens while reading,
                // and no progress is shown.
                if (contentLength > FileUtils.getMaxSize()) {
                    // Message 0 makes the handler show the no-space toast, dismiss the dialog and
                    // finish the activity.
                    P_DFScanActivity.this.messageHandler.sendEmptyMessage(0);
                    return null;
                }
                File file = new File(P_DFScanActivity.this.cacheDir);
                if (!file.exists()) {
                    // The cache folder is created on first use.
                    FileUtils.createDirs(file);
                }
                File file2 = new File(P_DFScanActivity.this.cacheDir, P_DFScanActivity.this.fileName);
                // Download into a temporary file and rename it once finished
                File file3 = new File(P_DFScanActivity.this.cacheDir, P_DFScanActivity.this.downloadFileName);
                content = entity.getContent();
                if (content != null) {
                    fileOutputStream = new FileOutputStream(file3);
                    // Bytes are read in chunks of up to 4086; i holds the running total.
                    byte[] bArr = new byte[4086];
                    int i = 0;
                    while (true) {
                        int read = content.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        i += read;
                        // With an unknown length the limit is checked after every chunk, so the
                        // download stops as soon as the total passes getMaxSize.
                        if (contentLength == -1 && i > FileUtils.getMaxSize()) {
                            P_DFScanActivity.this.messageHandler.sendEmptyMessage(0);
                            return null;
                        }
                        fileOutputStream.write(bArr, 0, read);
                        fileOutputStream.flush();
                        // Called directly rather than through publishProgress, so it runs on this
                        // background thread; with contentLength -1 the cast gives -1 and no
                        // progress is set.
                        onProgressUpdate(Integer.valueOf(i), Integer.valueOf((int) contentLength));
                    }
                }
                // The temporary file becomes the .pdf only after the loop ends, so a download
                // stopped early never leaves a file that onCreate or startDownload would treat as
                // cached.
                file3.renameTo(file2);
                result = file2.getAbsolutePath();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (URISyntaxException e3) {
                e3.printStackTrace();
            } finally {
                // The output stream, the input stream and the connection manager are released on
                // every exit, including the early returns inside the try.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                if (content != null) {
                    try {
                        content.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return result;
        }

        /**
         * Runs on the main thread: dismisses the progress dialog, then either opens the viewer and
         * finishes, or on failure cancels only when the network is gone.
         */
        @Override
        public final void onPostExecute(Object result) {
            try {
                if (P_DFScanActivity.this.progressDialog != null && P_DFScanActivity.this.progressDialog.isShowing()) {
                    P_DFScanActivity.this.progressDialog.dismiss();
                }
                if (result != null && P_DFScanActivity.this.self != null) {
                    try {
                        P_DFScanActivity.this.openPdfViewer(String.valueOf(result));
                        P_DFScanActivity.this.finish();
                        return;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // A failure while the network is available leaves the activity open with the
                // dialog dismissed.
                if (!NetworkUtils.isNetworkAvailable(P_DFScanActivity.this)) {
                    ToastUtils.showToast(P_DFScanActivity.this, R.string.common_network_unavailable);
                    P_DFScanActivity.this.cancelDownload();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            if (progress != null && progress[1].intValue() > 0) {
                // Multiplying by 100L keeps large byte counts from overflowing; for example 1,024
                // of 4,096 bytes gives 25.
                P_DFScanActivity.this.progressDialog.setProgress((int) ((progress[0].intValue() * 100L) / progress[1].intValue()));
            }
        }
    }

    public final class PdfWebViewClient extends WebViewClient {
        @Override
        public final void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (P_DFScanActivity.this.pageLoadingDialog != null && P_DFScanActivity.this.pageLoadingDialog.isShowing()) {
                P_DFScanActivity.this.pageLoadingDialog.dismiss();
            }
        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // A failed page load hides the WebView and falls back to downloading the file through
            // startDownload.
            P_DFScanActivity.this.webView.setVisibility(View.GONE);
            if (P_DFScanActivity.this.pageLoadingDialog != null && P_DFScanActivity.this.pageLoadingDialog.isShowing()) {
                P_DFScanActivity.this.pageLoadingDialog.dismiss();
            }
            P_DFScanActivity.this.startDownload();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true without loading anything means links clicked in the page go nowhere.
            return true;
        }
    }

    public final class StorageErrorHandler extends Handler {
        @Override
        public final void handleMessage(Message message) {
            // Only what 0 is handled, and it is the only code the download task sends.
            if (message.what == 0) {
                ToastUtils.showToast(P_DFScanActivity.this.self, R.string.sd_no_storage_space);
                P_DFScanActivity.this.progressDialog.dismiss();
                P_DFScanActivity.this.finish();
            }
        }
    }

    public P_DFScanActivity() {
        this.messageHandler = new StorageErrorHandler();
    }

    /**
     * cancel(true) may interrupt the background thread before the partial .download file is
     * deleted; finish runs even when no task exists, so this is also the plain exit for back
     * presses and network errors.
     */
    public final void cancelDownload() {
        if (this.downloadTask != null) {
            this.downloadTask.cancel(true);
            this.downloadTask = null;
            File file = new File(this.cacheDir, this.downloadFileName);
            if (file.exists()) {
                file.delete();
            }
        }
        finish();
    }

    public final void startDownload() {
        try {
            // hashCode can be negative, giving names like -1234_en.pdf; both names share the same
            // prefix so each temporary file maps to its final one.
            this.fileName = this.url.hashCode() + "_" + Locale.getDefault().getLanguage() + ".pdf";
            this.downloadFileName = this.url.hashCode() + "_" + Locale.getDefault().getLanguage() + ".download";
            File file = new File(this.cacheDir, this.fileName);
            // Without a network the user gets a toast and the activity closes before any dialog
            // appears.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, R.string.common_network_unavailable);
                cancelDownload();
                return;
            }
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            // Style 1 is ProgressDialog.STYLE_HORIZONTAL, so the 0 to 100 percentage from
            // onProgressUpdate shows as a bar.
            this.progressDialog.setProgressStyle(1);
            this.progressDialog.setTitle(this.self.getString(R.string.order_notic));
            StringBuilder sb = new StringBuilder();
            sb.append(this.self.getString(R.string.down_state_1));
            sb.append("...");
            this.progressDialog.setMessage(sb.toString());
            this.progressDialog.setMax(100);
            this.progressDialog.show();
            // A file present here is opened without a freshness check; the seven-day test happens
            // only in onCreate.
            if (!file.exists()) {
                this.downloadTask = new PdfDownloadTask(this.url);
                this.downloadTask.execute(new Void[0]);
            } else {
                openPdfViewer(file.getAbsolutePath());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers finish this activity right after this call, so the viewer replaces it on screen.
     */
    public final void openPdfViewer(String path) {
        Intent intent = new Intent(this.self, PdfViewerLaunchActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("isNeedTitleGone", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pdf_webview);
        this.webView = findViewById(R.id.pdf_webView);
        this.self = this;
        // cacheDir must be set before the cache checks below and before startDownload builds its
        // paths.
        this.cacheDir = PathUtils.joinPath(PathUtils.getCacheRoot(), "repairinfo");
        this.pageLoadingDialog = new ProgressDialog(this);
        this.pageLoadingDialog.setCancelable(true);
        this.pageLoadingDialog.setCanceledOnTouchOutside(false);
        this.webView.setWebViewClient(new PdfWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.requestFocus();
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        Intent intent = getIntent();
        // The url field is assigned inside the condition; a missing or empty extra leaves the
        // activity on an empty WebView with nothing loading.
        if (intent != null && !TextUtils.isEmpty(this.url = intent.getStringExtra("url"))) {
            this.fileName = this.url.hashCode() + "_" + Locale.getDefault().getLanguage() + ".pdf";
            File file = new File(this.cacheDir, this.fileName);
            // A cached PDF is reused for seven days
            if (!file.exists() || System.currentTimeMillis() - file.lastModified() >= 604800000L) {
                // 604800000 ms is 7 × 24 × 3600 × 1000; a stale copy is deleted here so the
                // existence check in startDownload does not open it again.
                if (file.exists()) {
                    file.delete();
                }
                startDownload();
            } else {
                openPdfViewer(file.getAbsolutePath());
                finish();
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. Other keys return false without reaching the superclass, and
        // back cancels any download and finishes.
        if (keyCode != 4) {
            return false;
        }
        cancelDownload();
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public final void onNewIntent(Intent intent) {
        // getIntent keeps returning the first intent because setIntent is not called, so a new url
        // is not loaded; the intent only goes to push tracking.
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
