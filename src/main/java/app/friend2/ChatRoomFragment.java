package app.friend2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.callbacks.IntValuesListener;
import app.chat.ChatSettingsHelper;
import app.im.ChatManager;

import cache.UserNameCache;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatMessage;
import message.model.ChatRoom;
import message.service.MessageSender;

import store.MessageStore;

/**
 * A chat with one user or group: the messages of the room (from the message store, refreshed
 * when messages come in or change state) and the input bar to send text. Arguments: "ChatRoom"
 * (the room), "launch_model", "isCust" (a customer service room), "roles", "close", "isonline".
 */
public class ChatRoomFragment extends BaseFragment implements IntValuesListener {
    /** Set when a notification opened the room. */
    public static boolean fromNotification = false;
    /** Cleared by screens that pass fresh arguments before the room is created. */
    public static boolean needRefresh = true;

    /** Input modes: 0 keyboard, 1 tools, 2 emoji, 3 voice (the input bar is not collapsed). */
    public int mode = 0;
    public ChatRoom room;
    public boolean isCustomer;
    /** When on, received messages are shown translated into the app's language. */
    public boolean translated = false;

    public ListView contentView;
    public EditText inputText;
    public View sendPanel;
    public View toolPanel;
    public View emojiPanel;
    /** Shown while the input holds text: sends it. */
    public View clearButton;
    /** Shown while the input is empty: opens the tools panel. */
    public View sendButton;
    public View translateIcon;
    public TextView titleText;
    public MessageAdapter messageAdapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_chat_room_fragment, container, false);
        Bundle args = getArguments();
        if (args != null) {
            room = args.getParcelable("ChatRoom");
            isCustomer = args.getBoolean("isCust", false);
        }
        titleText = view.findViewById(R.id.tv_chat_room_title);
        contentView = view.findViewById(R.id.lv_chat_messages);
        inputText = view.findViewById(R.id.et_chat_input);
        sendPanel = view.findViewById(R.id.layout_chat_input);
        toolPanel = view.findViewById(R.id.layout_chat_tools);
        emojiPanel = view.findViewById(R.id.layout_chat_emoji);
        clearButton = view.findViewById(R.id.btn_chat_send);
        sendButton = view.findViewById(R.id.btn_chat_more);
        translateIcon = view.findViewById(R.id.iv_chat_translate);
        if (room != null) {
            titleText.setText(TextUtils.isEmpty(room.name) ? room.roomId : room.name);
            if (!TextUtils.isEmpty(room.name)) { // the chat list names the room by it
                UserNameCache.getInstance(mContext, false).preferences.edit().putString(room.roomId, room.name).apply();
            }
        }
        messageAdapter = new MessageAdapter(mContext);
        contentView.setAdapter(messageAdapter);
        contentView.setOnTouchListener(new ReleaseTouchListener(this));
        inputText.addTextChangedListener(new InputEmptyWatcher(this));
        translateIcon.setOnClickListener(new ToggleClickListener(this));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(inputText.getText().toString());
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = toolPanel.getVisibility() != View.VISIBLE;
                mode = show ? 1 : 0;
                applyInputState(contentView, inputText, sendPanel, toolPanel, emojiPanel, show);
            }
        });
        clearButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        fromNotification = false;
        ChatManager manager = ChatManager.getInstance(mContext);
        manager.addListener(this);
        if (room != null) {
            manager.setCurrentRoomId(room.roomId);
        }
        ChatSettingsHelper.isImShowing = true;
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatManager manager = ChatManager.getInstance(mContext);
        manager.removeListener(this);
        if (room != null && TextUtils.equals(room.roomId, manager.getCurrentRoomId())) {
            manager.setCurrentRoomId(null);
        }
    }

    @Override
    public void onValuesChanged(int code, int... values) {
        if (code == ChatManager.NEW_MESSAGE || code == ChatManager.MESSAGE_STATE) {
            reload();
        }
    }

    /** Shows the room's stored messages and marks them read. */
    public void reload() {
        if (room == null) {
            return;
        }
        final Context context = mContext;
        final String roomId = room.roomId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ChatMessage> messages = MessageStore.getInstance(context).getMessages(roomId);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        messageAdapter.setMessages(messages);
                        contentView.setSelection(Math.max(0, messages.size() - 1));
                        if (MessageStore.getInstance(context).getUnreadCount(roomId) > 0) {
                            ChatManager.getInstance(context).markRoomRead(roomId);
                        }
                    }
                });
            }
        }, "ChatRoomLoader").start();
    }

    /** Sends the text as a text message of this room. */
    public void sendText(String text) {
        if (room == null || TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            return;
        }
        ChatMessage message = room.createMessage(1);
        message.setText(text);
        new MessageSender(mContext).send(message);
        inputText.setText("");
        reload();
    }

    /**
     * Shows the input bar with the tools panel (show true), or collapses the tools, the emoji
     * panel and the keyboard (show false).
     */
    public void applyInputState(View content, EditText input, View inputBar, View tools, View emoji, boolean show) {
        inputBar.setVisibility(View.VISIBLE);
        tools.setVisibility(show ? View.VISIBLE : View.GONE);
        emoji.setVisibility(View.GONE);
        if (!show) {
            mode = 0;
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
    }

    /** The room's messages: own ones on the right, received ones on the left with the sender. */
    public static final class MessageAdapter extends BaseAdapter {
        private final Context context;
        private List<ChatMessage> messages = new ArrayList<>();

        public MessageAdapter(Context context) {
            this.context = context;
        }

        public void setMessages(List<ChatMessage> messages) {
            this.messages = messages == null ? new ArrayList<ChatMessage>() : messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public ChatMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.im_chat_message_item, parent, false);
            ChatMessage message = getItem(position);
            LinearLayout bubble = view.findViewById(R.id.layout_chat_bubble);
            TextView sender = view.findViewById(R.id.tv_chat_sender);
            TextView text = view.findViewById(R.id.tv_chat_text);
            TextView state = view.findViewById(R.id.tv_chat_state);
            ((LinearLayout) view).setGravity(message.outgoing ? Gravity.END : Gravity.START);
            bubble.setGravity(message.outgoing ? Gravity.END : Gravity.START);
            sender.setVisibility(message.outgoing ? View.GONE : View.VISIBLE);
            sender.setText(message.getSenderName() == null ? "" : message.getSenderName());
            text.setText(ChatSettingsHelper.getMessageText(context, message));
            if (message.outgoing && message.getState() == ChatMessage.STATE_FAILED) {
                state.setText(R.string.chat_send_failed);
                state.setVisibility(View.VISIBLE);
            } else {
                state.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
