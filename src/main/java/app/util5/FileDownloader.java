/*
 * Downloads a URL to a file with OkHttp and reports success, progress and failure to a
 * DownloadListener2 on the thread that called download. The constructor builds one client, using
 * the platform's default X509 trust manager for TLS and 50-second connect and read timeouts.
 * download queues the call. DownloadCallback then streams the body into saveFile plus "temp" and
 * renames that file to saveFile when done. Every listener call is posted through a Handler, so it
 * runs on that Handler's thread, and the posted runnables read the callback's listener and
 * saveFile fields.
 */
package app.util5;

import android.os.Handler;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import logging.Logger2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class FileDownloader
{
    public final OkHttpClient client;
    /**
     * Read by the copy loop on an OkHttp thread and meant to be set from elsewhere. volatile makes
     * a change visible to that loop.
     */
    public volatile boolean cancelled;
    public boolean downloading = false;

    public FileDownloader()
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final SSLContext sc;
        SSLSocketFactory sslFactory = null;
        X509TrustManager trustManager = null;
        try
        {
            // Takes the first X509TrustManager from a factory initialised with a null KeyStore,
            // which selects the system's default trusted certificates.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers())
            {
                if (tm instanceof X509TrustManager)
                {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }

            sc = SSLContext.getInstance("TLS");

            sc.init(null, new TrustManager[] { trustManager }, new SecureRandom());

            sslFactory = sc.getSocketFactory();
        }
        catch (Exception ignored) {

        }
        builder.sslSocketFactory(sslFactory, trustManager);
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        builder.connectTimeout(50, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS);
        // Keeps up to 150 idle connections, each for at most 5 minutes.
        builder.connectionPool(new okhttp3.ConnectionPool(150, 5, TimeUnit.MINUTES));

        client = builder.build();
    }

    public void download(String url, String saveFile, DownloadListener2 listener)
    {
        Logger2.log("msp", "Down url:" + url + "  saveFile:" + saveFile);
        // Reset on every download so an earlier cancel does not stop this one. The single flag
        // serves all downloads on this instance.
        cancelled = false;

        Request request = new Request.Builder().url(url).build();
        // The no-argument Handler binds to the calling thread's Looper, so download must be called
        // on a thread that has one. All listener calls are later posted there.
        final Handler handler = new Handler();

        Call call = client.newCall(request);
        // enqueue returns at once, and DownloadCallback handles the response on an OkHttp worker
        // thread.
        call.enqueue(new DownloadCallback(url, saveFile, listener, handler));
    }

    /**
     * One callback per download. The posted runnables read its url, saveFile, listener and handler
     * fields.
     */
    public final class DownloadCallback implements Callback
    {
        final String url;
        final String saveFile;
        final DownloadListener2 listener;
        final Handler handler;

        DownloadCallback(String url, String saveFile, DownloadListener2 listener, Handler handler)
        {
            this.url = url;
            this.saveFile = saveFile;
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void onFailure(Call paramCall, IOException paramIOException)
        {
            // Reached when no response arrives at all. The listener's onFailure is posted to the
            // handler thread.
            Logger2.log("msp", abbi.io.abbisdk.g0_2.appendMessageToString(paramIOException, abbi.io.abbisdk.b0_2.builderOf("DownLoadError:")));
            paramIOException.printStackTrace();
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (listener != null)
                    {
                        listener.onFailure();
                    }
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException
        {
            InputStream is;
            byte[] buf = new byte[2048];
            OutputStream fos = null;
            is = null;
            int len;
            long total = 0L;
            Logger2.log("msp", "response:" + response.code());

            try
            {
                // Any status other than 200, other 2xx codes included, is reported as failure
                // before any file is written.
                if (response.code() != 200)
                {
                    response.close();
                    handler.post(new DownloadFailRunnable(this));
                    return;
                }
                is = response.body().source().inputStream();
                long sum = response.body().contentLength();
                // Only PDF URLs get a fallback total. An unknown length (-1) or a zero total
                // becomes 5 MiB (5,242,880), so the percentage is not divided by zero.
                if (url.endsWith(".pdf"))
                {
                    if (sum == -1)
                    {
                        sum = 0;
                    }
                    if (sum == 0) {
                        sum = 5L * (1024 * 1024);
                    }
                }
                // Writing under a temporary name means saveFile only appears after the whole body
                // has been written and flushed.
                File file = new File(saveFile + "temp");
                fos = new BufferedOutputStream(new FileOutputStream(file));
                while ((len = is.read(buf)) != -1)
                {
                    // A cancel returns without posting any listener call. The finally block still
                    // closes both streams.
                    if (cancelled)
                    {
                        return;
                    }
                    fos.write(buf, 0, len);
                    total = total + len;
                    // The percentage comes from the bytes read so far, e.g. 1,048,576 of a
                    // 5,242,880 total posts 20. One Runnable is posted for each read of up to 2048
                    // bytes.
                    handler.post(new DownloadProgressRunnable(this, (int)(1.0F * total / sum * 100.0F)));
                }
                fos.flush();
                File fileNew = new File(saveFile + "temp");
                File fileOld = new File(saveFile);
                // renameTo returns false instead of throwing, so a failed move is reported through
                // the failure runnable.
                if (fileNew.renameTo(fileOld))
                {
                    handler.post(new DownloadSuccessRunnable(this));
                }
                else
                {
                    handler.post(new DownloadFailRunnable(this));
                }
            }
            catch (Exception e)
            {
                // Exceptions while reading or writing post a CallbackRunner for this callback, not
                // DownloadFailRunnable.
                handler.post(new CallbackRunner(this));
                e.printStackTrace();
                Logger2.log("msp", "DownLoadError:" + e.getMessage());
            }
            finally
            {
                // Both streams are closed whether the copy finished, failed or was cancelled.
                // Errors from close are ignored.
                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
            }
        }
    }

    /**
     * Its methods are called on the thread whose Handler download created. progress is an integer
     * percentage.
     */
    public interface DownloadListener2 {

        void onSuccess(String filepath);

        void onProgress(int progress);

        void onFailure();
    }
}
