/*
 * Hosts the chat screens in two fragment containers: a list pane on the left and a detail pane on
 * the right. In portrait, or when the window takes 33 or 50 percent of the screen, only one pane
 * is visible at a time; in landscape both panes and the divider are shown. ChatManager calls back
 * into onBundleEvent to replace the left pane and into onBundle to replace the right pane, through
 * listener fields that onCreate sets and onDestroy clears. Before most decisions, leftFragmentName
 * and rightFragmentName are refreshed from the containers. The back key unwinds the fragment back
 * stack and finally hands control to the parent MainActivity, and a broadcast receiver turns chat
 * notifications into fragment changes.
 */
package com.renvenix.im;

import analytics.Analytics;

import app.callbacks.BundleEventListener;
import app.callbacks.BundleListener;
import app.friend2.ChatListFragment;
import app.friend2.ChatListFragment2;
import app.friend2.ChatRoomFragment;
import app.friend2.ChatSessionManager;
import app.friend2.ContactFragment;
import app.friend2.GroupChatFragment;
import app.friend2.NoticeFragment;
import app.friend2.RemoteTipFragment;
import app.friend2.SearchFragment;
import app.chat.ChatSettingsHelper;
import app.common.AppConfig;
import app.util2.LocaleUtils;
import app.im.ChatManager;
import app.im.DismissFunGuideListener;
import app.im.HideFunGuideListener;
import app.mine.FriendFragment;
import diagnose.ChartFragment;
import app.replay.ReplayFragment;
import app.smartlink.SmartLinkLogic;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.RemoteSmartLinkActivity;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.renvenix.x431pro.activity.golo.others.GoloIntentFilter;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import model.ChatUser;

import host.ActivityHost;
import host.ActivityResultHandler;

import prefs.PreferenceHelper;

import java.util.HashMap;
import java.util.Objects;

import message.model.ChatRoom;

/**
 * Implements the ChatManager callback interfaces and acts as the host that receives activity
 * results for the current chat session handler.
 */
public class IMActivity extends BaseActivity implements BundleListener,BundleEventListener, ActivityHost {
	/**
	 * Fully qualified class names of the fragments in the left and right containers; the same
	 * strings serve as fragment tags and back stack names, and they are compared with equals, so
	 * onCreate must set both before any callback arrives.
	 */
	public String leftFragmentName = null;
	public String rightFragmentName = null;
	public FrameLayout rightContainer;
	public FrameLayout leftContainer;
	/**
	 * Saved in onPause and compared in onResume; it starts at 0 (ORIENTATION_UNDEFINED), which
	 * matches neither portrait (1) nor landscape (2), so the first onResume always calls
	 * updateLayout(false).
	 */
	public int lastOrientation;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only delivers while the activity
	 * exists.
	 */
	public final MessageReceiver messageReceiver = new MessageReceiver();

	/**
	 * The guide views are only looked up when the guide preference is false; otherwise they stay
	 * null.
	 */
	public RelativeLayout guide1Layout;
	public RelativeLayout guide2Layout;
	public RelativeLayout guide3Layout;
	public RelativeLayout guideKnowLayout1;
	public RelativeLayout jumpLayout;
	public TextView guideTip1;
	public TextView guideTip3;
	public View divLine;

