/*
 * Translation listener that marks the owner's translation as done and signals its handler with
 * message 131313 when translation fails.
 */
package app.diagnose.ui;

import android.os.Message;

import app.diagnose4.TranslationUtil;

/**
 * 状态监听
 */
public final class StateListener implements TranslationUtil.TranslationListener {

    public final StudyDiagFragment owner;

    public StateListener(StudyDiagFragment owner) {this.owner = owner;}

    @Override
    public final void onFail() {
        owner.translationDone = true;
        Message msg = owner.handler.obtainMessage(131313);
        owner.handler.sendMessage(msg);
    }

    @Override
    public final void onResult(String msg) {
    }

    /**
     * Results and completion are not acted on here; only failure is reported.
     */
    @Override
    public final void onDone() {
    }

}
