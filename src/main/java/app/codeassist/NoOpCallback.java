package app.codeassist;

import app.util5.DialogManager;

/**
 * No-op dialog button callback.
 */
public final class NoOpCallback implements DialogManager.DialogButtonListener {
    @Override
    public final void onCancel() {
        // no-op
    }

    @Override
    public final void onConfirm() {
        // no-op
    }
}
