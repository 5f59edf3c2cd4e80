/*
 * Uploads a list of local image files in parallel and hands back the resulting URLs in the order
 * of the input paths. uploadImages starts a background thread that builds a three-thread pool, a
 * latch sized to the path count and an empty results map, then runs one UploadTask per path. Each
 * task may swap in a compressed temporary copy of its image, posts it as a multipart request, and
 * stores the returned URL in results under its index. When the latch opens, the background thread
 * orders the stored URLs by index and posts them to the callback through handler.
 */
package app.vehicle;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;

import http.ResponseCallback;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.diagnose.stats.FileUtils;
import app.image.Analytics;
import logging.Logger2;
import app.net2.ApiClient;
import app.net2.HttpHelper;
import app.net2.UploadCallback2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ImageUploader extends HttpHelper {

    /**
     * Replaced by each call and shut down once that call's latch opens.
     */
    public ThreadPoolExecutor executor;
    public CountDownLatch latch;
    /**
     * Filled by upload callbacks and read by the waiting thread after the latch opens; cleared at
     * the start of each call.
     */
    public final HashMap results = new HashMap();
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, so results
     * are delivered on that thread.
     */
    public Handler handler = new Handler();


    public ImageUploader(Context context) {
        super(context);
    }

    public final void uploadImages(final ArrayList<String> paths, final ResponseCallback callback) {
        // Null or empty input is answered at once on the caller's thread with code 0 and an empty
        // list, and no thread is started.
        if (paths == null || paths.isEmpty()) {
            callback.onResult(0, new ArrayList<>());
            return;
        }
        final int count = paths.size();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Calls take turns, so a call's executor, latch and results stay in place until
                // all of its uploads have finished.
                synchronized (ImageUploader.this) {
                executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
                // One count per path. Each task counts down on a missing source file, on a failed
                // request setup, or in its upload callback.
                latch = new CountDownLatch(count);
                results.clear();
                for (int i = 0; i < count; i++) {
                    try {
                        executor.execute(new UploadTask(i, paths.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.i("haizhi", "----开始阻塞等待线程池所有线程完成----");
                try {
                    // If the wait is interrupted, the URLs stored so far are still delivered.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("haizhi", "----线程池所有线程已完成--- 所有图片上传完成");
                executor.shutdown();
                // Keys are index strings, sorted by their numeric value. Failed uploads leave no
                // key, so urls can be shorter than paths.
                ArrayList keys = new ArrayList(results.keySet());
                // Numeric order keeps paths in sequence past nine: "10" and "2" sort as 2 then 10,
                // whereas string order would put "10" first.
                Collections.sort(keys, new Comparator() {
                    @Override
                    public int compare(Object a, Object b) {
                        return Integer.valueOf((String) a).compareTo(Integer.valueOf((String) b));
                    }
                });
                final ArrayList urls = new ArrayList();
                Iterator it = keys.iterator();
                for (; it.hasNext(); ) {
                    String key = (String) it.next();
                    urls.add(results.get(key));
                }
                // Code 0 is sent even when some uploads failed; callers can only spot failures by
                // the shorter list.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onResult(0, urls);
                    }
                });
                }
            }
        }).start();
    }


    /**
     * Uploads one path; index is the position in the caller's list and becomes this path's key in
     * results.
     */
    public final class UploadTask implements Runnable {

        public final int index;
        public final String path;

        @Override
        public final void run() {
            File file = new File(path);
            if (!file.exists()) {
                latch.countDown();
                return;
            }
            String upLoadFilePath = path;
            final String fileName = file.getName();
            // A random number from 0 to 999 goes before the file name, so "/sdcard/a.jpg" might
            // become "/sdcard/temp_42a.jpg".
            int randomNum = new Random().nextInt(1000);

            final String tempPath = path.replace(fileName, "temp_" + randomNum + fileName);
            Bitmap bitmap = Analytics.decodeFile(path);
            // The compressed copy is used only when decoding, compressing and saving all succeed;
            // otherwise the original file is uploaded. Both bitmaps are recycled before the
            // request to free their pixel memory.
            if (null != bitmap && !bitmap.isRecycled()) {
                Bitmap tempBitmap = Analytics.compressBitmap(bitmap, 1024);
                if (null != tempBitmap && !tempBitmap.isRecycled()) {
                    FileUtils.saveBitmap(tempBitmap, tempPath);
                    tempBitmap.recycle();
                }
                bitmap.recycle();
                System.gc();
                if (new File(tempPath).exists()) {
                    upLoadFilePath = tempPath;
                }
            }

            Logger2.debug("haizhi", d0_2.concat("上传的upLoadFilePath:", upLoadFilePath));

            ResponseCallback uploadCallback = new ResponseCallback() {
                @Override
                public final void onResult(int code, Object url) {
                    Log.e("haizhi", b0_2.builderOf(" 子线程:").append(index).append(" 执行完成 url:").append(url).toString());
                    if (code == 0) {
                        results.put(d0_2.appendToString(new StringBuilder(), index, ""), (String) url);
                    }
                    FileUtils.deleteFile(tempPath);
                    latch.countDown();
                }
            };
            File uploadFile = new File(upLoadFilePath);
            if (!uploadFile.exists()) {
                Logger2.debug("haizhi", "uploadCustomBraleVia file not exists");
            } else {
                try {
                    // The encoded path is used only as the multipart file name; the bytes are
                    // still read from uploadFile.
                    upLoadFilePath = URLEncoder.encode(upLoadFilePath, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                String url = ImageUploader.this.getConfigValue("file.upload",
                        "https://files.example/?action=file_service.upload");
                String userId = LoginHelper.getCurrentUser();
                String signKey = LoginHelper.getSignKey();
                String[] parts;
                String action;
                // The action is the text after the first "action=" in the configured URL, for
                // example "file_service.upload"; with no such text it is empty.
                if (!TextUtils.isEmpty(url) && (parts = url.split("action=")) != null && parts.length >= 2) {
                    action = parts[1];
                } else {
                    action = "";
                }
                String actionParam = "action=" + action;
                String userParam = "&user_id=" + userId;
                // The signed string lists action, app_id, type, user_id and ver in alphabetical
                // order. The request URL carries the same values plus sign, but sends type as a
                // form field instead.
                String sign = SignUtils.sign(actionParam + "&app_id=YOUR_APP_ID&type=1" + userParam + "&ver=5.3.0", signKey);
                String requestUrl = d0_2.concat(q0_2.concat(q0_2.concat(q0_2.concat(url, "&app_id=", "YOUR_APP_ID"), "&sign=", sign),
                        "&user_id=", userId), "&ver=5.3.0");
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);
                bodyBuilder.addFormDataPart("type", "1");
                bodyBuilder.addFormDataPart("file", upLoadFilePath, RequestBody.create(MediaType.parse("*/*"), uploadFile));
                MultipartBody body = bodyBuilder.build();
                OkHttpClient client = ApiClient.createClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(requestUrl);
                requestBuilder.post(body);
                Call call = client.newCall(requestBuilder.build());
                UploadCallback2 responseHandler = new UploadCallback2(ImageUploader.this, uploadCallback);
                // enqueue runs the request on OkHttp's own threads, so this pool thread is free
                // before the upload finishes.
                call.enqueue(responseHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    FileUtils.deleteFile(tempPath);
                    latch.countDown();
                }
            }
        }

        public UploadTask(int index, String path) {
            this.index = index;
            this.path = path;
        }
    }


}
