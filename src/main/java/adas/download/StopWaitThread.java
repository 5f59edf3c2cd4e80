package adas.download;

import android.os.Message;

import java.util.concurrent.TimeUnit;

import app.dialog.LoadingDialog;

/**
 * Waits (up to 10 s, off the UI thread) for the unpacking still running after a stop, then closes
 * the "stopping" dialog and tells the page (message 10, arg1 1).
 */
public final class StopWaitThread extends Thread {
    public final AdasConfigDownloadFragment fragment;

    public StopWaitThread(AdasConfigDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.executor.awaitTermination(10 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
        Message message = fragment.handler.obtainMessage(10, 1, 0);
        fragment.handler.sendMessage(message);
    }
}
