/*
 * Translation listener for the system-list fragment that acts only on failure. Results and
 * completion are ignored. A failure sets the fragment's cancel flag and sends message 131313 to
 * its translate handler.
 */
package app.diagnose.ui;

import android.os.Message;

import app.diagnose4.TranslationUtil;

public final class TaskCallback implements TranslationUtil.TranslationListener {
    public final SysListTopFragment owner;
    public TaskCallback(SysListTopFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onResult(String translated) {
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onFail() {
        // The flag is set before the message is sent, so the handler can check it when the message
        // arrives.
        owner.translationCancelled = true;
        Message m = owner.translateHandler.obtainMessage(131313);
        owner.translateHandler.sendMessage(m);
    }
}
