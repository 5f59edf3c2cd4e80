package app.diagnose.ui;

import app.diagnose4.TranslationUtil;

/**
 * Translation of the page title of DiagnoseMenuFragment. TranslationUtil sets the translated text
 * on the title itself; a failed title translation stops the menu translation like a failed menu
 * title does (131313).
 */
public final class ConfigManager implements TranslationUtil.TranslationListener {
    public final DiagnoseMenuFragment owner;

    public ConfigManager(DiagnoseMenuFragment owner) {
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
