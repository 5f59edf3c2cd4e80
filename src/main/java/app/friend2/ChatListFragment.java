package app.friend2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.ResponseCallback;
import app.callbacks.IntValuesListener;
import app.chat.ChatSettingsHelper;
import app.cloud.api.CallbackDispatcher;
import app.dialog.LoadingDialog;
import app.friend.FriendAdapter;
import app.im.ChatManager;

import cache.UserNameCache;

import com.renvenix.im.db.DbManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import config.AppConfig;

import http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import message.model.ChatMessage;
import message.model.ChatRoom;
import model.ChatUser;

import store.MessageStore;

/**
 * The chat's left pane: the contacts (friends, and users whose messages are stored), each with
 * its last message and unread count. A tap opens the chat room on the right; a long press deletes
 * the friend.
 */
public class ChatListFragment extends BaseFragment implements IntValuesListener {
    /** Request code of deleting a friend. */
    public static final int DELETE_CODE = 40041;

    public ListView listView;
    public TextView emptyView;
    public FriendAdapter adapter;
    public int selectedPosition = -1;
    public final Loader loader = new Loader();

    /** Reloads the rows off the main thread and shows them. */
    public final class Loader {
        public void refresh() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<FriendAdapter.Item> rows = loadRows();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.setItems(rows);
                                emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        }
                    });
                }
            }, "ChatListLoader").start();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_chat_list_fragment, container, false);
        listView = view.findViewById(R.id.lv_chat_list);
        emptyView = view.findViewById(R.id.tv_chat_list_empty);
        adapter = new FriendAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openRoom(adapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                selectedPosition = position;
                deleteFriend(adapter.getItem(position).userId);
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatManager.getInstance(mContext).addListener(this);
        ChatManager.getInstance(mContext).notifyEvent(40021); // the friends added at the friend service
        listView.post(new DelayedRefreshRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatManager.getInstance(mContext).removeListener(this);
    }

    @Override
    public void onValuesChanged(int code, int... values) {
        if (code == ChatManager.NEW_MESSAGE || code == ChatManager.UNREAD_CHANGED
                || code == ChatManager.MESSAGE_STATE || code == 40021) {
            loader.refresh();
        }
    }

    /** Opens the chat with the row's contact in the right pane. */
    public void openRoom(FriendAdapter.Item item) {
        AppConfig.ChatType type = AppConfig.ChatType.group.name().equals(item.chatType)
                ? AppConfig.ChatType.group : AppConfig.ChatType.single;
        ChatRoom room = new ChatRoom(item.userId, item.name, type);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChatRoom", room);
        bundle.putInt("launch_model", 0);
        if (ChatManager.getInstance(mContext).getCustomerMap().containsKey(item.userId)) {
            bundle.putBoolean("isCust", true);
        }
        ChatManager.getInstance(mContext).setCurrentRoomId(item.userId);
        ChatManager.getInstance(mContext).openRightFragment(ChatRoomFragment.class.getName(), bundle);
    }

    /** The rows: stored conversations first (newest first), then the friends without messages. */
    public List<FriendAdapter.Item> loadRows() {
        Map<String, FriendAdapter.Item> rows = new LinkedHashMap<>();
        List<ChatUser> friends = DbManager.getInstance(mContext).daoSession.friendInfoDao.loadAll();
        Map<String, ChatUser> friendById = new LinkedHashMap<>();
        for (ChatUser friend : friends) {
            friendById.put(friend.getUser_id(), friend);
        }
        MessageStore store = MessageStore.getInstance(mContext);
        for (ChatMessage last : store.getConversations()) {
            FriendAdapter.Item item = new FriendAdapter.Item();
            item.userId = last.roomId;
            ChatUser friend = friendById.get(last.roomId);
            item.name = friend != null ? friend.getShowName() : last.outgoing
                    ? UserNameCache.getInstance(mContext, false).getName(last.roomId) : last.getSenderName();
            item.lastText = ChatSettingsHelper.getMessageText(mContext, last);
            item.lastTime = last.time == null ? 0L : last.time;
            item.unread = store.getUnreadCount(last.roomId);
            item.chatType = last.chatType;
            rows.put(item.userId, item);
        }
        for (ChatUser friend : friends) {
            if (!rows.containsKey(friend.getUser_id())) {
                FriendAdapter.Item item = new FriendAdapter.Item();
                item.userId = friend.getUser_id();
                item.name = friend.getShowName();
                rows.put(item.userId, item);
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** Asks the friend service to delete the friend; DeleteResultCallback takes the answer. */
    public void deleteFriend(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        LoadingDialog.showLoadingMessage(mContext, getString(R.string.string_loading));
        final ResponseCallback callback = new DeleteResultCallback(this, userId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean deleted = false;
                ChatUser user = null;
                try {
                    CallbackDispatcher client = new CallbackDispatcher(mContext);
                    String url = client.getUrlByKey("friend.delete");
                    RequestParams params = client.createParams();
                    params.put("target_id", userId);
                    app.net2.BaseResponse response = client.postRequest(client.buildUrl(url, params), params);
                    deleted = response != null && response.getCode() == 0;
                    if (deleted) {
                        List<ChatUser> stored = DbManager.getInstance(mContext).daoSession.friendInfoDao.queryBuilder()
                                .where(com.renvenix.im.db.FriendInfoDao.Properties.User_id.eq(userId)).list();
                        DbManager.getInstance(mContext).daoSession.friendInfoDao.deleteInTx(stored);
                        user = stored.isEmpty() ? null : stored.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int type = deleted ? 4 : 3;
                final ChatUser result = user;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(type, DELETE_CODE, 0, null, result);
                    }
                });
            }
        }, "DeleteFriend").start();
    }
}
