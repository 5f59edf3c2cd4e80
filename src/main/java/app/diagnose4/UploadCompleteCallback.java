/*
 * Completion callback that only logs the reported status, true or false, and takes no other
 * action.
 */
package app.diagnose4;

import abbi.io.abbisdk.c0_2;

import logging.Logger2;

public final class UploadCompleteCallback implements DensoHealthManager.BooleanCallback {
    @Override
    public final void onResult(boolean status) {
        Logger2.log("asmith", c0_2.concat("---BZ4X 上传完成--- status:", status));
    }
}
