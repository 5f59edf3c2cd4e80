package com.renvenix.x431pro.activity;

/**
 * Run a moment after a PDF link was handed to the PDF viewer: the web page will not finish that
 * load itself, so its loading progress is closed here.
 */
public final class DialogUtils implements Runnable {
    public final NormalWebFragment fragment;

    public DialogUtils(NormalWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.progressHandler.obtainMessage(NormalWebFragment.ProgressHandler.MSG_FINISH_PROGRESS).sendToTarget();
    }
}
