/*
 * A screen for writing a friend-verification note and sending it as a chat message to one target
 * user. onAttach reads the target id and name from the fragment arguments. onCreateFragmentView
 * reads the user's own nickname from stored preferences, pre-fills the note with a default text
 * built from it, and wires the back and send buttons. Send passes the note to the static
 * sendVerification, which builds a single-chat message and hands it to a MessageSender. It then
 * hides the keyboard, opens the search screen and shows a success toast.
 */
package app.friend2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import message.service.MessageSender;
import config.AppConfig;
import remote.UserInfo;
import kz.ImageOptions;
import message.model.ChatMessage;
import message.model.ChatRoom;
import prefs.PreferenceHelper;
import oz.CircleTransform;
import app.im.ChatManager;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;

public class FriendVerifyFragment extends BaseFragment {

    public TextView backButton;

    public TextView sendButton;

    public EditText remarkInput;

    /**
     * Starts as "" so the default note and the sender name still format when no UserInfo is
     * stored.
     */
    public String nickName = "";

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.golo_add_info_fragment, container, false);

        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.placeholder = R.drawable.ic_golo_logo_default;
        builder.errorImage = R.drawable.ic_golo_logo_default;
        builder.fallbackImage = R.drawable.ic_golo_logo_default;
        builder.circle = true;
        builder.fitCenter = true;
        builder.cacheOnDisk = true;
        builder.transform = new CircleTransform(5);
        builder.build();

        // When nothing is stored this returns null and nickName keeps its "" default.
        UserInfo userInfo = PreferenceHelper.with(getActivity()).read(UserInfo.class);
        if (userInfo != null) {
            nickName = userInfo.getNick_name();
        }
        ImageView face = view.findViewById(androidx.core.R.id.icon);

        TextView targetNameText = view.findViewById(R.id.tv_name);
        TextView targetDRcodeText = view.findViewById(R.id.tv_content);

        backButton = view.findViewById(R.id.im_closed);
        sendButton = view.findViewById(R.id.im_finsh);

        remarkInput = view.findViewById(R.id.im_remark);
        // The pre-filled note takes nickName as its format argument, and the user may edit or
        // clear it.
        remarkInput.setText(getString(R.string.input_your_verification_default, nickName));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The fragment is popped only when the back stack has entries. The keyboard is
                // hidden in either case.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                    // Resets the title for the screen that the pop reveals.
                    setTitle(com.launch.core.R.string.friends);
                }

                InputMethodManager ims = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                ims.hideSoftInputFromWindow(remarkInput.getWindowToken(), 0); // 强制隐藏键盘
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A cleared field falls back to the same default text used for the pre-fill,
                // rather than sending an empty note.
                if(TextUtils.isEmpty(remarkInput.getText().toString())){
                    sendVerification(FriendVerifyFragment.this, targetId, targetName, getString(R.string.input_your_verification_default, nickName));
                }else{
                    sendVerification(FriendVerifyFragment.this, targetId, targetName, remarkInput.getText().toString());
                }
                NetworkUtils.hideSoftInput(getActivity());
                // After sending, the search screen opens through ChatManager with the inherited
                // bundle.
                ChatManager.getInstance(getActivity()).openRightFragment(SearchFragment.class.getName(), bundle);
                // Shown right after send() returns; no result of the send is checked here.
                ToastUtils.show(mContext, R.string.send_sucess);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        return view;
    }

    /**
     * Both keep "" unless onAttach finds arguments. Bundle.getString returns null for an absent
     * key, so a missing key leaves them null.
     */
    public String targetName = "";
    public String targetId = "";

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Null when the fragment was created without arguments.
        Bundle data = getArguments();
        if (data != null) {
            targetId = data.getString("target_id");
            targetName = data.getString("target_name");
        }
    }

    /**
     * The fragment is used only to read nickName as the sender name. A ChatRoom keyed by targetId
     * and targetName, of single chat type, creates the message, which then gets state 0 and the
     * given text.
     */
    public static void sendVerification(FriendVerifyFragment fragment, String targetId, String targetName, String content_text) {
        ChatMessage verifyMessage = new ChatRoom(targetId, targetName, AppConfig.ChatType.single).createMessage(9);
        verifyMessage.setState(0);
        verifyMessage.setContent(content_text);
        verifyMessage.setSenderName(fragment.nickName);


        // A new sender is created on every call.
        MessageSender ms = new MessageSender();
        ms.send(verifyMessage);
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title once the host activity has been created.
        setTitle(com.launch.core.R.string.friends);
    }
}
