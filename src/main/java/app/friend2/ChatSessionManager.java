package app.friend2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Toast;

import app.dialog.LoadingDialog;
import app.net2.BaseResponse;
import app.net2.BaseService;

import com.renvenix.im.db.DbManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.ChatUser;
import model.GroupInfo;

import org.json.JSONObject;

/**
 * Adds members to a group chat: lists the friends who are not in the group yet (the group is read
 * from the group service and kept), lets the user tick some, and sends them to the group service
 * (group.add_members). Argument: "group_id".
 */
public class ChatSessionManager extends BaseFragment {
    /** Request code of adding members. */
    public static final int REQUEST_CODE = 40051;

    public String groupId;
    public ListView listView;
    public UserAdapter userAdapter;

    /** Loads the friends, then has the group's members taken out of them. */
    public final class LoadTask implements Runnable {
        public final ChatSessionManager outer = ChatSessionManager.this;
        public List<ChatUser> users = new ArrayList<>();

        @Override
        public void run() {
            users = new ArrayList<>(DbManager.getInstance(outer.mContext).daoSession.friendInfoDao.loadAll());
            new RemoveRunnable(this).run();
        }
    }

    /** Reads the group from the group service and, on the main thread, drops its members from the list. */
    public final class RemoveRunnable implements Runnable {
        public final LoadTask outerTask;

        public RemoveRunnable(LoadTask outerTask) {
            this.outerTask = outerTask;
        }

        @Override
        public void run() {
            GroupInfo group = null;
            try {
                BaseService service = new BaseService(mContext);
                String url = service.getUrlByKey("group.get_info");
                RequestParams params = service.createParams();
                params.put("group_id", groupId);
                JSONObject reply = new JSONObject(service.postString(service.buildUrl(url, params), params));
                JSONObject data = reply.optJSONObject("data");
                if (reply.optInt("code", -1) == 0 && data != null) {
                    group = service.parseJson(data.toString(), GroupInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (group == null) {
                group = new GroupInfo(groupId, 0);
                outerTask.users = new ArrayList<>();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            new Handler(Looper.getMainLooper()).post(new RemoveUsersTask(this, group));
        }
    }

    /** The friends to choose from, with the ones ticked. */
    public final class UserAdapter extends BaseAdapter {
        public final Object lock = new Object();
        public List<ChatUser> items = new ArrayList<>();
        public List<ChatUser> filteredItems = new ArrayList<>();
        public final Set<String> checked = new HashSet<>();

        @Override
        public int getCount() {
            return filteredItems.size();
        }

        @Override
        public ChatUser getItem(int position) {
            return filteredItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
            ChatUser user = getItem(position);
            view.setText(user.getShowName());
            view.setChecked(checked.contains(user.getUser_id()));
            return view;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_session_manager_fragment, container, false);
        Bundle args = getArguments();
        groupId = args == null ? null : args.getString("group_id");
        listView = view.findViewById(R.id.lv_group_members);
        userAdapter = new UserAdapter();
        listView.setAdapter(userAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String userId = userAdapter.getItem(position).getUser_id();
                if (!userAdapter.checked.remove(userId)) {
                    userAdapter.checked.add(userId);
                }
                userAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.btn_group_add_members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMembers();
            }
        });
        if (!TextUtils.isEmpty(groupId)) {
            LoadingDialog.showLoadingMessage(mContext, getString(R.string.string_loading));
            new Thread(new LoadTask(), "GroupMembers").start();
        }
        return view;
    }

    /** Sends the ticked friends to the group service. */
    public void addMembers() {
        final List<String> ids = new ArrayList<>(userAdapter.checked);
        if (ids.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean added = false;
                try {
                    BaseService service = new BaseService(mContext);
                    String url = service.getUrlByKey("group.add_members");
                    RequestParams params = service.createParams();
                    params.put("group_id", groupId);
                    params.put("user_ids", TextUtils.join(",", ids));
                    BaseResponse response = service.postRequest(service.buildUrl(url, params), params);
                    added = response != null && response.getCode() == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean done = added;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, done ? R.string.chat_members_added : R.string.chat_send_failed, Toast.LENGTH_SHORT).show();
                        if (done) {
                            userAdapter.checked.clear();
                            new Thread(new LoadTask(), "GroupMembers").start();
                        }
                    }
                });
            }
        }, "AddGroupMembers").start();
    }
}
