/*
 * Relays the end of a firmware download back to the toolbox fragment that started it. When the
 * fragment is still attached and installing is zero, onDownloadFinished posts message 276 to the
 * fragment's messageHandler, which then offers the GPS prompt or opens the update screen.
 */
package app.toolbox;

import download.DocViewer;

public final class DownloadCallback
        extends DocViewer
{
    public final ToolBoxLeftFragment fragment;

    public DownloadCallback(ToolBoxLeftFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDownloadStart(String softId) {
    }

    @Override
    public void onDownloadPause(String softId) {
    }

    @Override
    public void onDownloadFinished(String softId, int installing) {
        if(!fragment.isAdded()){
            return;
        }
        if (installing == 0) {
            // 276 must equal the code that messageHandler tests for.
            int result = 276;
            fragment.messageHandler.sendEmptyMessage(result);
        }
    }

    @Override
    public void onDownloadError(String softId, int error) {
    }

    @Override
    public void onDownloadCancel() {
        fragment.isAdded();
    }

    @Override
    public void onDownloadProgress(String softId, int progress) {

    }

    @Override
    public void onRetry(String softId, int progress) {
        fragment.isAdded();
    }
}
