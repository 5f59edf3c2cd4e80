/*
 * Keeps the current progress and message dialogs, plus the message view and progress bar that
 * their views publish here, and updates them through a Handler. A message with what 0 carries a
 * Bundle of MessageTitle, MessageContent and MessageRatio for the progress dialog. A message with
 * what 1 carries the title and content for the message dialog. The view fields stay null until a
 * dialog builds its view, and the null checks then turn text and progress updates into no-ops.
 */
package app.diagnose.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

public final class DialogManager {
    public BaseDialog progressDialog = null, messageDialog = null;
    public TextView messageView;
    public ProgressbarGraduation progressBar;
    /**
     * Handler() binds to the Looper of the thread that builds this manager, so the manager must be
     * created on a thread that has one.
     */
    public final DialogHandler handler = new DialogHandler(this);

    public DialogManager() {
    }

    /**
     * Only progressDialog is cleared after it is dismissed. Later what-0 messages are then
     * dropped, while what-1 messages still reach the dismissed message dialog.
     */
    public final void dismissDialogs() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void setMessageText(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public final void setProgress(int j) {
        if (progressBar != null) {
            progressBar.setProgress(j);
        }
    }

    public final class DialogHandler extends Handler {
        public final DialogManager dialogManager;

        public DialogHandler(DialogManager manager) {
            dialogManager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 更新进度对话框
                    Bundle data = (Bundle) msg.obj;
                    if (dialogManager.progressDialog == null) {
                        return;
                    }
                    dialogManager.progressDialog.setTitleText(data.getString("MessageTitle", ""));
                    dialogManager.setMessageText(data.getString("MessageContent", ""));
                    dialogManager.setProgress(data.getInt("MessageRatio", 0));
                    break;
                case 1:
                    // 更新消息对话框
                    Bundle data2 = (Bundle) msg.obj;
                    // No null check is made here, so messageDialog must be assigned before a
                    // what-1 message is sent.
                    dialogManager.messageDialog.setTitleText(data2.getString("MessageTitle", ""));
                    dialogManager.setMessageText(data2.getString("MessageContent", ""));
                    break;
            }
        }
    }
}
