/*
 * Receives document download callbacks for a TpmsSoftInfoFragment, and only onResult acts on them:
 * on a zero result code it posts message 276 to the fragment's handler. Every other callback has
 * an empty body, or checks isAdded and does nothing.
 */
package app.account4;

import download.DocViewer;

public final class FragmentListener extends DocViewer {
    public final TpmsSoftInfoFragment fragment;

    @Override // app.docview.DocViewer
    public final void onOpened(String softId) {
    }

    @Override // app.docview.DocViewer
    public final void onClosed(String softId) {
    }

    public FragmentListener(TpmsSoftInfoFragment tpmsSoftInfoFragment) {
        this.fragment = tpmsSoftInfoFragment;
    }

    @Override // app.docview.DocViewer
    public final void onProgress(String pdfName, int compoundCode) {
    }

    @Override // app.docview.DocViewer
    public final void onFinished() {
        if (this.fragment.isAdded()) {
        }
    }

    @Override // app.docview.DocViewer
    public final void onResult(String pdfName, int compoundCode) {
        // The isAdded check keeps a detached fragment from getting the message. Any non-zero code,
        // such as 1, is dropped silently.
        if (this.fragment.isAdded() && compoundCode == 0) {
            this.fragment.messageHandler.sendEmptyMessage(276);
        }
    }

    @Override // app.docview.DocViewer
    public final void onError(String pdfName, int compoundCode) {
        if (this.fragment.isAdded()) {
        }
    }

    @Override // app.docview.DocViewer
    public final void onStatus(String pdfName, int code) {
    }
}
