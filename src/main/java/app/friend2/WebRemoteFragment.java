/*
 * Fragment screen that turns remote diagnosis on and off, shows the connected vehicle and a
 * session timer, and links to friend and message lists. Switching on connects at once with a
 * stored host address, port and key, or first resolves them with a request guarded by a 15-second
 * timeout message; RemoteConnectCallback and the timeout handler share the connecting flag so only
 * the first outcome acts. Session progress arrives through onCode. The static remoteRequested,
 * carName and timeCounter keep switch state, vehicle name and timer across view recreation, and
 * broadcasts tell other components whether the web tip is shown.
 */
package app.friend2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.callbacks.IntValuesListener;
import app.callbacks.CodeListener;
import app.common.toast.ToastUtils;
import app.diagnose.report.CommonCallback;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.im.ChatManager;
import app.listener.WebRemoteManager;
import app.remote3.HostResolveTask;
import app.remote3.RemoteDiagnoseManager;
import app.util.AppHelper;
import app.util2.LocaleUtils;
import dravolia.SpeechCmdResult;
import remote.UserInfo;
import remote.RemoteCommandSender;
import app.util5.StringUtils;
import logging.Logger2;
import device.DeviceUtils;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.UrlUtils;

public class WebRemoteFragment extends BaseFragment implements IntValuesListener, CodeListener, View.OnClickListener {
    public TextView btnWebText;
    public TextView btnWebTextBottom;
    public ImageView switchButton;
    public TextView remoteTipsText;
    /**
     * Current switch state; setRemoteSwitch always writes it together with remoteRequested.
     */
    public boolean switchOn;
    public FrameLayout twoButtonsContainer;
    public ImageView backButton;
    public LinearLayout remoteUserView;

    /**
     * Static so the vehicle name survives view recreation; onResume puts it back on screen while
     * the timer row is visible.
     */
    public static String carName = "";
    public TextView timeCounterText;
    public TextView carNameText;
    public LinearLayout timeCounterView;

    /**
     * Shared by all instances; onActivityCreated rebinds it to the new text view instead of
     * creating a second timer.
     */
    public static TimeCounter timeCounter;
    /**
     * Static request state that onCreateFragmentView feeds back into the switch, so a recreated
     * view still shows an active session.
     */
    public static boolean remoteRequested = false;
    public String remoteSerial;

    public LinearLayout messageNoRead;
    public LinearLayout messageNoReadBottom;

    public LinearLayout friendButton;
    public LinearLayout messageButton;
    public LinearLayout friendButtonBottom;
    public LinearLayout messageButtonBottom;

    public LinearLayout groupButtonBottom;
    public LinearLayout groupButton;
    public View bgView;
    public TextView timeTipsText;

    /**
     * Host values read from preferences; the switch connects without a resolve request only when
     * all three are non-empty.
     */
    public String remoteHostIp;
    public String remoteHostPort;
    public String remoteHostKey;
    /**
     * Set by whichever comes first of the resolve answer and the timeout, so the other returns
     * early; the switch clears it just before each new resolve request.
     */
    public boolean connecting = false;

