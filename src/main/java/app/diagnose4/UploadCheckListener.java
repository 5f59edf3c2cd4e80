package app.diagnose4;

import android.os.Bundle;

import app.net2.ResultListener;
import logging.Logger2;

/**
 * Listens to the vehicle-info upload of DensoHealthManager.uploadWithCheck (the AC check under
 * usage) and hands the outcome to the completion handler: uploaded, or failed.
 */
public final class UploadCheckListener implements ResultListener {
    public final DensoHealthManager manager;
    public final UploadCompletionHandler completion;
    public final String usage;

    public UploadCheckListener(DensoHealthManager manager, UploadCompletionHandler completion, String usage) {
        this.manager = manager;
        this.completion = completion;
        this.usage = usage;
    }

    @Override
    public final void onResult(int code) {
        Logger2.info("haizhi", "AC upload failed usage:" + this.usage + " code:" + code);
        this.completion.onResult(false);
    }

    @Override
    public final void onData(Bundle data) {
        Logger2.info("haizhi", "AC upload done usage:" + this.usage);
        this.completion.onResult(true);
    }
}
