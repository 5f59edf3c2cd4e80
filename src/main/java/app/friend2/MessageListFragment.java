package app.friend2;

import app.friend.FriendAdapter;

import java.util.ArrayList;
import java.util.List;

/** The chat's message list: the conversations that hold messages, newest first. */
public class MessageListFragment extends ChatListFragment {
    @Override
    public List<FriendAdapter.Item> loadRows() {
        List<FriendAdapter.Item> conversations = new ArrayList<>();
        for (FriendAdapter.Item item : super.loadRows()) {
            if (item.lastText != null) {
                conversations.add(item);
            }
        }
        return conversations;
    }
}
