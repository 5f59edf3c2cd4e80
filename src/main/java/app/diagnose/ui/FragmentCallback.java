package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;

public final class FragmentCallback implements DensoHealthManager.ActionCallback {
    public final ParentFragment fragment;

    public FragmentCallback(ParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        fragment.confirmSelection(0);
    }
}
