/*
 * Handles the reply to a chat-user delete request for ChatListFragment. On response type 4 it
 * removes the row at the owner's selectedPosition from the adapter, redraws the list, closes the
 * loading dialog and posts the stored tag on the FileSelectedEvent bus. Any other type closes the
 * loading dialog and shows a delete-failure toast.
 */
package app.friend2;

import app.callback.ResponseCallback;

public final class DeleteResultCallback implements ResponseCallback {
    public final ChatListFragment owner;
    public final java.lang.String tag;

    public DeleteResultCallback(ChatListFragment owner, java.lang.String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onResponse(int type, int index, int state, java.lang.String message, java.lang.Object data) {
        model.ChatUser chatUser = (model.ChatUser) data;
        if (4 == type) {
            app.friend.FriendAdapter adapter = this.owner.adapter;
            if (adapter != null && adapter.items != null) {
                // The size check skips the removal when selectedPosition is past the end of the
                // list, but the list is still redrawn and the event is still posted.
                if (adapter.items.size() > this.owner.selectedPosition) {
                    this.owner.adapter.items.remove(this.owner.selectedPosition);
                }
                this.owner.adapter.notifyDataSetChanged();
                app.dialog.LoadingDialog.dismissCurrent(this.owner.mContext);
                event.EventBus.get(event.FileSelectedEvent.class).post(10066328, this.tag);
                return;
            }
            return;
        }
        ChatListFragment chatListFragment = this.owner;
        int deleteCode = ChatListFragment.DELETE_CODE;
        app.dialog.LoadingDialog.dismissCurrent(chatListFragment.mContext);
        android.widget.Toast.makeText(this.owner.mContext, com.renvenix.x431.R.string.delete_fail, android.widget.Toast.LENGTH_SHORT).show();
    }
}
