/*
 * Interprets the upload response: transport code 0 counts as success only if the body is JSON
 * whose code field is also 0. Success passes the original response to the wrapped callback. Any
 * failure shows a message with the code and text, and UploadRetryCallback offers retry or cancel.
 */
package app.evralix;

import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.m0_2;

import android.content.Context;

import com.renvenix.x431.R;

import app.dialog.LoadingDialog;

import org.json.JSONObject;

import app.util5.DialogManager;

import logging.Logger2;

import http.ResponseCallback;

/**
 * 上传响应回调：解析返回码，失败时弹窗提示并可重试
 */
public final class UploadResponseCallback implements ResponseCallback {

    public final Context context;
    public final ResponseCallback callback;
    public final JSONObject json;

    public UploadResponseCallback(Context context, ResponseCallback callback, JSONObject json) {
        this.context  = context;
        this.callback = callback;
        this.json     = json;
    }

    @Override
    public final void onResult(int code, Object resp) {
        // Dismisses the loading dialog shown by uploadUsageData, on both success and failure.
        LoadingDialog.dismissCurrent(context);
        // resp must be a String or null, because any other type fails this cast.
        String retMsg = (String) resp;
        if (code == 0) {
            try {
                JSONObject responseJson = new JSONObject(retMsg);
                // getInt throws when the body is not JSON or lacks "code". code then becomes
                // non-zero and the upload counts as a failure.
                code = responseJson.getInt("code");
                if (code != 0) {
                    retMsg = responseJson.getString("msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only a failure before a non-zero code was read turns into -1. If
                // getString("msg") throws after a non-zero code, that code is kept and retMsg
                // stays the raw body.
                if (code == 0) {
                    code = -1;
                }
            }
        }
        Logger2.info("jdoe", h0_2.concat("json_code:", code));
        if (code == 0) {
            callback.onResult(0, resp);
        } else {
            // The message holds the localized failure text and Code:<code>, plus retMsg, which is
            // the server msg when one was read and otherwise the raw response.
            String displayMsg = m0_2.appendToString(new StringBuilder()
                .append(context.getString(R.string.lianchi_httm_upload_data_failed))
                .append("\nCode:").append(code), " ", retMsg);
            new DialogManager().showConfirmMessage(
                context,
                displayMsg,
                new UploadRetryCallback(this, resp));
        }
    }
}
