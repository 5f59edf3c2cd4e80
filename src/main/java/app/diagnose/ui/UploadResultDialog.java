package app.diagnose.ui;

import app.dialog.DialogHelper;

/**
 * The notice EmissionCheckResultFragment2 shows after saving a Korean OBD check: whether the
 * check data reached the inspection server. It only informs, so both buttons just close it.
 */
public final class UploadResultDialog extends DialogHelper {
    public final EmissionCheckResultFragment2 fragment;

    public UploadResultDialog(EmissionCheckResultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
