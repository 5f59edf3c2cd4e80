package app.friend2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.account3.UserAccountApi;
import app.dialog.HideInputOnClickListener;
import app.dialog.InputLimitDialog;
import app.im.ChatManager;
import app.net2.BaseResponse;

import com.renvenix.im.db.DbManager;
import com.renvenix.im.db.FriendInfoDao;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import config.AppConfig;

import java.util.List;

import message.model.ChatRoom;
import model.ChatUser;

/**
 * A friend's card: the name, id and signature, the remark this user gave the friend (editable),
 * and a button that opens the chat with the friend. Arguments: "user_id", and "name" as a
 * fallback for users who are not stored friends.
 */
public class ContactFragment extends BaseFragment {
    public String userId;
    public ChatUser user;
    public InputMethodManager inputMethodManager;
    public TextView nameText;
    public TextView idText;
    public TextView signatureText;
    public ContactItem remarkItem;

    /** The editable remark row of the card. */
    public final class ContactItem {
        public final ContactFragment fragment;
        public final TextView valueText;

        public ContactItem(ContactFragment fragment, TextView valueText) {
            this.fragment = fragment;
            this.valueText = valueText;
        }

        /** Asks for the new remark. */
        public void edit() {
            InputDialog dialog = new InputDialog(fragment.mContext, fragment.getString(R.string.chat_set_remark));
            dialog.show();
        }

        /** The remark input: saving renames the friend at the friend service and here. */
        public final class InputDialog extends InputLimitDialog {
            public final ContactItem outerItem;

            public InputDialog(Context context, String title) {
                super(context, title);
                this.outerItem = ContactItem.this;
                if (user != null && user.getRename() != null) {
                    inputEdit.setText(user.getRename());
                }
                setFirstButton(R.string.chat_save, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new HideInputOnClickListener(InputDialog.this).onClick(v);
                        saveRemark(inputEdit.getText().toString().trim());
                    }
                });
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_contact_fragment, container, false);
        nameText = view.findViewById(R.id.tv_contact_name);
        idText = view.findViewById(R.id.tv_contact_id);
        signatureText = view.findViewById(R.id.tv_contact_signature);
        remarkItem = new ContactItem(this, (TextView) view.findViewById(R.id.tv_contact_remark));
        Bundle args = getArguments();
        userId = args == null ? null : args.getString("user_id");
        String name = args == null ? null : args.getString("name");
        if (userId != null) {
            List<ChatUser> stored = DbManager.getInstance(mContext).daoSession.friendInfoDao.queryBuilder()
                    .where(FriendInfoDao.Properties.User_id.eq(userId)).list();
            user = stored.isEmpty() ? null : stored.get(0);
        }
        nameText.setText(user != null ? user.getShowName() : (name == null ? "" : name));
        idText.setText(userId == null ? "" : userId);
        signatureText.setText(user == null || user.getSignature() == null ? "" : user.getSignature());
        remarkItem.valueText.setText(user == null || user.getRename() == null ? "" : user.getRename());
        view.findViewById(R.id.layout_contact_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    remarkItem.edit();
                }
            }
        });
        view.findViewById(R.id.btn_contact_send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
            }
        });
        return view;
    }

    /** Opens the chat with this contact in the right pane. */
    public void openChat() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChatRoom", new ChatRoom(userId, nameText.getText().toString(), AppConfig.ChatType.single));
        bundle.putInt("launch_model", 0);
        ChatManager.getInstance(mContext).openRightFragment(ChatRoomFragment.class.getName(), bundle);
    }

    /** Renames the friend at the friend service; on success keeps the remark here too. */
    public void saveRemark(final String remark) {
        final Context context = mContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    BaseResponse response = new UserAccountApi(context).renameFriend(userId, remark);
                    saved = response != null && response.getCode() == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (saved) {
                    user.setRename(remark);
                    DbManager.getInstance(context).daoSession.friendInfoDao.update(user);
                }
                final boolean done = saved;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            remarkItem.valueText.setText(remark);
                            nameText.setText(user.getShowName());
                            ChatManager.getInstance(context).notifyChange(40021, 0);
                        }
                    }
                });
            }
        }, "RenameFriend").start();
    }
}
