/*
 * Hosts the chat screen as a centred, dimmed floating window with two fragment panes: list-type
 * screens go in the left container and detail screens in the right one. onBundle fills the right
 * pane and onBundleEvent fills the left pane. Each fragment they commit goes on the back stack
 * under its class name, and every fragment except RemoteTipFragment instances created for a list
 * class is also tagged with that name, so later lookups by tag or back-stack name find it again.
 * currentFragmentName and rightFragmentName track the two panes and are refreshed from the
 * containers by syncFragmentNames before each routing decision. In portrait only one pane is
 * visible, and adjustLayoutForOrientation re-issues onBundle after a rotation so the active screen
 * lands in the pane that is visible. Launch intents (handleIntent) and broadcasts (mReceiver) with
 * the same actions drive these two routing methods through ChatManager.
 */
package com.renvenix.im;

import app.callbacks.BundleEventListener;
import app.callbacks.BundleListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.others.GoloIntentFilter;

import app.mine.FriendFragment;

import java.util.HashMap;
import java.util.Objects;

import app.dialog.LoadingDialog;

import event.EventBus;
import display.DensityUtils;

import message.model.ChatRoom;

import app.replay.ReplayFragment;
import diagnose.ChartFragment;

import app.friend2.ChatSessionManager;
import app.friend2.ContactFragment;
import app.friend2.GroupChatFragment;
import app.friend2.NoticeFragment;
import app.friend2.ChatListFragment2;
import app.friend2.ChatRoomFragment;
import app.friend2.ChatListFragment;
import app.friend2.SearchFragment;
import app.friend2.RemoteTipFragment;

import app.chat.ChatSettingsHelper;
import model.ChatUser;
import event.DiagnoseEvent;
import app.im.ChatManager;
import app.listener.WebRemoteManager;
import app.util5.NetworkUtils;
import device.DeviceUtils;
import connection.ConnectionManager;
import host.ActivityHost;
import host.ActivityResultHandler;
import core.ActivityStack;
import prefs.PreferenceHelper;
import analytics.Analytics;

/**
 * Installed in onCreate as both the bundle and event listener on the ChatManager singleton and
 * cleared again in onDestroy; as an ActivityHost it forwards activity results to at most one
 * registered handler.
 */
public class NewIMActivity extends BaseActivity implements BundleListener, BundleEventListener, ActivityHost {

    /**
     * Both containers and the divider are looked up in onCreate; the orientation logic, onBundle
     * and onFinished toggle their visibility to switch between one-pane and two-pane display.
     */
    public FrameLayout rightContainer;
    public FrameLayout leftContainer;
    public View dividerView;

    /**
     * 记录掉线标记
     */
    public static boolean logoutPending;

    /**
     * Saved in onPause and compared in onResume, so a rotation that happened while the window was
     * paused still triggers the re-layout pass.
     */
    public int lastOrientation;

    /**
     * Class name of the fragment in the left container; because fragments are tagged with their
     * class name, it usually doubles as the fragment-manager tag.
     */
    public String currentFragmentName = null;
    /**
     * Name for the right pane; onBundle sets it to the requested tag, while syncFragmentNames
     * overwrites it with the real class, so after a ReplayFragment request it reads
     * RemoteTipFragment once synced.
     */
    public String rightFragmentName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static showing flag is raised here and lowered in onDestroy; the receiver registered
        // next is also unregistered there.
        ChatSettingsHelper.isImShowing = true;
        registerReceiver(mReceiver, new GoloIntentFilter());
        setCommonFragmentLayout();

        // Subscribes to DiagnoseEvent types 4113 and 4114 only; onEvent turns them into showing
        // and dismissing the loading dialog, and onDestroy unregisters.
        EventBus.get(DiagnoseEvent.class).register(this,
                new int[]{4113, 4114});
        // Publishes this activity on the ConnectionManager singleton for the lifetime of the
        // window; onDestroy resets the field to null.
        ConnectionManager.getInstance().imActivity = this;
        // The left pane starts with the chat list built from the launch extras and the right pane
        // with the tip screen; the names are set by hand because adjustLayoutForOrientation below
        // reads them right away.
        replaceFragment(ChatListFragment.class.getName(), getIntent().getExtras());
        showRightFragment(RemoteTipFragment.class.getName(), null);
        currentFragmentName = ChatListFragment.class.getName();
        rightFragmentName = RemoteTipFragment.class.getName();
        // These fields hold this activity as the BundleListener and BundleEventListener whose
        // callbacks are onBundle and onBundleEvent, so requests passed through ChatManager reach
        // the two panes here.
        ChatManager.getInstance(this).bundleListener = this;
        ChatManager.getInstance(this).eventListener = this;

