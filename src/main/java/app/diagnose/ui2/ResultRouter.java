/*
 * Callback that, for result code 0 only, opens a target chosen by the menu fragment's directMode
 * flag: openWithArgs with the saved bundle, or openCarWithArgs with the CarIcon and the bundle.
 * The message is not used.
 */
package app.diagnose.ui2;

import android.os.Bundle;

import callback.ResultCallback;
import app.cardata.CarIcon;

/**
 * 结果码为 0 时，根据 directMode 调用 openWithArgs 或 openCarWithArgs
 */
public final class ResultRouter implements ResultCallback {
    private final DiagnoseMenuFragment owner;
    private final Bundle args;
    private final CarIcon callback;

    public ResultRouter(DiagnoseMenuFragment owner, Bundle args, CarIcon callback) {
        this.owner = owner;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void onResult(int resultCode, String message) {
        if (resultCode != 0) {
            return; // 只处理结果码 0
        }
        // directMode is read when the result arrives, not when the router is built.
        if (owner.directMode) {
            owner.openWithArgs(args);
        } else {
            owner.openCarWithArgs(callback, args);
        }
    }
}
