package app.diagnose.ui;

import android.os.Message;

import app.diagnose4.TranslationUtil;

/**
 * Marks the fragment as started and posts message 131313 to its handler.
 */
public final class StartMessageSender implements TranslationUtil.TranslationListener {

    public final FaultCodeFragment owner;

    public StartMessageSender(FaultCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() { /* no-op */ }

    /**
     * Only failure marks the fragment started and posts 131313 to its handler; onDone and onResult
     * do nothing.
     */
    @Override
    public void onFail() {
        owner.started = true;
        Message m = owner.handler.obtainMessage(131313);
        owner.handler.sendMessage(m);
    }

    @Override
    public void onResult(String value) { /* no-op */ }
}