        // The views must be found before adjustLayoutForOrientation(true), which with isCreate
        // true only changes their visibility and does not move any fragment.
        dividerView = findViewById(R.id.divLine);
        rightContainer = findViewById(R.id.layout_fragment_contanier_right);
        leftContainer=  findViewById(R.id.layout_fragment_contanier);
        adjustLayoutForOrientation(true);

        // The close button is made visible and closes the window; the second setOnClickListener
        // call replaces the first, so only the finish handler is left.
        ImageView back = findViewById(R.id.close);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Padding first, then the window attributes: copying the current attributes into param
        // keeps everything except gravity, dim amount and alpha, and the backdrop is dimmed to 0.7
        // while a touch outside the window finishes the activity.
        applyWindowPadding();
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        setFinishOnTouchOutside(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        param.copyFrom(getWindow().getAttributes());
        param.gravity = Gravity.CENTER;
        DisplayMetrics dm = getResources().getDisplayMetrics();

        param.dimAmount = 0.7f;
        param.alpha = 1f;

        getWindow().setAttributes(param);
        // Window and decor backgrounds are made fully transparent so only the padded root layout's
        // content is drawn over the dimmed backdrop.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // Handled after both panes and listeners exist, so a notification launch can open a chat
        // room straight away.
        handleIntent(getIntent());

        // In tablet mode the divider is hidden even if the landscape branch of the layout pass
        // just made it visible.
        if (GDApplication.isTabletMode) {
            dividerView.setVisibility(View.GONE);
        }

    }

