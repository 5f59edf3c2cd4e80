package app.friend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the chat list: one per contact (a friend, or a user whose messages are stored), with the
 * last message and the unread count.
 */
public final class FriendAdapter extends BaseAdapter {
    /** One row: who, what was said last, how much is unread. */
    public static final class Item {
        public String userId;
        public String name;
        public String lastText;
        public long lastTime;
        public int unread;
        /** "single" or "group". */
        public String chatType = "single";
    }

    public final Context context;
    public List<Item> items = new ArrayList<>();

    public FriendAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Item> items) {
        this.items = items == null ? new ArrayList<Item>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.im_chat_list_item, parent, false);
        Item item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_chat_name)).setText(TextUtils.isEmpty(item.name) ? item.userId : item.name);
        ((TextView) view.findViewById(R.id.tv_chat_last_message)).setText(item.lastText == null ? "" : item.lastText);
        TextView unread = view.findViewById(R.id.tv_chat_unread);
        unread.setText(String.valueOf(item.unread));
        unread.setVisibility(item.unread > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
