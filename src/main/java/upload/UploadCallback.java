package upload;

import android.os.Bundle;

import app.net2.ResultListener;
import logging.Logger2;

/** Result of a repair-record upload started from the personal center: only logged. */
public final class UploadCallback implements ResultListener {

    @Override
    public void onData(Bundle data) {
        Logger2.log("UploadCallback", "repair info uploaded");
    }

    @Override
    public void onResult(int resultCode) {
        Logger2.log("UploadCallback", "repair info upload failed: " + resultCode);
    }
}
