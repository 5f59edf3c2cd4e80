package app.friend2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.chat.ChatSettingsHelper;
import app.friend.FriendAdapter;
import app.im.ChatManager;

import com.renvenix.im.db.MessageInfoDao;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import config.AppConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import message.model.ChatMessage;
import message.model.ChatRoom;

import store.MessageStore;

/**
 * The requests of users who want to be friends (friend-verification messages, type 9), newest
 * first, one row per user; a tap opens the chat with that user. Opened by the "friend_verication"
 * broadcast.
 */
public class GroupChatFragment extends BaseFragment {
    public ListView listView;
    public TextView emptyView;
    public FriendAdapter adapter;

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
                FriendAdapter.Item item = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ChatRoom", new ChatRoom(item.userId, item.name, AppConfig.ChatType.single));
                bundle.putInt("launch_model", 0);
                ChatManager.getInstance(mContext).openRightFragment(ChatRoomFragment.class.getName(), bundle);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<ChatMessage> requests = MessageStore.getInstance(mContext).dao.queryBuilder()
                .where(MessageInfoDao.Properties.Type.eq(9), MessageInfoDao.Properties.Outgoing.eq(false))
                .orderDesc(MessageInfoDao.Properties.Time).list();
        Map<String, FriendAdapter.Item> rows = new LinkedHashMap<>();
        for (ChatMessage request : requests) {
            if (rows.containsKey(request.senderId)) {
                continue;
            }
            FriendAdapter.Item item = new FriendAdapter.Item();
            item.userId = request.senderId;
            item.name = request.getSenderName();
            item.lastText = ChatSettingsHelper.getMessageText(mContext, request);
            item.lastTime = request.time == null ? 0L : request.time;
            rows.put(item.userId, item);
        }
        adapter.setItems(new ArrayList<>(rows.values()));
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
