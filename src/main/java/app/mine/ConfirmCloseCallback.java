package app.mine;

import app.dialog.DialogHelper;

public final class ConfirmCloseCallback extends DialogHelper {
    public final HostFragment host;

    public ConfirmCloseCallback(final HostFragment baseFragment2) {
        super();
        this.host = baseFragment2;
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Pops this fragment first, then closes the whole activity. Cancel leaves the screen
     * unchanged.
     */
    @Override
    public final void onConfirm() {
        host.popBackStack();
        host.getActivity().finish();
    }
}
