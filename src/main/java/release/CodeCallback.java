package release;

import android.app.Activity;

import java.io.IOException;

import org.json.JSONObject;

import u90.c0_2;
import u90.d_2;
import u90.e_2;

public final class CodeCallback implements e_2 {
    public final Activity a;
    public final FittingsRequests.ReleaseListener b;

    public CodeCallback(Activity activity, FittingsRequests.ReleaseListener listener) {
        this.a = activity;
        this.b = listener;
    }

    @Override // u90.e_2
    public void a(d_2 e, final IOException exception) {
        exception.getMessage();
        this.a.runOnUiThread(new Runnable() {
            // from class: release.CodeCallback.1
            @Override // java.lang.Runnable
            public void run() {
                CodeCallback.this.b.onFailure(exception.getMessage());
            }
        });
    }

    @Override // u90.e_2
    public void b(c0_2 response) throws IOException {
        String msg = response.g.string();
        try {
            if (response.d()) {
                if (new JSONObject(msg).getInt("code") == 0) {
                    this.a.runOnUiThread(new CodeSuccessRunnable(this));
                    return;
                }
            } else {
                msg = "" + response.d;
            }
        } catch (Exception e) {
            msg = e.getMessage();
        }
        this.a.runOnUiThread(new CodeFailureRunnable(this, msg));
    }
}