    /**
     * Acts on the same actions as mReceiver for intents delivered at launch or through
     * onNewIntent; an intent without an action is ignored, and actions are matched without regard
     * to case.
     */
    public void handleIntent(Intent intent) {
        String intentAction = intent.getAction();
        if (intentAction == null) return;
        Log.i("Marlo", "mReceiver " + intentAction);
        // Opens a chat room: blocked rooms are dropped, the room and launch_model 0 are packed
        // into the arguments, and ChatManager records the room as current before the panes change.
        if (intentAction.equalsIgnoreCase("ShowMessageFragment")) {
            Bundle bundle = new Bundle();
            ChatRoom mChatRoom = (ChatRoom) intent.getExtras().get("ChatRoom");
            if (ChatSettingsHelper.getInstance(baseActivity).isRoomBlocked(mChatRoom.roomId)){
                return ;
            }
            bundle.putParcelable("ChatRoom", mChatRoom);
            bundle.putInt("launch_model", 0);
            HashMap<String, ChatUser> customeMap = ChatManager.getInstance(GDApplication.appContext).getCustomerMap();
            // isCust is only added when the room id is a key of ChatManager's customer map;
            // otherwise the key is absent and a getBoolean read on it gets false.
            if (!customeMap.isEmpty() && customeMap.containsKey(mChatRoom.roomId)) {
                bundle.putBoolean("isCust", true);
            }

            ChatManager.getInstance(baseActivity).setCurrentRoomId(mChatRoom.roomId);
            ChatRoomFragment.fromNotification = true;
            // popBackStackImmediate with flag 0 pops every entry above the most recent one named
            // ChatListFragment2 and keeps that entry; such names come from the
            // addToBackStack(className) calls in the two routing methods.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate(ChatListFragment2.class.getName(), 0);
            }
            // The left list is reopened first and the room is then shown in the right pane with
            // the bundle built above.
            ChatManager.getInstance(baseActivity).openLeftFragment(ChatListFragment2.class.getName());
            ChatManager.getInstance(baseActivity).openRightFragment(ChatRoomFragment.class.getName(), bundle);
        } else if (intentAction.equalsIgnoreCase("showSubFragment")) {
            // Only subtype 0 with the boolean extra false reopens the left list; any other
            // combination changes nothing here.
            int type = intent.getExtras().getInt("subtype");
            if (type == 0 && !intent.getExtras().getBoolean("isGolo")) {
                ChatManager.getInstance(baseActivity).openLeftFragment(ChatListFragment2.class.getName());
            }

        } else if (intentAction.equalsIgnoreCase("logout")) {
            // A logout only raises the static flag; onResume consumes it and shows the tip screen,
            // so a broadcast arriving while the window is paused is acted on when it returns.
            logoutPending = true;
        } else if (intentAction.equalsIgnoreCase("friend_verication")) {
            // Unwinds to the ChatListFragment2 entry like the chat-room case, reopens the left
            // list, then shows GroupChatFragment in the right pane without arguments.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate(ChatListFragment2.class.getName(), 0);
            }
            ChatManager.getInstance(baseActivity).openLeftFragment(ChatListFragment2.class.getName());
            onBundle(GroupChatFragment.class.getName(), null);
        }
    }

    /**
     * With isCreate true only visibility is set; with false, after a rotation, the screen that
     * must move is re-shown through onBundle with its own arguments. In portrait one pane stays:
     * e.g. right holding ChatRoomFragment hides the left pane, right holding RemoteTipFragment
     * hides the right one.
     */
    public void adjustLayoutForOrientation(boolean isCreate) {
        int orientation = getResources().getConfiguration().orientation;
        syncFragmentNames();
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (!isCreate) {
                    // popBackStack only queues the pop, so the findFragmentByTag call in the
                    // following onBundle still sees the old fragment and can hand its arguments to
                    // the new one.
                    if ((rightFragmentName.equals(ContactFragment.class.getName()) || rightFragmentName.equals(FriendFragment.class.getName()))
                            && getSupportFragmentManager().findFragmentByTag(rightFragmentName) != null
                            && getSupportFragmentManager().findFragmentByTag(rightFragmentName).getArguments() != null) {

                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStack();
                        }
                        onBundle(rightFragmentName, getSupportFragmentManager().findFragmentByTag(rightFragmentName).getArguments());
                    } else if (rightFragmentName.equals(SearchFragment.class.getName())) {
                        getSupportFragmentManager().popBackStack();
                        onBundle(rightFragmentName, getSupportFragmentManager().findFragmentByTag(rightFragmentName).getArguments());
                    } else if (rightFragmentName.equals(GroupChatFragment.class.getName())) {
                        onBundle(rightFragmentName, getSupportFragmentManager().findFragmentByTag(rightFragmentName).getArguments());
                    }
                }
                (!Objects.equals(rightFragmentName, RemoteTipFragment.class.getName()) ? leftContainer : rightContainer).setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (!isCreate) {
                    // Reads the left container's class directly so the branches below compare
                    // against the screen actually on display.
                    currentFragmentName = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getClass().getName();
                    // A chat room sitting in the left pane, which onBundleEvent can put there, is
                    // moved to the right pane with the same arguments.
                    if (currentFragmentName.equals(ChatRoomFragment.class.getName())
                            && getSupportFragmentManager().findFragmentByTag(currentFragmentName) != null
                            && getSupportFragmentManager().findFragmentByTag(currentFragmentName).getArguments() != null) {

                        onBundle(currentFragmentName, getSupportFragmentManager().findFragmentByTag(currentFragmentName).getArguments());
                    }else  if (currentFragmentName.equals(ContactFragment.class.getName()) || rightFragmentName.equals(ContactFragment.class.getName())) {
                        String showFragmentName = currentFragmentName;
                        if (rightFragmentName.equals(ContactFragment.class.getName())) {
                            showFragmentName = rightFragmentName;
                        }
                        if (getSupportFragmentManager().findFragmentByTag(showFragmentName) != null
                                && getSupportFragmentManager().findFragmentByTag(showFragmentName).getArguments() != null) {
                            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                getSupportFragmentManager().popBackStack();
                            }
                            onBundle(showFragmentName, getSupportFragmentManager().findFragmentByTag(showFragmentName).getArguments());
                        }
                    } else if (currentFragmentName.equals(GroupChatFragment.class.getName())
                            && getSupportFragmentManager().findFragmentByTag(currentFragmentName) != null) {
                        onBundle(currentFragmentName, getSupportFragmentManager().findFragmentByTag(currentFragmentName).getArguments());
                    } else if (currentFragmentName.equals(SearchFragment.class.getName()) && getSupportFragmentManager().findFragmentByTag(currentFragmentName) != null) {
                        if (rightFragmentName.equals(RemoteTipFragment.class.getName())) {
                            getSupportFragmentManager().popBackStack();
                        }
                        getSupportFragmentManager().popBackStack();
                        onBundle(currentFragmentName, getSupportFragmentManager().findFragmentByTag(currentFragmentName).getArguments());
                    }
                    if (currentFragmentName.equals(FriendFragment.class.getName())
                            && getSupportFragmentManager().findFragmentByTag(currentFragmentName) != null
                            && getSupportFragmentManager().findFragmentByTag(currentFragmentName).getArguments() != null) {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStack();
                        }
                        onBundle(currentFragmentName, getSupportFragmentManager().findFragmentByTag(currentFragmentName).getArguments());
                    }


                    // Because each pop is only queued, the count in the loop condition does not
                    // fall while it runs: with 3 entries, 3 pops are queued and the whole stack is
                    // cleared before the screen is re-shown.
                    if ((currentFragmentName.equals(ChartFragment.class.getName()) || currentFragmentName.equals(ReplayFragment.class.getName())
                            || currentFragmentName.equals(ChatListFragment.class.getName()) || currentFragmentName.equals(NoticeFragment.class.getName()) )
                            && getSupportFragmentManager().findFragmentByTag(currentFragmentName) != null
                            && getSupportFragmentManager().findFragmentByTag(currentFragmentName).getArguments() != null) {
                        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                            getSupportFragmentManager().popBackStack();
                        }
                        onBundle(currentFragmentName, getSupportFragmentManager().findFragmentByTag(currentFragmentName).getArguments());
                    }
                }

                // Landscape always shows both panes; in tablet mode the divider keeps the hidden
                // state set in onCreate.
                rightContainer.setVisibility(View.VISIBLE);
                leftContainer.setVisibility(View.VISIBLE);
                if (GDApplication.isTabletMode) {
                    return;
                }else {
                    dividerView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sizes in dp: tablets get 130 at the sides, 50 at the top and 80 at the bottom; otherwise
     * sides are 50 in compact mode or 80, and top and bottom are 30 on small screens or 80. For
     * example, a small phone screen that is not in compact mode gets 80 at the sides and 30 at the
     * top and bottom.
     */
    public void applyWindowPadding() {
        int verticalPadding = DeviceUtils.isSmallScreen(this) ? 30 : 80;
        RelativeLayout paddingLayout = findViewById(R.id.md_root);
        int horizontalPadding = DensityUtils.dp2px((GDApplication.isTabletMode) ? 130f : NetworkUtils.isCompactMode() ? 50f : 80f);
        paddingLayout.setPadding(horizontalPadding, DensityUtils.dp2px(GDApplication.isTabletMode ? 50f : verticalPadding), horizontalPadding, DensityUtils.dp2px(GDApplication.isTabletMode ? 80f : verticalPadding));
        paddingLayout.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * A container with no fragment leaves its name unchanged, so the names set in onCreate survive
     * until the first commits have run.
     */
    public void syncFragmentNames() {
        Fragment f1 = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (f1 != null) {
            currentFragmentName = f1.getClass().getName();
        }
        Fragment f2 = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
        if (f2 != null) {
            rightFragmentName = f2.getClass().getName();
        }
    }

    @Override
    public void onBundleEvent(String className, Bundle bundle) {

        syncFragmentNames();
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(className);
        if (mFragment != null) {
            // The requested screen is the one already in the left pane: ChatRoomFragment is
            // detached with an empty stack but popped only in landscape, while contact, group chat
            // and friend screens are always detached.
            if (currentFragmentName.equals(className)) {
                if (className.equals(ChatRoomFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(mFragment);
                        transaction.commit();
                    } else {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            getSupportFragmentManager().popBackStack();
                        }
                    }
                } else if (className.equals(ContactFragment.class.getName())) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(mFragment);
                    transaction.commit();
                }else if (className.equals(GroupChatFragment.class.getName())){
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(mFragment);
                    transaction.commit();
                } else if (className.equals(FriendFragment.class.getName())) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(mFragment);
                    transaction.commit();
                } else {
                    return;
                }
            } else {
                // The tag exists but another screen is on the left: list, chat room and notice
                // screens are popped or detached, ChatListFragment2 is popped and also detached,
                // and RemoteTipFragment only pops and stops, so it never enters the left pane.
                if (className.equals(ChatRoomFragment.class.getName()) || className.equals(ChatListFragment.class.getName())
                        || className.equals(NoticeFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(mFragment);
                        transaction.commit();
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                } else if (className.equals(ChatListFragment2.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    }
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(mFragment);
                    transaction.commit();
                } else if (className.equals(RemoteTipFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    }
                    return;
                } else if (className.equals(ContactFragment.class.getName()) || className.equals(GroupChatFragment.class.getName())
                        || className.equals(SearchFragment.class.getName())|| className.equals(FriendFragment.class.getName())) {
                    // a fresh instance replaces the left container below
                } else if (className.equals(ChatListFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(mFragment);
                        transaction.commit();
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                } else {
                    return;
                }
            }
        }

        // The new instance gets no arguments; currentFragmentName is set at once because commit
        // only schedules the replace, and the tag and back-stack name both use className so
        // handleIntent can unwind to this entry.
        Fragment fragment = Fragment.instantiate(baseActivity, className);
        currentFragmentName = className;
        fragment.setArguments(null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, className);
        transaction.addToBackStack(className);
        transaction.commit();
    }

    @Override
    public void onBundle(String className, Bundle bundle) {
        try {
            syncFragmentNames();
            // In portrait any request other than the tip screen switches to detail view by hiding
            // the list pane; onFinished switches back.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && !className.equals(RemoteTipFragment.class.getName())) {
                leftContainer.setVisibility(View.GONE);
                rightContainer.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
            }
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(className);
            // some tags are shown in the right container by another fragment class
            String fragmentName = className;
            // No fragment has this tag yet: for these pairs of current right screen and requested
            // screen, one entry is popped first, or two when leaving search for a chat room; any
            // other pair goes straight to creation.
            if (fragment == null) {
                if (rightFragmentName.equals(GroupChatFragment.class.getName()) && className.equals(ChatRoomFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragment != null) transaction.detach(fragment);
                        transaction.commit();
                    }
                } else if (rightFragmentName.equals(ChatRoomFragment.class.getName()) && className.equals(GroupChatFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragment != null) transaction.detach(fragment);
                        transaction.commit();
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                } else if (rightFragmentName.equals(ChatRoomFragment.class.getName()) && className.equals(ContactFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragment != null) transaction.detach(fragment);
                        transaction.commit();
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                } else if (rightFragmentName.equals(ContactFragment.class.getName()) && className.equals(ChatRoomFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragment != null) transaction.detach(fragment);
                        transaction.commit();
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                } else if (rightFragmentName.equals(SearchFragment.class.getName()) && className.equals(ChatRoomFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                    getSupportFragmentManager().popBackStack();
                }
            } else if (rightFragmentName.equals(className)) {
                if (className.equals(ChatRoomFragment.class.getName()) ||
                        className.equals(ChatSessionManager.class.getName())) {

                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(fragment);
                        transaction.commit();
                    }
                } else if (className.equals(ContactFragment.class.getName())) {

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(fragment);
                    transaction.commit();

                } else if (className.equals(GroupChatFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    }else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(fragment);
                        transaction.commit();
                    }
                } else if (className.equals(FriendFragment.class.getName())) {

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(fragment);
                    transaction.commit();
                } else if (className.equals(SearchFragment.class.getName())) {

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(fragment);
                    transaction.commit();
                } else {
                    return;
                }
            } else {
                // The tag exists but the right pane shows something else; each handled screen
                // first pops one entry or, with an empty stack, detaches the old instance.
                if (className.equals(ChatRoomFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(fragment);
                        transaction.commit();
                    }
                } else if (className.equals(RemoteTipFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                        // The pop is only queued, so findFragmentById still reports the right pane
                        // as it was before it; when that is a chat room next to ChatListFragment2,
                        // the tip screen is not added.
                        if (currentFragmentName.equals(ChatListFragment2.class.getName())) {
                            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
                            if (currentFragment != null && (currentFragment instanceof ChatRoomFragment)) {
                                return;
                            }
                        }
                    } else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(fragment);
                        transaction.commit();
                    }
                } else if (className.equals(ContactFragment.class.getName())) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(fragment);
                        transaction.commit();
                    }
                } else if (className.equals(SearchFragment.class.getName()) ||
                        className.equals(FriendFragment.class.getName())) {
                    // a fresh instance replaces the right container below
                } else if (className.equals(GroupChatFragment.class.getName())) {
                    // Leaving search for a group chat pops two entries; otherwise one entry is
                    // popped or, with an empty stack, the old fragment is detached.
                    if (rightFragmentName.equals(SearchFragment.class.getName())) {
                        getSupportFragmentManager().popBackStack();
                        getSupportFragmentManager().popBackStack();
                    } else {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStack();

                        } else {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.detach(fragment);
                            transaction.commit();
                        }
                    }
                } else if (className.equals(ReplayFragment.class.getName())){
                    fragmentName = RemoteTipFragment.class.getName();
                } else if (className.equals(ChartFragment.class.getName())){
                    fragmentName = RemoteTipFragment.class.getName();
                } else if (className.equals(ChatSessionManager.class.getName())){
                    fragmentName = ChatSessionManager.class.getName();
                }else if (className.equals(NoticeFragment.class.getName())){
                    fragmentName = NoticeFragment.class.getName();
                }else {
                    return;
                }
            }
            fragment = Fragment.instantiate(baseActivity, fragmentName);

            // rightFragmentName keeps the requested name rather than the instantiated class,
            // matching the tag given to the new fragment.
            rightFragmentName = className;
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // For the two list classes the instance built above is discarded and a
            // RemoteTipFragment without tag or arguments takes the right pane; the back-stack
            // entry is still named after the list class.
            if (className.equalsIgnoreCase(ChatListFragment2.class.getName()) || className.equalsIgnoreCase(ChatListFragment.class.getName())) {
                fragment = Fragment.instantiate(this.baseActivity, RemoteTipFragment.class.getName());
                transaction.replace(R.id.layout_fragment_contanier_right, fragment, null);
            } else {
                transaction.replace(R.id.layout_fragment_contanier_right, fragment, className);
            }
            transaction.addToBackStack(className);
            transaction.commit();


        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /** Receives the chat broadcasts registered through GoloIntentFilter.
     */
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Log.i("Marlo", "mReceiver " + intentAction);
            if (intentAction.equalsIgnoreCase("ShowMessageFragment")) {
                Bundle bundle = new Bundle();
                ChatRoom mChatRoom = (ChatRoom) intent.getExtras().get("ChatRoom");
                if (ChatSettingsHelper.getInstance(baseActivity).isRoomBlocked(mChatRoom.roomId)){
                    return ;
                }
                bundle.putParcelable("ChatRoom", mChatRoom);
                bundle.putInt("launch_model", 0);
                ChatManager.getInstance(baseActivity).setCurrentRoomId(mChatRoom.roomId);
                ChatRoomFragment.fromNotification = true;
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate(ChatListFragment2.class.getName(), 0);
                }
                ChatManager.getInstance(baseActivity).openLeftFragment(ChatListFragment2.class.getName());
                ChatManager.getInstance(baseActivity).openRightFragment(
                        ChatRoomFragment.class.getName(),
                        bundle);
            }else if (intentAction.equalsIgnoreCase("showSubFragment")) {
                int type = intent.getExtras().getInt("subtype");
                if (type == 0 && !intent.getExtras().getBoolean("isGolo")) {
                    ChatManager.getInstance(baseActivity).openLeftFragment(ChatListFragment2.class.getName());
                }
            } else if (intentAction.equalsIgnoreCase("logout")) {
                // Only sets the flag; onResume shows the tip screen when the window next comes to
                // the foreground.
                logoutPending = true;
            }else if (intentAction.equalsIgnoreCase("friend_verication")){

                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate(ChatListFragment2.class.getName(), 0);
                }
                ChatManager.getInstance(baseActivity).openLeftFragment(ChatListFragment2.class.getName());
                onBundle(GroupChatFragment.class.getName(),null);
            }
        }
    };


    @Override
    public void onDestroy() {
        // Reverses each registration made in onCreate: the showing flag, the event subscription,
        // both ChatManager listeners, the receiver and the ConnectionManager reference; the
        // WebRemoteManager singleton's context is also cleared when that instance exists.
        super.onDestroy();
        ChatSettingsHelper.isImShowing = false;
        EventBus.get(DiagnoseEvent.class).unregister(this);
        ChatManager.getInstance(this).bundleListener = null;
        ChatManager.getInstance(this).eventListener = null;
        WebRemoteManager webRemoteManager = WebRemoteManager.instance;
        if (webRemoteManager != null) {
            webRemoteManager.context = null;
        }
        unregisterReceiver(mReceiver);
        ConnectionManager.getInstance().imActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if((currentFragmentName == ChatRoomFragment.class.getName() || currentFragmentName == ContactFragment.class.getName() ||
                                currentFragmentName == GroupChatFragment.class.getName()) && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            currentFragmentName = ChatListFragment.class.getName();
                            this.getSupportFragmentManager().popBackStack();
                        } else {
                            Objects.requireNonNull(ActivityStack.getInstance());
                            ActivityStack.activities.remove(this);
                            this.finish();
                        }
                        return true;
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    Objects.requireNonNull(ActivityStack.getInstance());
                    ActivityStack.activities.remove(this);
                    this.finish();
                    break;
                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds one result handler at a time; setting a new one replaces the old, and release clears
     * it only when the ids match, so with handler 1 replaced by handler 2, releasing id 1 leaves
     * handler 2 in place.
     */
    public ActivityResultHandler pendingCallback = null;

    @Override
    public void releaseActivityResultHandler(long id) {
        if (pendingCallback != null && pendingCallback.getHandlerId() == id) {
            pendingCallback = null;
        }
    }

    @Override
    public void setActivityResultHandler(ActivityResultHandler callback) {
        this.pendingCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingCallback != null) {
            pendingCallback.onHostActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyWindowPadding();
        adjustLayoutForOrientation(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        // The orientation is recorded for the comparison in onResume, and swiping stays disabled
        // while the window is paused.
        super.onPause();
        lastOrientation = getResources().getConfiguration().orientation;
        Analytics.onPageEnd(this, "FriendListFragment");
        setSwipeEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(this, "FriendListFragment");
        setSwipeEnabled(true);
        String loginState = PreferenceHelper.getInstance(this.baseActivity).getString("login_state", "0");
        if (loginState != null && loginState.equals("1")) {
        }
        // The flag is cleared before the tip screen is requested, so each logout shows it once.
        if (logoutPending) {
            logoutPending = false;
            onBundle(RemoteTipFragment.class.getName(), null);
        }
        // lastOrientation starts at 0, which is Configuration.ORIENTATION_UNDEFINED, so the first
        // resume after onCreate never matches portrait (1) or landscape (2) and always runs the
        // re-layout pass.
        int orientation = getResources().getConfiguration().orientation;
        if (lastOrientation != orientation) {
            adjustLayoutForOrientation(false);
        }
    }

    @Override
    public int getLayoutType() {
        return 3;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onEvent(Object obj, int type, Object... obs) {
        super.onEvent(obj, type, obs);
        if (obj instanceof DiagnoseEvent) {
            if (type == 4113) {
                LoadingDialog.showLoadingMessage(this, getString(R.string.string_loading));
            } else if (type == 4114) {
                LoadingDialog.dismissCurrent(this);
            }
        }
    }

    @Override
    public void onFinished() {
        leftContainer.setVisibility(View.VISIBLE);
        rightContainer.setVisibility(View.GONE);
    }
}
