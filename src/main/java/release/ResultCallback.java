package release;

import android.app.Activity;

import java.io.IOException;

import org.json.JSONObject;

import u90.c0_2;
import u90.d_2;
import u90.e_2;

public final class ResultCallback implements e_2 {
    public final Activity a;
    public final FittingsRequests.ReleaseListener b;

    public ResultCallback(Activity activity, FittingsRequests.ReleaseListener listener) {
        this.a = activity;
        this.b = listener;
    }

    @Override // u90.e_2
    public void a(d_2 e, final IOException exception) {
        exception.getMessage();
        this.a.runOnUiThread(new Runnable() {
            // from class: release.ResultCallback.1
            @Override // java.lang.Runnable
            public void run() {
                ResultCallback.this.b.onFailure(exception.getMessage());
            }
        });
    }

    @Override // u90.e_2
    public void b(c0_2 response) throws IOException {
        String msg;
        try {
            if (response.d()) {
                String string = response.g.string();
                if (new JSONObject(string).getInt("result") == 0) {
                    this.a.runOnUiThread(new ResultSuccessRunnable(this));
                    return;
                }
                msg = string;
            } else {
                msg = "" + response.d;
            }
        } catch (Exception e) {
            msg = e.getMessage();
        }
        this.a.runOnUiThread(new ResultFailureRunnable(this, msg));
    }
}
