package app.diagnose.ui;

import app.diagnose4.TranslationUtil;

/**
 * Translation of the page title of AdasSystemListFragment. TranslationUtil sets the translated text
 * on the title itself; a failed title translation stops the fault code translation like a failed fault
 * code does (131313).
 */
public final class StatusCallback implements TranslationUtil.TranslationListener {
    public final AdasSystemListFragment owner;

    public StatusCallback(AdasSystemListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(String translatedText) {
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onFail() {
        owner.translationCancelled = true;
        owner.translateHandler.sendMessage(owner.translateHandler.obtainMessage(131313));
    }
}
