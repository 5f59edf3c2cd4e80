package app.diagnose.ui;

import app.diagnose.ui2.ApiRequester;

public final class ReloadCallback implements ApiRequester.RequestCallback {
    public final ParentFragment host;

    public ReloadCallback(ParentFragment parent) {
        this.host = parent;
    }

    @Override
    public final void onDone() {
        ParentFragment parent = this.host;
        int defaultCode = ParentFragment.DEFAULT_CODE;
        parent.handleBack();
    }
}
