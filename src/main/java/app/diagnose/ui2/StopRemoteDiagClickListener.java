/*
 * Click handler that ends a diagnosis session: it closes the loading dialog, tells the remote peer
 * to stop when a remote diagnosis is active, then finishes the diagnosis with code 1.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import config.AppConfig;
import app.dialog.LoadingDialog;
import message.service.MessageSender;
import message.model.ChatMessage;
import message.model.ChatRoom;

public final class StopRemoteDiagClickListener implements View.OnClickListener {
    public final DiagnoseActivity activity;
    @Override
    public final void onClick(View v) {
        LoadingDialog.dismissCurrent(activity.mContext);
        // The stop message is sent only when the status is 1 and a peer is known; finishDiagnose
        // runs either way.
        if (activity.getDiagnoseStatusInfo().getDiagnoseStatue() == 1 && activity.otherUserInfo != null) {
            ChatRoom chatModel1 = new ChatRoom(activity.otherUserInfo.getOtherUseID(), "", AppConfig.ChatType.single);
            // Message type 10 carries the cancel text as content and an extra keyed content set to
            // stop.
            final ChatMessage chatMessage = chatModel1.createMessage(10);
            chatMessage.setContent(activity.getString(R.string.canlce_remotediag));
            chatMessage.setExtra("content", "stop");
            new MessageSender().send(chatMessage);
        }
        activity.finishDiagnose(1);
    }

    public StopRemoteDiagClickListener(DiagnoseActivity activity) {
        this.activity=activity;
    }
}
