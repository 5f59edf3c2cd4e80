/*
 * Handles a second request whose plain-text body is passed on without parsing, and reports through
 * the same listener interface as CodeAssistCallback. Transport failures, non-2xx statuses and
 * successful bodies are each posted to the owner's handler after the loading dialog is dismissed.
 * Every path passes true as the first onResult argument.
 */
package app.codeassist;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;

import java.io.IOException;

import logging.Logger2;

import okhttp3.Response;

import app.dialog.LoadingDialog;

public final class FlagCallback implements okhttp3.Callback {

    public final CodeAssistTask.CodeAssistClient owner;
    public final CodeAssistTask.ActionListener callback;

    public FlagCallback(CodeAssistTask.CodeAssistClient client, CodeAssistTask.ActionListener actionListener) {
        owner = client;
        callback = actionListener;
    }

    @Override
    public final void onFailure(final okhttp3.Call call, final IOException e) {
        LoadingDialog.dismissCurrent(owner.context);
        String tag = "haizhi";
        Logger2.log(tag, b0_2.builderOf("isCodeAssistAvailable onFailure:").append(e.toString()).toString());
        owner.outerTask.handler.post(new Runnable() {
            @Override
            public final void run() {
                ((CodeAssistController.ResultListener) callback).onResult(true, false, -1);
            }
        });
    }

    @Override
    public final void onResponse(okhttp3.Call call, final Response response) throws IOException {
        LoadingDialog.dismissCurrent(owner.context);
        if (response.isSuccessful()) {
            // The raw body is compared untrimmed by FlagResultRunnable, so whitespace or quotes
            // around the value change the outcome.
            String body = response.body().string();
            String tag = "haizhi";
            Logger2.log(tag, d0_2.concat("isCodeAssistAvailable json:", body));
            owner.outerTask.handler.post(new FlagResultRunnable(this, body));
        } else {
            // Closed here because the body is not read on this path.
            response.close();
            owner.outerTask.handler.post(new FailureRunnable(this));
        }

    }
}
