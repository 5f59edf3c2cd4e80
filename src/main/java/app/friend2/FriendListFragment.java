package app.friend2;

import app.friend.FriendAdapter;

import java.util.ArrayList;
import java.util.List;

/** The chat's friend list: the rows of the chat list that are friends, a tap opens the chat. */
public class FriendListFragment extends ChatListFragment {
    @Override
    public List<FriendAdapter.Item> loadRows() {
        List<FriendAdapter.Item> friends = new ArrayList<>();
        java.util.Set<String> friendIds = new java.util.HashSet<>();
        for (model.ChatUser user : com.renvenix.im.db.DbManager.getInstance(mContext).daoSession.friendInfoDao.loadAll()) {
            friendIds.add(user.getUser_id());
        }
        for (FriendAdapter.Item item : super.loadRows()) {
            if (friendIds.contains(item.userId)) {
                friends.add(item);
            }
        }
        return friends;
    }
}
