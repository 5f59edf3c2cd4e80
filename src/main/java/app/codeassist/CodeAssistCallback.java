/*
 * Turns the HTTP answer of the availability request into one onResult call on the listener. Each
 * call is posted through the owner's handler, so the listener runs on that handler's thread rather
 * than OkHttp's. Every path first dismisses the loading dialog. Transport failure, non-2xx status,
 * a parse error and each kind of parsed body get their own Runnable. Every path passes false as
 * the first onResult argument, which sets these results apart from FlagCallback's.
 */
package app.codeassist;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;

import core.JsonParser;

import http.RequestException;

import java.io.IOException;

import logging.Logger2;

import okhttp3.Response;

import app.dialog.LoadingDialog;

public final class CodeAssistCallback implements okhttp3.Callback {

    /**
     * Must implement CodeAssistController.ResultListener; every path casts it, so any other type
     * fails with ClassCastException when the posted Runnable runs.
     */
    public final CodeAssistTask.ActionListener listener;
    public final CodeAssistTask.CodeAssistClient owner;

    public CodeAssistCallback(CodeAssistTask.CodeAssistClient client, CodeAssistTask.ActionListener actionListener) {
        owner = client;
        listener = actionListener;
    }

    @Override
    public final void onFailure(final okhttp3.Call call, final IOException e) {
        LoadingDialog.dismissCurrent(owner.context);
        String tag = "msp";
        Logger2.log(tag, b0_2.builderOf("isCodeAssistAvailable onFailure:").append(e.toString()).toString());
        owner.outerTask.handler.post(new Runnable() {
            @Override
            public final void run() {
                ((CodeAssistController.ResultListener) listener).onResult(false, false, -1);
            }
        });
    }

    @Override
    public final void onResponse(okhttp3.Call call, final Response response) throws IOException {
        LoadingDialog.dismissCurrent(owner.context);
        if (response.isSuccessful()) {
            // string() reads the whole body and closes it, so this branch needs no explicit close.
            String body = response.body().string();
            String tag = "haizhi";
            Logger2.log(tag, d0_2.concat("isCodeAssistAvailable json:", body));
            try {
                CodeAssistResponse result = JsonParser.getInstance().fromJson(body, CodeAssistResponse.class);
                if (result.isSuccess()) {
                    // A successful body whose data is 1 ends here; any other data value goes to
                    // ResultRunnable.
                    if (result.getData() == 1) {
                        owner.outerTask.handler.post(new SuccessNoDataRunnable(this));
                        return;
                    }

                    owner.outerTask.handler.post(new ResultRunnable(this, result));
                } else {
                    owner.outerTask.handler.post(new ErrorRunnable(this, result));
                }
            } catch (RequestException parseError) {
                parseError.printStackTrace();
                owner.outerTask.handler.post(new FallbackFailureRunnable(this));
            }

        } else {
            // The body is unread on this path, so it is closed here to release the connection.
            response.close();
            owner.outerTask.handler.post(new NetworkFailureRunnable(this));
        }
    }
}
