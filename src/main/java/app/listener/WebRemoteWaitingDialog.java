package app.listener;

import android.content.Context;

/** The waiting dialog of a remote request started from a screen: timing out refuses the request. */
public final class WebRemoteWaitingDialog extends BaseWaitingDialog {
    public final WebRemoteManager manager;

    public WebRemoteWaitingDialog(WebRemoteManager manager, Context context, String titleText) {
        super(context, titleText);
        this.manager = manager;
    }

    @Override
    public void onRefuse() {
        WebRemoteManager.cancelRequest(manager);
    }
}
