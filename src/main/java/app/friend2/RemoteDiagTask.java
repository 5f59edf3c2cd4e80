/*
 * Sends the text in the owner's content field as a group message and updates the owner's view when
 * the reply arrives. The ResponseCallback dismisses the loading dialog and switches the layout
 * back from edit mode to display mode. It then either shows a failure toast or copies the typed
 * text into the display field, and finally clears the input.
 */
package app.friend2;

import android.content.Context;
import android.widget.Toast;

import app.callback.ResponseCallback;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import app.dialog.LoadingDialog;
import group.GroupManager;
import http.RequestException;

import org.json.JSONObject;

public final class RemoteDiagTask implements Runnable {

    @Override
    public final void run() {
        // An interrupted thread sends nothing and changes no view.
        if ( !Thread.currentThread().isInterrupted() ) {
            Object object = GroupManager.lock; // 值未使用
            BaseFragment fragment = owner;
            Context context = fragment.mContext;
            GroupManager groupManager = new GroupManager(context);
            try {
                BackClickListener backClickListener = owner;
                groupManager.sendMessage(backClickListener.groupId, backClickListener.contentEdit.getText().toString(), new ResponseCallback() {
                    @Override
                    public final void onResponse(int action, int error_code, int i1, String error_msg, Object o) {
                        JSONObject backData = (JSONObject) o; // 返回的参数
                        BaseFragment host = owner;
                        LoadingDialog.dismissCurrent(host.mContext);
                        // 8 and 0 are View.GONE and View.VISIBLE: whatever the result, the edit
                        // layout hides and the edit button and text show again.
                        owner.contentEditLayout.setVisibility(8);
                        owner.editButton.setVisibility(0);
                        owner.contentText.setVisibility(0);
                        // Action 3 is treated as failure; any other action counts as success.
                        if (action == 3) {
                            BackClickListener backClickListener = owner;
                            Toast.makeText(backClickListener.mContext, backClickListener.getString(R.string.remote_diag_fail), Toast.LENGTH_SHORT).show();
                        } else {
                            BackClickListener backClickListener = owner;
                            backClickListener.contentText.setText(backClickListener.contentEdit.getText().toString());
                        }
                        // Clearing runs after the copy above, so the success branch still reads
                        // the typed text.
                        owner.contentEdit.setText("");
                    }
                });
            } catch (RequestException e) {
                // A RequestException dismisses the dialog and shows the same failure toast, but it
                // leaves the edit layout visible and its text intact.
                e.printStackTrace();
                LoadingDialog.dismissCurrent(owner.mContext);
                BackClickListener backClickListener = owner;
                Toast.makeText(backClickListener.mContext, backClickListener.getString(R.string.remote_diag_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final BackClickListener owner;

    public RemoteDiagTask(BackClickListener backClickListener) {
        owner = backClickListener;
    }
}
