/*
 * Dialog callback that, on confirm, pops the host fragment's back stack and then finishes its
 * activity, while cancel does nothing.
 */
package app.mine;

import app.dialog.DialogHelper;
import com.renvenix.x431pro.activity.BaseFragment;

public final class ConfirmCloseCallback extends DialogHelper {
    public final BaseFragment host;

    public ConfirmCloseCallback(final BaseFragment baseFragment2) {
        super();
        this.host = baseFragment2;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        host.popBackStack();
        host.getActivity().finish();
    }
}
