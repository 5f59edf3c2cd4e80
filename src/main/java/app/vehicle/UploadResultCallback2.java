/*
 * Turns a report upload response into toasts and a saved link. Code 1 from onResult shows a
 * network-error toast. onData parses the response body: code 0 passes report_url and
 * diagnose_record_id to the holder's reportSaver and shows a success toast. Any other code, or a
 * body that is not valid JSON, shows the failure toast.
 */
package app.vehicle;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.h0_2;

import android.os.Bundle;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import app.net2.ResultListener;

public final class UploadResultCallback2 implements ResultListener {

    public final UploadHolder host;

    public UploadResultCallback2(UploadHolder host) {
        this.host = host;
    }

    @Override
    public void onResult(int code) {
        Logger2.debug("alexk", h0_2.concat("----onFailure------", code));
        // Codes other than 1 are only logged.
        if (code == 1) {
            NToast.shortToast(host.context, R.string.network);
        }
    }

    @Override
    public void onData(Bundle bundle) {
        Logger2.debug("alexk", b0_2.builderOf("----onSuccess-json-----").append(bundle.getString("result")).toString());
        String recordId;
        String url;
        Bundle bundle1 = new Bundle();
        try {
            // Expects a JSON body with an int "code" and, on success, a "data" value parsed as
            // JSON. Malformed JSON is printed and shown as an upload failure.
            JSONObject object = new JSONObject(bundle.getString("result"));
            bundle1.putInt("isSuccess", object.getInt("code"));
            //上传报告到tbox
            if (object.getInt("code") == 0) {
                JSONObject object1 = new JSONObject(object.getString("data"));
                recordId = object1.getString("diagnose_record_id");
                url = object1.getString("report_url");
                // Arguments go in the order URL, then record id. reportSaver must be set on the
                // holder before a successful response arrives.
                host.reportSaver.onPair(url, recordId);
                NToast.shortToast(host.context, R.string.tbox_upload_success);
            } else {
                //上传失败的状态回调
                NToast.shortToast(host.context, R.string.tbox_upload_fail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            NToast.shortToast(host.context, R.string.tbox_upload_fail);
        }
    }
}