	/**
	 * Receives onActivityResult in place of super while set; it is replaced by
	 * setActivityResultHandler and cleared by releaseActivityResultHandler.
	 */
	public ActivityResultHandler currentSession = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the layout is built, so a broadcast can arrive while the fragments are
		// still being set up below.
		registerReceiver(messageReceiver, new GoloIntentFilter());
		setContentView(R.layout.layout_common_fragment_pad);
		// Makes the base activity's main layout fill its FrameLayout parent in both directions.
		mainLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		setTitleRightMenus(R.drawable.select_right_top_btn_home);
		// The "fun_guide_info" flag defaults to false, so the guide overlay is shown until
		// something stores true.
		boolean isFunGuide = PreferenceHelper.getInstance(baseActivity).getBoolean("fun_guide_info", false);
		if (!isFunGuide) {
			guide1Layout = findViewById(R.id.guide_1);
			guide2Layout = findViewById(R.id.guide_2);
			guide3Layout = findViewById(R.id.guide_3);
			guideKnowLayout1 = findViewById(R.id.guide_i_know_1);
			RelativeLayout guideKnowLayout2 = findViewById(R.id.guide_i_know_2);
			jumpLayout = findViewById(R.id.button_jump);
			guideTip1 =  findViewById(R.id.im_guide_tip_1);
			TextView guideTip2 = findViewById(R.id.im_guide_tip_2);
			guideTip3 =  findViewById(R.id.im_guide_tip_3);

			// Only the first guide page is made visible here; the click listeners below take it
			// further or close it.
			guide1Layout.setVisibility(View.VISIBLE);
			// The locale string contains "CN" for locales such as zh_CN, and only then is the
			// bundled asset font applied to the first and third tips.
			if (LocaleUtils.getLocale(baseActivity).toString().contains("CN")) {
				AssetManager mgr=baseActivity.getAssets();
				//根据路径得到Typeface
				guideTip1.setTypeface(Typeface.createFromAsset(mgr,"TTFSource/STXINGKA.TTF"));
				guideTip3.setTypeface(Typeface.createFromAsset(mgr,"TTFSource/STXINGKA.TTF"));
			}
			// Both listeners receive this activity so that they can act on the guide views stored
			// in the fields above.
			guideKnowLayout1.setOnClickListener(new HideFunGuideListener(this));
			jumpLayout.setOnClickListener(new DismissFunGuideListener(this));
		}

		// Starts with the chat list on the left and the remote tip on the right; the names are
		// then set directly because the transactions may not have run yet when syncFragmentNames
		// next looks.
		replaceFragment(ChatListFragment.class.getName(), null);
		showRightFragment(RemoteTipFragment.class.getName(), null);

		leftFragmentName = ChatListFragment.class.getName();
		rightFragmentName = RemoteTipFragment.class.getName();
		// From here on, ChatManager requests for left or right fragments are routed to
		// onBundleEvent and onBundle.
		ChatManager.getInstance(this).bundleListener = this;
		ChatManager.getInstance(this).bundleEventListener = this;