    // Reports a failure when the service address request gets no answer in time
    public final Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0x2100 is the delayed message posted with each resolve request;
            // RemoteConnectCallback removes it when the answer comes first.
            if (msg.what == 0x2100) {
                // Set before the activity check, so a resolve answer arriving after the timeout is
                // ignored even when the screen is already gone. For example, an answer after 16 s
                // finds connecting true and the stored host values stay unchanged.
                connecting = true;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                handleConnectFailure(WebRemoteFragment.this);
            }
        }
    };

    /**
     * Inflates one of two layouts by build flag, wires the switch, chat buttons and two-button
     * panel, and recolors views per tenant flag. It must run before onActivityCreated, which uses
     * timeCounterText and remoteUserView.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView;
        if (!GDApplication.maximus5) {
            contentView = inflater.inflate(R.layout.web_remote_fragment, container, false);
        } else {
            contentView = inflater.inflate(R.layout.web_remote_fragment_lanvoria2023, container, false);
        }
        btnWebText = contentView.findViewById(R.id.btn_web_text);
        btnWebTextBottom = contentView.findViewById(R.id.btn_web_text_bottom);
        timeCounterText = contentView.findViewById(R.id.tv_time_counter);
        carNameText = contentView.findViewById(R.id.tv_car_name_web);

        ImageView imageView = contentView.findViewById(R.id.image_web_remote);
        imageView.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.lanvoria_remote_diagnostics_pressed));

        ImageView imageViewBottom = contentView.findViewById(R.id.image_web_remote_bottom);
        imageViewBottom.setImageResource(AppUtils.getAttrResourceId(getActivity(), R.attr.lanvoria_remote_diagnostics_pressed));

        if (GDApplication.maximus5) {
            btnWebText.setBackgroundResource(AppUtils.getAttrResourceId(mContext, R.attr.bottom_button_bg));
            btnWebText.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            btnWebText.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));
        } 
        btnWebTextBottom.setTextColor(AppUtils.getAttrColor(getActivity(), R.attr.lanvoria_text_color));

        switchButton = contentView.findViewById(R.id.switch_btn);
        remoteTipsText = contentView.findViewById(R.id.web_remote_tips);
        // Scrolling lets long tip text stay readable inside a fixed-height view.
        remoteTipsText.setMovementMethod(ScrollingMovementMethod.getInstance());
        remoteTipsText.setLineSpacing(12f, 1f);
        // Restores the switch from the static request state before its click listener is set.
        setRemoteSwitch(remoteRequested);

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts when the activity is null or the network is available; otherwise a toast is
                // shown and the switch is forced off.
                if (getActivity() == null || 
                    NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Toggles first and copies the new state into remoteRequested; the branches
                    // below may turn it back off.
                    setRemoteSwitch((!switchOn));
                    remoteRequested = switchOn;
                    if (remoteRequested) {
                        // A running diagnosis blocks remote mode: the switch goes back off and a
                        // dialog asks the user to leave diagnosis first.
                        if (MainActivity.isDiagnosing) {
                            setRemoteSwitch(false);
                            MessageDialog dialog = new MessageDialog(getActivity(), R.string.dialog_title_default, R.string.exit_diag_notice_before_remote_diag, true);
                            dialog.setFirstButton(R.string.btn_confirm, false, new BaseResponse(WebRemoteFragment.this, dialog));
                            dialog.show();
                        } else {
                            LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.get_service_address_info), true);

                            // With a full stored host triple the loading dialog closes at once and
                            // the manager connects; any empty value sends a resolve request
                            // instead.
                            if (!TextUtils.isEmpty(remoteHostIp) && !TextUtils.isEmpty(remoteHostPort) && !TextUtils.isEmpty(remoteHostKey)) {
                                LoadingDialog.dismissCurrent(mContext);
                                RemoteDiagnoseManager.getInstance().connect(false);
                            } else {
                                // Cleared so the callback or timeout of this new request can act;
                                // the 0x2100 message fires after 15000 ms unless the callback
                                // removes it first.
                                connecting = false;
                                Message msg = new Message();
                                msg.what = 0x2100;
                                timeoutHandler.sendMessageDelayed(msg, 15000);
                                HostResolveTask task = new HostResolveTask(mContext);
                                String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                                // The callback receives this fragment so it can cancel the timeout
                                // and report the outcome on it.
                                task.resultListener = new RemoteConnectCallback(WebRemoteFragment.this);
                                task.serialNo = serialNo;
                                task.sendRequest(102, true);
                            }
                        }
                    } else {
                        // Switching off stops the timer, hides its row and clears the vehicle name
                        // on screen and in the static copy.
                        timeCounter.cancel();
                        timeCounterView.setVisibility(View.GONE);

                        carNameText.setText("");
                        carName = "";
                    }
                } else {
                    ToastUtils.show(mContext, R.string.common_network_unavailable);
                    setRemoteSwitch(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        timeCounterView = contentView.findViewById(R.id.view_time_counter);
        // Keeps the timer row visible after view recreation while a session is requested.
        if (remoteRequested) {
            timeCounterView.setVisibility(View.VISIBLE);
        }

        messageNoRead = contentView.findViewById(R.id.message_no_read);
        // Both badges start visible; refreshMessageBadge hides them for a zero unread count, but
        // it runs only when a user id is stored.
        messageNoRead.setVisibility(View.VISIBLE);
        messageNoReadBottom = contentView.findViewById(R.id.message_no_read_bottom);
        messageNoReadBottom.setVisibility(View.VISIBLE);

        friendButton = contentView.findViewById(R.id.btn_friend);
        friendButton.setOnClickListener(this);

        messageButton = contentView.findViewById(R.id.btn_message);
        messageButton.setOnClickListener(this);
        LinearLayout webButton = contentView.findViewById(R.id.btn_web_remote);
        webButton.setOnClickListener(this);

        friendButtonBottom = contentView.findViewById(R.id.btn_friend_bottom);
        friendButtonBottom.setOnClickListener(this);

        messageButtonBottom = contentView.findViewById(R.id.btn_message_bottom);
        messageButtonBottom.setOnClickListener(this);

        groupButtonBottom = contentView.findViewById(R.id.group_btn_bottom);
        groupButton = contentView.findViewById(R.id.group_btn);
        bgView = contentView.findViewById(R.id.view_bg);
        timeTipsText = contentView.findViewById(R.id.time_tips);
        // Three styles: the first makes the group buttons transparent and uses either a
        // transparent or themed background with black text, the second only turns texts black, and
        // every other build paints the list container black.
        if (GDApplication.lanvoria) {
            groupButtonBottom.setBackgroundColor(getResources().getColor(R.color.transparent));
            groupButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            if (AppUtils.useTransparentBg()) {
                bgView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }else {
                TextView textView = contentView.findViewById(R.id.web_remote_title);
                textView.setTextColor(getResources().getColor(R.color.black));
                remoteTipsText.setTextColor(getResources().getColor(R.color.black));
                carNameText.setTextColor(getResources().getColor(R.color.black));
                timeTipsText.setTextColor(getResources().getColor(R.color.black));
                bgView.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.web_remote_color_bg));
            }
        }else if (GDApplication.tenantSwitchTwo) {
            TextView textView = contentView.findViewById(R.id.web_remote_title);
            textView.setTextColor(getResources().getColor(R.color.black));
            remoteTipsText.setTextColor(getResources().getColor(R.color.black));
            carNameText.setTextColor(getResources().getColor(R.color.black));
            timeTipsText.setTextColor(getResources().getColor(R.color.black));
        } else {
            RelativeLayout webListContrainer = contentView.findViewById(R.id.web_list_contrainer);
            webListContrainer.setBackgroundColor(getResources().getColor(R.color.black));
        }

        backButton = contentView.findViewById(R.id.btn_return_back);
        remoteUserView = contentView.findViewById(R.id.view_remote_user);
        twoButtonsContainer = contentView.findViewById(R.id.view_two_buttons_containers);
        // Without the tech option the back button and two-button panel are hidden, although the
        // panel is still filled in below.
        if (!GDApplication.openHwWebRemoteTech) {
            backButton.setVisibility(View.GONE);
            twoButtonsContainer.setVisibility(View.GONE);
        }
        // Inflated without a parent and then added to the container, so the two buttons appear
        // inside it.
        View twoButtonsView = LayoutInflater.from(getActivity()).inflate(R.layout.web_remote_two_buttons, null);
        twoButtonsContainer.addView(twoButtonsView);
        View helpButton = twoButtonsView.findViewById(R.id.btn_request_remote_help);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Help broadcasts the web tip and swaps the two buttons for the remote user view;
               // the back button reverses this with the tech-button tip.
               sendRemoteBroadcast("SHOW_WEB_TIP");
               twoButtonsContainer.setVisibility(View.GONE);
               remoteUserView.setVisibility(View.VISIBLE);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View techButton = twoButtonsView.findViewById(R.id.btn_remote_tech);
        techButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the remote URL for this activity and hands it to the URL helper to open.
                String WebUrl = WebRemoteManager.buildRemoteUrl(getActivity());
                UserInfo userInfo = PreferenceHelper.getInstance(getActivity()).getObject(UserInfo.class);
                String user_id = userInfo.getUser_id();
                String user_name = userInfo.getUser_name();
                String password = PreferenceHelper.getInstance(mContext).getString("login_password");
                Logger2.log("kmorell", "url:" + WebUrl);
                UrlUtils.openUrlInTab(getActivity(), WebUrl);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonsContainer.setVisibility(View.VISIBLE);
                remoteUserView.setVisibility(View.GONE);
                sendRemoteBroadcast("SHOW_WEB_USER_TECH_BUTTON_TIP");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return contentView;
    }

    /**
     * Static so the callback and timeout handler can call it with the fragment; it does nothing
     * unless the fragment is still added, and then closes the loading dialog, shows a failure
     * toast and turns the switch off.
     */
    public static void handleConnectFailure(WebRemoteFragment fragment) {
        if (fragment.isAdded()) {
            LoadingDialog.dismissCurrent(fragment.mContext);
            ToastUtils.show(fragment.mContext, R.string.get_transit_service_address_failed);
            fragment.setRemoteSwitch(false);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(com.launch.core.R.string.personal_infomation_remote_diagnose);
        // Reusing the static timer lets a session started before view recreation keep counting
        // into the new text view.
        if (timeCounter != null) {
            timeCounter.textView = timeCounterText;
        } else {
            timeCounter = new TimeCounter(timeCounterText);
        }
        // When the timer runs out the session ends locally, and the command sender is told only
        // when no diagnosis is running.
        timeCounter.callback = new CommonCallback() {
            @Override
            public void onResult(int resultValue) {
                onRemoteTimeout();
                if (!MainActivity.isDiagnosing) {
                    RemoteCommandSender.getInstance().onRemoteTimeout();
                }
            }
        };
        
        // Registers for unread-count changes that arrive in onValuesChanged; onDestroyView removes
        // this listener.
        ChatManager.getInstance(getActivity())
                   .addListener(this);
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance(mContext).getStringDefault("user_id", ""))) {
            refreshMessageBadge();
        }

        // Host values are read once here; RemoteConnectCallback refreshes them after a successful
        // resolve.
        remoteHostIp = PreferenceHelper.getInstance(mContext).getString("remote_host_ip");
        remoteHostPort = PreferenceHelper.getInstance(mContext).getString("remote_host_port");
        remoteHostKey = PreferenceHelper.getInstance(mContext).getStringDefault("remote_host_key", "");
        // Makes this fragment the receiver of session codes through onCode.
        RemoteDiagnoseManager.getInstance().codeListener = this;
        String action = "SHOW_WEB_TIP";
        // With the tech option the user view starts hidden and the tech-button tip is broadcast
        // instead of the web tip.
        if (GDApplication.openHwWebRemoteTech) {
            remoteUserView.setVisibility(View.GONE);
            action = "SHOW_WEB_USER_TECH_BUTTON_TIP";
        } 

        sendRemoteBroadcast(action);
    }

    @Override
    public final void onValuesChanged(int key, int... values) {
        // Ignores changes while the fragment is not added.
        if (!isAdded()) {
            return;
        }
        
        refreshMessageBadge();
    }
    
    /**
     * Shows both badge copies when the chat manager reports more than zero unread messages, and
     * hides both for zero or less.
     */
    public final void refreshMessageBadge() {
        int noReadRemoteCount = ChatManager.getInstance(getActivity()).getUnreadCount();
        if (noReadRemoteCount > 0) {
            messageNoRead.setVisibility(View.VISIBLE);
            messageNoReadBottom.setVisibility(View.VISIBLE);
        } else {
            messageNoRead.setVisibility(View.GONE);
            messageNoReadBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCode(int cmd) {
        // When the screen is gone only 4115 is handled, clearing the request flag, stopping the
        // timer and marking the manager inactive; every other code is dropped.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            if (cmd == 4115) {
                remoteRequested = false;
                timeCounter.stop();
                RemoteDiagnoseManager.getInstance().remoteActive = false;
            }
            return;
        }
        Intent intent;
        switch (cmd) {
        case 4113:
            // 4113 starts a session from the manager's stored arguments; without them the vehicle
            // text, switch and timer row are reset.
            Bundle args = RemoteDiagnoseManager.getInstance().arguments;
            if (args != null) {
                if (getActivity() == null || NetworkUtils.isNetworkAvailable(getActivity())) {
                    String diagCommand = args.getString("softpackageid");
                    // Uses the Chinese vehicle name when the locale language is zh and the default
                    // name otherwise.
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                        carName = args.getString("carname_zh");
                    }else {
                        carName = args.getString("carname");
                    }
                    String serialNum = args.getString("serialNum");
                    // Broadcasts the web tip with the session's serial number so listeners can
                    // show it.
                    intent =  new Intent("SHOW_WEB_TIP");
                    intent.putExtra("IS_SHOW", true);
                    intent.putExtra("SOFT_SN", serialNum);
                    mContext.sendBroadcast(intent);

                    carNameText.setText(getString(R.string.web_remote_vehicles, carName));
                    // Marks the manager active and notifies it before the timer row appears and
                    // counting starts.
                    RemoteDiagnoseManager.getInstance().remoteActive = true;
                    RemoteDiagnoseManager.getInstance().notifyStarted();
                    timeCounterView.setVisibility(View.VISIBLE);
                    timeCounter.start();
                } else {
                    ToastUtils.show(mContext, R.string.common_network_unavailable);
                    setRemoteSwitch(false);
                }
            } else {
                carNameText.setText("");
                setRemoteSwitch(false);
                timeCounterView.setVisibility(View.GONE);
            }
            break;
        case 4114:
        case 4115:
            // 4114 and 4115 end the session the same way: switch off, flags cleared and timer row
            // hidden, then the timer stops.
            onRemoteTimeout();
            timeCounter.stop();
            break;
        }
    }

    @Override
    public final void onClick(View v) {
        // Friend buttons pop one back-stack entry when any exist and stop there; only with an
        // empty back stack do they open the friend list. Message buttons pop an entry when present
        // and always open the message list.
        switch (v.getId()) {
        case R.id.btn_friend:
        case R.id.btn_friend_bottom:
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                break;
            }
            ChatManager.getInstance(mContext).openLeftFragment(FriendListFragment.class.getName());
            break;
        case R.id.btn_message:
        case R.id.btn_message_bottom:
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            ChatManager.getInstance(mContext).openLeftFragment(MessageListFragment.class.getName());
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void setRemoteSwitch(boolean enable) {
        // Keeps switchOn and the static remoteRequested equal. The tips panel is hidden while on
        // and shown while off, and the null checks let this run before the views exist.
        switchOn = enable;
        remoteRequested = enable;
        if (enable) {
            if (remoteTipsText != null && remoteTipsText.getParent() != null) {
                ((View)remoteTipsText.getParent()).setVisibility(View.GONE);
            }
            if (switchButton != null) {
                switchButton.setBackgroundResource(AppUtils.getAttrResourceId(getActivity(), R.attr.checked_bg));
            }
        } else {
            if (remoteTipsText != null && remoteTipsText.getParent() != null) {
                ((View)remoteTipsText.getParent()).setVisibility(View.VISIBLE);
            }
            if (switchButton != null) {
                switchButton.setBackgroundResource(R.drawable.thottle_check_close);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the tips on rotation because the group button placement depends on orientation.
        refreshRemoteTip();
    }

    public final void refreshRemoteTip() {
        String temp;
        // On the non-maximus5 layout portrait shows the bottom group button and landscape the top
        // one; other orientations leave both as they are.
        if (!GDApplication.maximus5) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                groupButton.setVisibility(View.GONE);
                groupButtonBottom.setVisibility(View.VISIBLE);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                groupButton.setVisibility(View.VISIBLE);
                groupButtonBottom.setVisibility(View.GONE);
            }
        }

        // The URL is blanked when the app hides it. Phones show only the request tip, while other
        // devices add a paragraph with the URL and the stored serial number.
        if (AppUtils.hideRemoteUrl(mContext)) {
            remoteSerial = "";
        } else {
            remoteSerial = WebRemoteManager.buildRemoteUrl(getActivity());
        }
        if (DeviceUtils.isPhone(mContext)) {
            temp = mContext.getResources().getString(R.string.web_remote_request_tip);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(mContext.getResources().getString(R.string.web_remote_request_tip)).append("\n\n");
            sb.append(mContext .getResources().getString(R.string.web_remote_info_message_tip , remoteSerial, PreferenceHelper.getInstance(mContext).getString("serialNo")));
            temp = sb.toString();
        }
        remoteTipsText.setText(temp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the tips, then shows the stored vehicle name again while the timer row is
        // visible and the name is not empty.
        refreshRemoteTip();

        if (timeCounterView != null) {
            if ((timeCounterView.getVisibility() == View.VISIBLE) && !StringUtils.isEmpty(carName) && carNameText != null) {
                carNameText.setText(getString(R.string.web_remote_vehicles, carName));
            }
        }
    }

    @Override
    public final SpeechCmdResult speechCMD(int cmdId) {
        // Result 0 means handled; 1 means the switch was already in the requested state. Unknown
        // ids do nothing and return 0.
        SpeechCmdResult result = new SpeechCmdResult();
        result.setResult(0);
        boolean isPhone = DeviceUtils.isPhone(mContext);
        switch (cmdId) {
        case 0://friend list
            // Phones use the top buttons and other devices the bottom ones, matching the visible
            // set.
            onClick(isPhone?friendButton:friendButtonBottom);
            break;
            
        case 1://message list
            onClick(isPhone?messageButton:messageButtonBottom);
            break;
            
        case 2://request remote
            if (!switchOn) {
                // Goes through performClick so a voice request passes the same network, diagnosis
                // and host checks as a tap.
                switchButton.performClick();
            } else {
                AppHelper.getInstance().showResourceMessage(R.string.speech_remote_switch_is_open);
                result.setResult(1);
            }
            break;
        
        case 3://quit remote
            if (switchOn) {
                // Unlike a tap, turning off by voice only resets the switch and leaves the timer
                // and vehicle name as they are.
                setRemoteSwitch(false);
            } else {
                AppHelper.getInstance().showResourceMessage(R.string.speech_remote_switch_is_close);
                result.setResult(1);
            }
            break;
        }
        
        return result;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the unread listener added in onActivityCreated and broadcasts that the web tip
        // should be hidden.
        ChatManager.getInstance(getActivity()).removeListener(this);

        Intent intent =  new Intent("SHOW_WEB_TIP");
        intent.putExtra("IS_SHOW", false);
        mContext.sendBroadcast(intent);
    }

    public final void onRemoteTimeout() {
        Logger2.log("kmorell", "--waiting WEB Remote time out --:" + isAdded());
        // Request and manager flags are cleared even when detached, while view updates run only
        // while the fragment is added.
        remoteRequested = false;
        RemoteDiagnoseManager.getInstance().remoteActive = false;
        if (isAdded()) {
            setRemoteSwitch(false);
            timeCounterView.setVisibility(View.GONE);
        }
    }

    public final void sendRemoteBroadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("IS_SHOW", true);
        Bundle args = RemoteDiagnoseManager.getInstance().arguments;
        // The serial number is added only while the switch is on and the manager has arguments;
        // IS_SHOW is always true here.
        if (switchOn && args != null) {
            intent.putExtra("SOFT_SN", args.getString("serialNum"));
        }
        mContext.sendBroadcast(intent);
    }
}
