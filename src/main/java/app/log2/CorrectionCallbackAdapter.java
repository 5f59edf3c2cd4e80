/*
 * Carries a TranslationCorrectDialog reference; ModifyTranslationDialog casts its listener to this
 * type to update that dialog's list.
 */
package app.log2;

/**
 * TranslationCorrectDialog.TranslationListener 的回调实现
 */
public final class CorrectionCallbackAdapter implements TranslationCorrectDialog.TranslationListener {

    public final TranslationCorrectDialog dialog;

    public CorrectionCallbackAdapter(TranslationCorrectDialog dialog) {
        this.dialog = dialog;
    }
}
