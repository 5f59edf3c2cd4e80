/*
 * Report download listener that forwards results to the fragment's handler as messages 8449 and
 * 8450, and restarts diagnosis when a retry is signalled.
 */
package app.diagnose.ui;

import android.os.Message;

import download.DocViewer;

public final class ReportCallback extends DocViewer {
    public final BaseDiagnoseFragment fragment;

    public ReportCallback(BaseDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart(String name) {
    }

    @Override
    public final void onFinish(String name) {
    }

    @Override
    public final void onRetry() {
        // Each reacting callback first checks that the fragment is still attached, so no messages
        // reach a detached fragment.
        if (!fragment.isAdded()){
            return;
        }
        BaseDiagnoseFragment.startDiagnosis(fragment, true);
    }

    @Override
    public final void onProgress(String name, int code) {
    }

    @Override
    public final void onSuccess(String name, int code) {
        if (!fragment.isAdded()){
            return;
        }
        // Code 0 sends the empty message 8450; any other code sends 8449 carrying the code as its
        // object, for example code 3 gives what 8449 and obj 3.
        if (0 == code) {
            fragment.handler.sendEmptyMessage(8450);
        } else {
            Message message = new Message();
            message.what = 8449;
            message.obj = code;
            fragment.handler.sendMessage(message);
        }
    }

    @Override
    public final void onFailure(String name, int code) {
        if (!fragment.isAdded()){
            return;
        }
        // Failures with code 0 send nothing; other codes use the same 8449 message as a non-zero
        // success.
        if (0 != code) {
            Message message = new Message();
            message.what = 8449;
            message.obj = code;
            fragment.handler.sendMessage(message);
        }
    }

    @Override
    public final void onCancel(String name, int code) {
    }


}