        // These three views must be found before updateLayout, which changes their visibility.
        divLine = findViewById(R.id.divLine);
		rightContainer = findViewById(R.id.layout_fragment_contanier_right);
		leftContainer = findViewById(R.id.layout_fragment_contanier);
		// Passing true skips the fragment rebuilding part and only decides which panes and the
		// divider are visible.
		updateLayout(true);
		if(AppUtils.shouldHideNewSession() && !GDApplication.showNewSession){
			hideNewSession();
		}
		View view = NetworkUtils.sharedView;
		// On the wide pad layout the right container gets zero width with weight 1.2, so it takes
		// its share of the row by weight.
		if(GDApplication.widePadLayout){
			LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.2f);
			rightContainer.setLayoutParams(leftParams);
		}
	}

	// the instance state is intentionally not saved
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listeners are cleared so that ChatManager no longer calls into this destroyed
		// activity.
		ChatManager.getInstance(this).bundleListener = null;
		ChatManager.getInstance(this).bundleEventListener = null;
		unregisterReceiver(messageReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Names are read from the containers first, because pops and commits from earlier calls
		// may have changed which fragment is shown.
		syncFragmentNames();
		int orientation = this.getResources().getConfiguration().orientation;// 获得屏幕模式
		// Single pane mode: portrait, or a window at 33 or 50 percent width, is handled like
		// portrait.
		if (orientation == Configuration.ORIENTATION_PORTRAIT || (getWindowPercent() == 33 || getWindowPercent() == 50)) {// 竖屏
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(event.getAction() == KeyEvent.ACTION_DOWN) {
					// A detail fragment in the left container is closed by popping it, and the
					// left container is named the chat list again.
					if ((leftFragmentName.equals(ChatRoomFragment.class.getName()) || leftFragmentName.equals(ContactFragment.class.getName()) || leftFragmentName.equals(GroupChatFragment.class.getName())) && getSupportFragmentManager().getBackStackEntryCount() > 0) {
						leftFragmentName = ChatListFragment.class.getName();
						getSupportFragmentManager().popBackStack();
						return true;
					} else if (leftFragmentName.equals(ChatListFragment.class.getName())
							&& (rightFragmentName.equals(ChatRoomFragment.class.getName()) || rightFragmentName.equals(ContactFragment.class.getName()) || rightFragmentName.equals(ChatSessionManager.class.getName()))
							&& getSupportFragmentManager().getBackStackEntryCount() == 1 || leftFragmentName.equals(
							ChatListFragment2.class.getName()) && (rightFragmentName.equals(ChatRoomFragment.class.getName()) || rightFragmentName.equals(GroupChatFragment.class.getName()) || rightFragmentName.equals(ContactFragment.class.getName())) && getSupportFragmentManager().getBackStackEntryCount() == 2) {
						// There is no return here, so the key event still reaches super.onKeyDown
						// at the end.
						leftContainer.setVisibility(View.VISIBLE);
						rightContainer.setVisibility(View.GONE);
					} else if (leftFragmentName.equals(FriendFragment.class.getName())) {
						if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
							getSupportFragmentManager().popBackStack();
						}
						leftFragmentName = ChatRoomFragment.class.getName();
						return true;
					} else if(leftFragmentName.equals(ReplayFragment.class.getName())){
						leftFragmentName = ChatRoomFragment.class.getName();
					} else if(leftFragmentName.equals(ChartFragment.class.getName())){
						// When the replay was opened from a chat, the chart and the replay beneath
						// it are both popped, which leads straight back to the chat room.
						if (ReplayFragment.openedFromChat) {
							getSupportFragmentManager().popBackStack();
							getSupportFragmentManager().popBackStack();
							leftFragmentName = ChatRoomFragment.class.getName();
							return true;
						}
						leftFragmentName = ReplayFragment.class.getName();
					}else {
						if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
							getSupportFragmentManager().popBackStack();
						} else {
							// Without a parent MainActivity there is nowhere to switch to, so the
							// key is consumed and nothing happens.
							if (getParent() == null)
								return true;
							((MainActivity) getParent()).getLocalActivityManager().destroyActivity("IMActivity", true);
							if (AppUtils.isFromMine(baseActivity)) {
								((MainActivity)getParent()).switchActivity(MineActivity.class.getName());
							}else if(AppUtils.isSmallEcology(baseActivity)){
								((MainActivity)getParent()).switchActivity(SmallEcologyDiagActivity.class.getName());
							} else {
								if(GDApplication.esProject){
									if(getParent()!=null)
										((MainActivity)getParent()).switchActivity(OtherActivity.class.getName());
									else
										return true;
								}else{
									if(SmartLinkLogic.isSupportSmartLink(this) && getParent()!=null){//如果支持智能连
										((MainActivity) getParent()).getLocalActivityManager().getActivity("HomePageActivityNew");
										// With flagR the smart link case goes to the remote smart
										// link screen; otherwise it uses the same goBack as the
										// other cases.
										if(AppConfig.flagR){
											((MainActivity) getParent()).switchActivity(RemoteSmartLinkActivity.class.getName());
										}else {
											goBack();
										}
										return true;
									}
									goBack();
									return true;
								}
							}
						}
						return true;
					}
				}
			}
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Leaving the replay pops it and treats the left side as the chat list again.
				if (leftFragmentName.equals(ReplayFragment.class.getName()) && getSupportFragmentManager().getBackStackEntryCount() > 0) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
						getSupportFragmentManager().popBackStack();
						leftFragmentName = ChatListFragment.class.getName();
						return true;
					}
				} else if(leftFragmentName.equals(ChartFragment.class.getName())&& getSupportFragmentManager().getBackStackEntryCount() > 0){
					// The same two-step unwind to the chat room as in portrait when the replay
					// came from a chat; otherwise the name becomes the replay and the event falls
					// through.
					if (ReplayFragment.openedFromChat) {
						getSupportFragmentManager().popBackStack();
						getSupportFragmentManager().popBackStack();
						leftFragmentName = ChatRoomFragment.class.getName();
						return true;
					}
					leftFragmentName = ReplayFragment.class.getName();
				} else {
					// A friend page in the right pane is popped back to the chat room.
					if (rightFragmentName.equals(FriendFragment.class.getName())) {
						if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
							getSupportFragmentManager().popBackStack();
						}
						rightFragmentName = ChatRoomFragment.class.getName();
						return true;
					}
					// With nothing to pop, this destroys the embedded activity and switches to
					// small ecology diagnosis, the remote smart link screen, or goBack.
					if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
						getSupportFragmentManager().popBackStack();
					} else {

						((MainActivity) getParent()).getLocalActivityManager().destroyActivity("IMActivity", true);
						if(AppUtils.isSmallEcology(baseActivity)){
							((MainActivity)getParent()).switchActivity(SmallEcologyDiagActivity.class.getName());
						}else{
							if(AppConfig.flagR){
								((MainActivity)getParent()).switchActivity(RemoteSmartLinkActivity.class.getName());
								return true;
							}
							goBack();
						}

					}
					return true;
				}
			}
		}
		// Other keys, and the branches above that do not return, get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	public void goBack() {
		// The "IMACTIVITY_BACK" preference holds an activity name to return to; when it is empty
		// the parent goes home, and otherwise it switches to that name.
		if(TextUtils.isEmpty(PreferenceHelper.getInstance(this).getString("IMACTIVITY_BACK",""))||getParent()==null)
			((MainActivity)getParent()).goHome();
		else
			((MainActivity)getParent()).switchActivity(PreferenceHelper.getInstance(this).getString("IMACTIVITY_BACK",""));
	}
	/**
	 * Called with true from onCreate and with false after a rotation, a resize or an onResume
	 * relayout. With false, the fragment that matters is recreated through onBundle with its own
	 * arguments so that it lands in the right container for the new mode.
	 */
	public void updateLayout(boolean isOnCreate) {
		int orientation = this.getResources().getConfiguration().orientation;
		syncFragmentNames();
		// Uses the same single pane test as onKeyDown.
		if (orientation == Configuration.ORIENTATION_PORTRAIT || (getWindowPercent() == 33 || getWindowPercent() == 50)) {// 竖屏
			if (!isOnCreate) {
				// Contact and friend pages in the right pane are reopened only when they still
				// hold arguments; one back stack entry is popped first so the reopened page
				// replaces it.
				if (Objects.equals(rightFragmentName, ContactFragment.class.getName()) || Objects.equals(rightFragmentName, FriendFragment.class.getName())) {
					if (getSupportFragmentManager().findFragmentByTag(rightFragmentName) != null && getSupportFragmentManager().findFragmentByTag(rightFragmentName).getArguments() != null) {
						if (getSupportFragmentManager().getBackStackEntryCount() > 0)
							getSupportFragmentManager().popBackStack();
						onBundle(rightFragmentName, getSupportFragmentManager().findFragmentByTag(rightFragmentName).getArguments());
					}
				} else if (rightFragmentName.equals(SearchFragment.class.getName())) {
					getSupportFragmentManager().popBackStack();
					onBundle(rightFragmentName, getSupportFragmentManager().findFragmentByTag(rightFragmentName).getArguments());
				} else if (rightFragmentName.equals(GroupChatFragment.class.getName()) && getWindowPercent() == 100) {
					onBundle(rightFragmentName, getSupportFragmentManager().findFragmentByTag(rightFragmentName).getArguments());
				}
			}
			// Single pane: any right fragment other than the tip hides the list; with only the tip
			// on the right, the right pane is hidden and the list is shown.
			if (!Objects.equals(rightFragmentName, RemoteTipFragment.class.getName())) {
				leftContainer.setVisibility(View.GONE);
				divLine.setVisibility(View.GONE);
			} else {
				rightContainer.setVisibility(View.GONE);
				divLine.setVisibility(View.GONE);
			}
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			if (!isOnCreate) {
				// The left name is read straight from the container here, so this line relies on
				// the left container holding a fragment.
				leftFragmentName = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getClass().getName();
				// A chat room that sat alone on the left in portrait is reopened in the right pane
				// by onBundle.
				if (leftFragmentName.equals(ChatRoomFragment.class.getName()) && getSupportFragmentManager().findFragmentByTag(leftFragmentName) != null && getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments() != null) {
					onBundle(leftFragmentName, getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments());
				} else if (leftFragmentName.equals(ContactFragment.class.getName()) || rightFragmentName.equals(ContactFragment.class.getName())) {
					String NAME =  leftFragmentName;
					if (rightFragmentName.equals(ContactFragment.class.getName())) {
						NAME =  rightFragmentName;
					}
					if (getSupportFragmentManager().findFragmentByTag(NAME) != null && getSupportFragmentManager().findFragmentByTag(NAME).getArguments() != null) {
						if (getSupportFragmentManager().getBackStackEntryCount() > 0)
							getSupportFragmentManager().popBackStack();
						onBundle(NAME, getSupportFragmentManager().findFragmentByTag(NAME).getArguments());
					}
				} else if (leftFragmentName.equals(GroupChatFragment.class.getName()) && getSupportFragmentManager().findFragmentByTag(leftFragmentName) != null) {
					onBundle(leftFragmentName, getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments());
				} else if (leftFragmentName.equals(SearchFragment.class.getName()) && getSupportFragmentManager().findFragmentByTag(leftFragmentName) != null) {
					if (rightFragmentName.equals(RemoteTipFragment.class.getName())) {
						getSupportFragmentManager().popBackStack();
					}
					getSupportFragmentManager().popBackStack();
					onBundle(leftFragmentName, getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments());
				}
				if (leftFragmentName.equals(FriendFragment.class.getName()) && getSupportFragmentManager().findFragmentByTag(leftFragmentName) != null && getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments() != null) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0)
						getSupportFragmentManager().popBackStack();
					onBundle(leftFragmentName, getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments());
				}
				if (leftFragmentName.equals(ReplayFragment.class.getName()) && getSupportFragmentManager().findFragmentByTag(leftFragmentName) != null && getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments() != null) {
					// popBackStack only queues the pop, so the count read on each pass does not
					// drop during the loop and one pop is queued for each entry. For example, with
					// 3 entries, 3 pops are queued before onBundle adds its transaction.
					for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
						getSupportFragmentManager().popBackStack();
					}
					onBundle(leftFragmentName, getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments());
				}
				if (leftFragmentName.equals(ChartFragment.class.getName()) && getSupportFragmentManager().findFragmentByTag(leftFragmentName) != null && getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments() != null) {
					for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
						getSupportFragmentManager().popBackStack();
					}
					onBundle(leftFragmentName, getSupportFragmentManager().findFragmentByTag(leftFragmentName).getArguments());
				}
			}
			// Landscape always ends with both panes and the divider visible.
			leftContainer.setVisibility(View.VISIBLE);
			rightContainer.setVisibility(View.VISIBLE);
			divLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the class name of each container's current fragment by id, and keeps the old name when
	 * a container is empty. Transactions that are still pending are not reflected until they have
	 * run.
	 */
	public void syncFragmentNames() {
		Fragment leftFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		if (leftFragment != null) {
			leftFragmentName = leftFragment.getClass().getName();
		}
		Fragment rightFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
		if (rightFragment != null) {
			rightFragmentName = rightFragment.getClass().getName();
		}
	}

	/**
	 * Shows the fragment named by tag in the left container; the arguments are not passed on.
	 */
	@Override
	public void onBundleEvent(String tag, Bundle args) {
		// The left name is refreshed first, because the tests below compare it with the requested
		// tag.
		syncFragmentNames();
		Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
		if (f != null) {
			// When the requested fragment is already in the left pane, its old instance is taken
			// down before a new one is made; tags not listed here return, so a request for the
			// list that is already shown does nothing.
			if (leftFragmentName.equals(tag)) {
				if (tag.equals(ChatRoomFragment.class.getName())) {
					// With an empty stack the room is detached directly; with entries, only
					// landscape pops, while portrait leaves the stack as it is.
					if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fts = fragmentManager.beginTransaction();
						fts.detach(f);
						fts.commit();
					} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						getSupportFragmentManager().popBackStack();
					}
				} else if (tag.equals(ContactFragment.class.getName()) || tag.equals(GroupChatFragment.class.getName())
						|| tag.equals(FriendFragment.class.getName())) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fts = fragmentManager.beginTransaction();
					fts.detach(f);
					fts.commit();
				} else {
					return;
				}
			} else if (tag.equals(ChatRoomFragment.class.getName()) || tag.equals(ChatListFragment.class.getName())
					|| tag.equals(NoticeFragment.class.getName())) {
				if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fts = fragmentManager.beginTransaction();
					fts.detach(f);
					fts.commit();
				}
			} else if (tag.equals(ChatListFragment2.class.getName())) {
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStack();
				}
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fts = fragmentManager.beginTransaction();
				fts.detach(f);
				fts.commit();
			} else if (tag.equals(RemoteTipFragment.class.getName())) {
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStack();
				}
				return;
			} else if (!tag.equals(ContactFragment.class.getName()) && !tag.equals(GroupChatFragment.class.getName())
					&& !tag.equals(SearchFragment.class.getName()) && !tag.equals(FriendFragment.class.getName())) {
				if (!tag.equals(ChatListFragment.class.getName())) {
					return;
				}
				if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fts = fragmentManager.beginTransaction();
					fts.detach(f);
					fts.commit();
				} else {
					getSupportFragmentManager().popBackStack();
				}
			}
		}
		// A fresh instance without arguments replaces the left container. The back stack entry is
		// named by the tag, which lets the receiver pop down to ChatListFragment2 by name.
		Fragment newFragment = Fragment.instantiate(baseActivity, tag);
		leftFragmentName = tag;
		newFragment.setArguments(null);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.replace(R.id.layout_fragment_contanier, newFragment, tag);
		trans.addToBackStack(tag);
		trans.commit();
	}

	@Override
	public void onBundle(String tag, Bundle args) {
		// An IllegalStateException from the fragment manager, such as a commit it refuses at that
		// moment, is printed and the request is dropped.
		try {

			syncFragmentNames();
			int orientation = this.getResources().getConfiguration().orientation;// 获得屏幕模式
			// Unlike onKeyDown and updateLayout, this test is orientation only, so a 33 or 50
			// percent window in landscape keeps both panes. In portrait, any tag except the tip
			// switches to the right pane alone.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
				if (!tag.equals(RemoteTipFragment.class.getName())) {
					leftContainer.setVisibility(View.GONE);
					rightContainer.setVisibility(View.VISIBLE);
					divLine.setVisibility(View.GONE);
				}
			}
			Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
			Fragment newFragment = null;

			// No fragment carries this tag yet. Moving between a room, a group chat and a contact
			// page on the right pops the previous entry, so the new page replaces it instead of
			// stacking on top.
			if (f == null) {
				if (rightFragmentName.equals(GroupChatFragment.class.getName()) && tag.equals(ChatRoomFragment.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0){
						getSupportFragmentManager().popBackStack();
					}else{
	                    FragmentManager fragmentManager = getSupportFragmentManager();
	                    FragmentTransaction fts = fragmentManager.beginTransaction();
	                    if (f != null) fts.detach(f);
	                    fts.commit();
					}
				} else if (rightFragmentName.equals(ChatRoomFragment.class.getName()) && tag.equals(GroupChatFragment.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0){
						getSupportFragmentManager().popBackStack();
					}else{
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction fts = fragmentManager.beginTransaction();
						if (f != null) fts.detach(f);
						fts.commit();
					}
				} else if (rightFragmentName.equals(ChatRoomFragment.class.getName()) && tag.equals(ContactFragment.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0){
						getSupportFragmentManager().popBackStack();
					}else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fts = fragmentManager.beginTransaction();
                        if (f != null) fts.detach(f);
                        fts.commit();
                    }
				} else if (rightFragmentName.equals(ContactFragment.class.getName()) && tag.equals(ChatRoomFragment.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0){
						getSupportFragmentManager().popBackStack();
					}else{
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fts = fragmentManager.beginTransaction();
                        if (f != null) fts.detach(f);
                        fts.commit();
					}
				} else if (rightFragmentName.equals(SearchFragment.class.getName()) && tag.equals(ChatRoomFragment.class.getName())) {
					getSupportFragmentManager().popBackStack();
					getSupportFragmentManager().popBackStack();
				}
			} else if (rightFragmentName.equals(tag)) {
				if (tag.equals(ChatRoomFragment.class.getName()) || tag.equals(ChatSessionManager.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0)
						getSupportFragmentManager().popBackStack();
						else{
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fts = fragmentManager.beginTransaction();
                            fts.detach(f);
                            fts.commit();
                        }
				} else if (tag.equals(ContactFragment.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0)
						getSupportFragmentManager().popBackStack();
					else {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fts = fragmentManager.beginTransaction();
                        fts.detach(f);
                        fts.commit();
                    }
				} else if (tag.equals(GroupChatFragment.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0)
						getSupportFragmentManager().popBackStack();
					else{
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fts = fragmentManager.beginTransaction();
                        fts.detach(f);
                        fts.commit();
                    }
				} else if (tag.equals(FriendFragment.class.getName())) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fts = fragmentManager.beginTransaction();
					fts.detach(f);
					fts.commit();
				}else if (tag.equals(SearchFragment.class.getName())) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fts = fragmentManager.beginTransaction();
					fts.detach(f);
					fts.commit();
				} else {
					return;
				}
			} else {
				if (tag.equals(ChatRoomFragment.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0)
						getSupportFragmentManager().popBackStack();
						else{
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fts = fragmentManager.beginTransaction();
                            fts.detach(f);
                            fts.commit();
                        }
				} else if (tag.equals(RemoteTipFragment.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0){
						getSupportFragmentManager().popBackStack();
						// After the pop, a chat room still found in the right container next to
						// ChatListFragment2 stops the tip from replacing it.
						if (leftFragmentName.equals(ChatListFragment2.class.getName())) {
							Fragment fragmentRight = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
							if (fragmentRight != null && fragmentRight instanceof ChatRoomFragment) {
								return;
							}
						}
					}
					else{
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fts = fragmentManager.beginTransaction();
                        fts.detach(f);
                        fts.commit();
                    }
				} else if (tag.equals(ContactFragment.class.getName())) {
					if (getSupportFragmentManager().getBackStackEntryCount() <= 0){
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fts = fragmentManager.beginTransaction();
                        fts.detach(f);
                        fts.commit();
                    }
				} else if (tag.equals(SearchFragment.class.getName())) {
					// the back stack is left as it is
				} else if (tag.equals(GroupChatFragment.class.getName())) {
					// Coming from search, two entries are popped; otherwise the group chat is
					// detached when the stack is empty or one entry is popped.
					if(rightFragmentName.equals(SearchFragment.class.getName())){
						getSupportFragmentManager().popBackStack();
						getSupportFragmentManager().popBackStack();
					}else if (getSupportFragmentManager().getBackStackEntryCount() <= 0){
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fts = fragmentManager.beginTransaction();
                        fts.detach(f);
                        fts.commit();
                    }
					else
						getSupportFragmentManager().popBackStack();
				} else if (tag.equals(FriendFragment.class.getName())) {
					// the back stack is left as it is
				} else if (tag.equals(ReplayFragment.class.getName()))
					newFragment = Fragment.instantiate(baseActivity, RemoteTipFragment.class.getName());
				else if (tag.equals(ChartFragment.class.getName()))
					newFragment = Fragment.instantiate(baseActivity, RemoteTipFragment.class.getName());
				else if (tag.equals(ChatSessionManager.class.getName()))
					newFragment = Fragment.instantiate(baseActivity, ChatSessionManager.class.getName());
				else if (tag.equals(NoticeFragment.class.getName()))
					newFragment = Fragment.instantiate(baseActivity, NoticeFragment.class.getName());
				else
					return;
			}
			// Most paths leave newFragment null, so the fragment named by the tag is created here.
			if (newFragment == null) {
				newFragment = Fragment.instantiate(baseActivity, tag);
			}
			// The name is set to the tag even when a tip is placed instead, for example
			// onBundle(ChatListFragment name, args) shows a RemoteTipFragment but records
			// ChatListFragment until syncFragmentNames reads the container again.
			rightFragmentName = tag;
			newFragment.setArguments(args);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			// List tags never go into the right pane; a tip is added without a tag, so
			// findFragmentByTag cannot find that tip afterwards.
			if (tag.equalsIgnoreCase(ChatListFragment2.class.getName()) || tag.equalsIgnoreCase(ChatListFragment.class.getName())) {
				f = Fragment.instantiate(baseActivity, RemoteTipFragment.class.getName());
				trans.replace(R.id.layout_fragment_contanier_right, f,null);
			} else {
				trans.replace(R.id.layout_fragment_contanier_right, newFragment,tag);
			}

			// Each right pane change is a back stack entry named by the tag, and this is what the
			// back key handling counts and pops.
			trans.addToBackStack(tag);
			trans.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Page timing is reported under "FriendListFragment" and ended in onPause.
		Analytics.onPageStart(this, "FriendListFragment");
		setSwipeEnabled(true);
		String state = PreferenceHelper.getInstance(baseActivity).getString("login_state", "0");
		if (state != null) {
			state.equals("1");
		}

		// The logout broadcast only sets the flag; the right pane is reset to the tip when the
		// activity is next resumed.
		if(loggedOut){
			loggedOut = false;
			onBundle(RemoteTipFragment.class.getName(),null);
		}
		// A relayout happens when the orientation changed while paused or when AppUtils asks for
		// one.
		if (lastOrientation != this.getResources().getConfiguration().orientation || AppUtils.needRelayout())
			updateLayout(false);
	}

	/**
	 * Static, so the flag is shared by every instance and survives this activity being recreated.
	 */
	public static boolean loggedOut = false;

	@Override
	public void onPause() {
		super.onPause();
		// Saved here so that onResume can detect a rotation that happened while the activity was
		// in the background.
		lastOrientation = this.getResources().getConfiguration().orientation;
		Analytics.onPageEnd(this, "FriendListFragment");
		setSwipeEnabled(false);
	}

	@Override
	public void onFinished() {
		// Returns to the list pane alone; the divider is left unchanged.
		leftContainer.setVisibility(View.VISIBLE);
		rightContainer.setVisibility(View.GONE);
	}

	public static boolean pendingFlag = false;
	/** Set when a search result asks the user for a remote diagnosis. */
	public static boolean isRemoteDiagnoseRequest = false;

	@Override
	public void releaseActivityResultHandler(long id) {
		// Clears the handler only when the ids match, so a late release from an older handler
		// cannot remove a newer one; with handler 5 current, release(3) leaves it set.
		if (currentSession != null && currentSession.getHandlerId() == id) {
			currentSession = null;
		}
	}

	@Override
	public void setActivityResultHandler(ActivityResultHandler handler) {
		// Replaces any earlier handler without notifying it.
		currentSession = handler;
	}

	@Override
	public void onTitleRightMenuClick(int id, View view) {
		super.onTitleRightMenuClick(id, view);
		// Menu id 0 removes this activity from the parent and goes home.
		if(id == 0) {
			((MainActivity)getParent()).removeActivity(IMActivity.class);
			((MainActivity)getParent()).goHome();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// While a handler is set, it alone gets the result and super is not called.
		if (currentSession != null) {
			currentSession.onHostActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		// Runs when the activity handles a configuration change itself, so the panes are
		// rearranged without recreating the activity.
		updateLayout(false);
	}

	/**
	 * An inner class, so it works directly on this activity's fragment manager and static flags.
	 */
	private class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Passes the broadcast to the analytics tracking hook before it is handled.
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			String action = intent.getAction();
			Log.i("Robin", "mReceiver " + action);
			// Actions are compared case-insensitively, and an action matching none of the four
			// does nothing.
			if (action.equalsIgnoreCase("ShowMessageFragment")) {
				Bundle bundle = new Bundle();
				// The ChatRoom extra is required; a room the chat settings mark as blocked is
				// ignored.
				ChatRoom session = (ChatRoom) intent.getExtras().get("ChatRoom");
				if(ChatSettingsHelper.getInstance(baseActivity).isRoomBlocked(session.roomId)){
					return;
				}
				bundle.putParcelable("ChatRoom", session);
				bundle.putInt("launch_model", 0);
				// Rooms whose id is a key in the customer map are opened with isCust set to true.
				HashMap<String, ChatUser> map = ChatManager.getInstance(GDApplication.appContext).getCustomerMap();
				if (!map.isEmpty() && map.containsKey(session.roomId)) {
					bundle.putBoolean("isCust", true);
				}
				// The current room is set before the fragments open, and the chat room page is
				// marked as opened from a notification.
				ChatManager.getInstance(baseActivity).setCurrentRoomId(session.roomId);
				ChatRoomFragment.fromNotification = true;
				// Pops synchronously down to the ChatListFragment2 entry, which stays on the
				// stack, so the opens below start from that state.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStackImmediate(ChatListFragment2.class.getName(), 0);
				}
				// Both opens go through ChatManager, whose listener fields point back at this
				// activity.
				ChatManager.getInstance(baseActivity).openLeftFragment(ChatListFragment2.class.getName());
				ChatManager.getInstance(baseActivity).openRightFragment(ChatRoomFragment.class.getName(), bundle);

			} else if (action.equalsIgnoreCase("showSubFragment")) {
				// Only subtype 0 reopens the chat list.
				if (intent.getExtras().getInt("subtype") == 0){

					if(!intent.getExtras().getBoolean("isGolo")) {//判断是否是golo跳转过来的，是golo跳去的不能返回chatlist
						ChatManager.getInstance(baseActivity).openLeftFragment(ChatListFragment2.class.getName());
					}
				}
			}else if(action.equalsIgnoreCase("logout")){
				// Acted on in onResume, which puts the tip back in the right pane.
				loggedOut = true;
			}else if(action.equalsIgnoreCase("friend_verication")){
				// A friend verification unwinds to the second chat list the same way, then opens
				// the group chat page on the right without arguments.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStackImmediate(ChatListFragment2.class.getName(), 0);
				}
				ChatManager.getInstance(baseActivity).openLeftFragment(ChatListFragment2.class.getName());
				onBundle(GroupChatFragment.class.getName(),null);
			}
		}
	}

}
