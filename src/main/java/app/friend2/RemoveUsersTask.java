/*
 * Finishes a member-removal step for ChatSessionManager. It closes the loading dialog and saves
 * the returned group to the local group table. When the group lists user ids, it also drops from
 * the outer task's user list every user already in the group or flagged as customer service, then
 * hands that list to the user adapter.
 */
package app.friend2;

import java.util.List;

import app.dialog.LoadingDialog;

import com.renvenix.x431pro.activity.BaseFragment;

public final class RemoveUsersTask implements java.lang.Runnable {
    public final ChatSessionManager.RemoveRunnable task;
    public final model.GroupInfo conversation;

    public RemoveUsersTask(ChatSessionManager.RemoveRunnable runnable, model.GroupInfo chatGroup) {
        this.task = runnable;
        this.conversation = chatGroup;
    }

    @Override
    public void run() {
        BaseFragment fragment = task.outerTask.outer;
        int i = ChatSessionManager.REQUEST_CODE;
        LoadingDialog.dismissCurrent(fragment.mContext);
        com.renvenix.im.db.DbManager.getInstance(this.task.outerTask.outer.mContext).getGroupDao().save(conversation);
        if (conversation.getUser_ids() != null) {
            // The loop runs from the end so that removing by index never shifts entries that have
            // not been checked yet.
            for (int j = this.task.outerTask.users.size() - 1; j >= 0; j--) {
                if (conversation.getUser_ids().contains(task.outerTask.users.get(j).getUser_id()) || "1".equals(task.outerTask.users.get(j).getIs_customer_service())) {
                    task.outerTask.users.remove(j);
                }
            }
            ChatSessionManager.UserAdapter adapter = task.outerTask.outer.userAdapter;
            List<model.ChatUser> list = task.outerTask.users;
            // Both lists are swapped under the adapter's lock so no reader sees one updated
            // without the other; the redraw follows outside the lock.
            synchronized (adapter.lock) {
                adapter.items = list;
                adapter.filteredItems = list;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
