package app.remote2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.renvenix.x431pro.activity.GDApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import http.RequestParams;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import prefs.PreferenceHelper;

/**
 * Uploads one picture of a learning feedback (a content or file uri) to the feedback module's
 * upload action and emits the id the service gives it (code 10000, id in "data"). The picture is
 * copied to the cache first; when the upload is through the row's progress bar shows 100 and is
 * hidden, which marks the picture as uploaded. A refused or failed upload gives an error.
 */
public final class UploadPicRequest implements ObservableOnSubscribe<String> {
    public final String uri;
    public final ProgressBar progressBar;

    public UploadPicRequest(String uri, ProgressBar progressBar) {
        this.uri = uri;
        this.progressBar = progressBar;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        Context context = GDApplication.appContext;
        File file = new File(context.getCacheDir(), "feedback_" + Integer.toHexString(uri.hashCode()) + ".jpg");
        try {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            DiagSoftRepository client = new DiagSoftRepository(context);
            RequestParams params = new RequestParams(null);
            params.put("cc", PreferenceHelper.getInstance(context).getString("user_id"));
            params.putFile("file", file);
            String body = client.httpClient.post(client.getFeedbackUrl("upload_learn_feedback_pic", "uploadImg"), params);
            JSONObject json = TextUtils.isEmpty(body) ? null : new JSONObject(body);
            if (json == null || json.optInt("code") != 10000) {
                emitter.onError(new IOException(json == null ? "upload picture: no reply" : json.optString("message")));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            String id = data != null ? data.optString("id") : json.optString("data");
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            });
            emitter.onNext(id);
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            file.delete();
        }
    }
}
