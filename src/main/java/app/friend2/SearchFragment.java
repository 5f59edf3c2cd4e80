package app.friend2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import app.friend.FriendAdapter;
import app.im.ChatManager;

import com.renvenix.im.db.DbManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.ChatUser;

/** Searches the friends by name, remark or id as the text is typed; a tap opens the friend's card. */
public class SearchFragment extends BaseFragment {
    public EditText searchInput;
    public ListView listView;
    public FriendAdapter adapter;
    public List<ChatUser> friends = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_search_fragment, container, false);
        searchInput = view.findViewById(R.id.et_chat_search);
        listView = view.findViewById(R.id.lv_chat_search);
        adapter = new FriendAdapter(mContext);
        listView.setAdapter(adapter);
        friends = DbManager.getInstance(mContext).daoSession.friendInfoDao.loadAll();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FriendAdapter.Item item = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", item.userId);
                bundle.putString("name", item.name);
                ChatManager.getInstance(mContext).openRightFragment(ContactFragment.class.getName(), bundle);
            }
        });
        return view;
    }

    /** Shows the friends whose shown name, user name or id contains the text. */
    public void search(String text) {
        String key = text.trim().toLowerCase(Locale.ROOT);
        List<FriendAdapter.Item> rows = new ArrayList<>();
        if (!key.isEmpty()) {
            for (ChatUser friend : friends) {
                if (contains(friend.getShowName(), key) || contains(friend.getUser_name(), key)
                        || contains(friend.getUser_id(), key)) {
                    FriendAdapter.Item item = new FriendAdapter.Item();
                    item.userId = friend.getUser_id();
                    item.name = friend.getShowName();
                    item.lastText = friend.getSignature();
                    rows.add(item);
                }
            }
        }
        adapter.setItems(rows);
    }

    private static boolean contains(String value, String key) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(key);
    }
}
