/*
 * Click handler that accepts a remote chat request. It closes the owner's message dialog, then
 * opens the web remote chat screen for the command's serialNum through
 * WebRemoteManager.openWebRemoteChat, and records the click for analytics.
 */
package app.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import remotechat.RemoteCommand;

public final class RemoteRequestClickListener implements View.OnClickListener {
    public final WebRemoteManager owner;
    public final RemoteCommand command;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.openWebRemoteChat(command.serialNum);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public RemoteRequestClickListener(WebRemoteManager manager, RemoteCommand command) {
        this.owner = manager;
        this.command = command;
    }
}
