/*
 * Base for the "Mine" menu screens: subclasses supply the menu items and the adapter, and this
 * class wires them into a RecyclerView and keeps the list current. onActivityCreated registers
 * with the chat and account managers, the shared adapter registry and a broadcast receiver, then
 * fills the list; onDestroy undoes each of these registrations. Login, logout, serial-number and
 * user-type changes all re-read getMenuItems through refreshMenuItems. When voice control is on
 * inside AboutActivity, a keyword search is installed that clicks the first matching item.
 */
package app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.setting.AboutActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import speech.ItemSearchCallback;
import app.account2.AccountManager;
import app.account2.UserTypeListener;
import app.adapter.BaseMenuAdapter;
import app.adapter.MenuAdapter;
import app.callbacks.IntValuesListener;
import app.im.ChatManager;
import app.model.MultiItemViewBean;
import callback2.ActivityListener;
import callback2.ResultCallback;
import analytics.Analytics;
import prefs.PreferenceHelper;
import logging.Logger2;
import dravolia.SpeechCmdResult;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 * 我的 - 基类
 **/
public abstract class MineListFragment extends BaseFragment implements IntValuesListener,
        UserTypeListener, ResultCallback, ActivityListener {

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView recyclerView;
    public BaseMenuAdapter adapter;
    public InputMethodManager inputMethodManager;
    public NetworkUtils.LoadingHelper loadingHelper;


    /**
     * Login-state broadcasts rebuild the menu. A refreshtip broadcast is passed on as
     * mineMessageNumChanged only when a non-empty user_id is stored.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("refreshtip".equalsIgnoreCase(action)) {
                if (!TextUtils.isEmpty(PreferenceHelper.getInstance(mContext).getString("user_id", ""))) {
                    // 用户已登陆
                    Intent msgIntent = new Intent("mineMessageNumChanged");
                    getActivity().sendBroadcast(msgIntent);
                }
            } else if ("login".equalsIgnoreCase(action) || "logout".equalsIgnoreCase(action) || "login_change_serialno".equalsIgnoreCase(action)) {
                refreshMenuItems();
            }
        }
    };

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_muti_left, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();

        Analytics.onPageEnd(getActivity(), "MineFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), "MineFragment");
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the voice search hook set in onActivityCreated, so AboutActivity no longer calls
        // into this fragment after its view is gone.
        if (AppUtils.isVoiceControlEnabled(mContext) && getActivity() instanceof AboutActivity) {
            AboutActivity aboutActivity = (AboutActivity) getActivity();
            aboutActivity.wordSearcher = null;
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ChatManager.getInstance(getActivity()).addListener(this);
        AccountManager.getInstance().addListener(this);
        loadingHelper = new NetworkUtils.LoadingHelper();

        // On first launch the right title button gets resource 0 instead of the home button
        // drawable.
        if (BaseActivity.isFirstLaunch) {
            resetTitleRightMenu(new int[]{0});
        } else {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }

        recyclerView = mContentView.findViewById(R.id.recycler_view);
        // A divider is added only when dividers are not disabled, the maximus5 flag is off, the
        // theme attribute resolves to an id above 0 and the drawable loads.
        int dividerResId = AppUtils.getAttrResId(mContext, R.attr.setting_item_divider);
        if (!AppUtils.isDividerDisabled(mContext)) {
            if (!GDApplication.maximus5 && dividerResId > 0) {
                Drawable divider = ContextCompat.getDrawable(mContext, dividerResId);
                if (divider != null) {
                    androidx.recyclerview.widget.DividerItemDecoration spaceItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(mContext, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
                    spaceItemDecoration.setDrawable(divider);
                    recyclerView.addItemDecoration(spaceItemDecoration);
                }
            }
        }

        // The adapter must exist before setAdapter, the listener fields and the registration
        // below. refreshMenuItems later casts it to MenuAdapter, so createAdapter has to return
        // one.
        adapter = createAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.setAdapter(adapter);
        // The fragment itself receives item clicks and switch changes from the adapter.
        adapter.itemClickListener = this;
        adapter.switchListener = this;

        // 通过sharedManager给adapter设置MineListFragment.class.getName()为key
        SharedManager.getSharedInstance().register(adapter, MineListFragment.class.getName());

        // These four actions match the ones the receiver above checks; an action added here
        // without a branch there would be ignored.
        IntentFilter filter = new IntentFilter("refreshtip");
        filter.addAction("login");
        filter.addAction("logout");
        filter.addAction("login_change_serialno");
        mContext.registerReceiver(receiver, filter);

        refreshMenuItems();

        // A numeric selectItem argument simulates a click on that item. For example, "5" builds a
        // bean with only id 5 set and passes it to onItemClick, while empty or non-digit values
        // are ignored.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String selectItemId = bundle.getString("selectItem", "");
            if (!TextUtils.isEmpty(selectItemId) && TextUtils.isDigitsOnly(selectItemId)){
                MultiItemViewBean item = new MultiItemViewBean();
                item.setItemId(Integer.parseInt(selectItemId));
                onItemClick(item);
            }
        }
        if (AppUtils.isVoiceControlEnabled(mContext) && getActivity() instanceof AboutActivity) {
            AboutActivity aboutActivity = (AboutActivity) getActivity();
            aboutActivity.wordSearcher = new ItemSearchCallback() {
                @Override
                public final SpeechCmdResult search(String keyWord) {
                    SpeechCmdResult result = new SpeechCmdResult();

                    // Matching is case-insensitive and works both ways: the title may contain the
                    // keyword, or the keyword may contain the title. Only the first match is
                    // clicked and sets the result to 0; with no match, the result is returned as
                    // constructed.
                    List<MultiItemViewBean> list = getMenuItems();
                    if (null != list && list.size() > 0) {
                        for (MultiItemViewBean item : list) {
                            Logger2.debug("devlog","---AboutActivity----getTitle--:" + item.getTitle());
                            if (item.getTitle().toLowerCase().contains(keyWord.toLowerCase())
                                    || keyWord.toLowerCase().contains(item.getTitle().toLowerCase())) {
                                onItemClick(item);
                                result.setResult(0);
                                break;
                            }
                        }
                    }

                    return result;
                }
            };
        }
    }

    @Override
    public final void onSessionRefresh() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering depends on the registration made in onActivityCreated; Android throws if
        // the receiver was never registered.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }

        ChatManager.getInstance(getActivity()).removeListener(this);
        AccountManager.getInstance().removeListener(this);

        // Sharedmanger通过fragment name来清除固化的adapter
        SharedManager.getSharedInstance().unregister(MineListFragment.class.getName());
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public abstract List<MultiItemViewBean> getMenuItems();

    public abstract BaseMenuAdapter createAdapter();

    /**
     * Re-reads the items from the subclass, replaces the adapter's list and redraws every row. The
     * adapter must be a MenuAdapter, or the cast fails.
     */
    public final void refreshMenuItems() {
        List<MultiItemViewBean> list = getMenuItems();
        MenuAdapter menuAdapter = (MenuAdapter) adapter;
        menuAdapter.items = list;
        menuAdapter.notifyDataSetChanged();
    }


    /**
     * Only a MutiActivity host gets its layout refreshed; other hosts are left as they are.
     */
    public final void backToMainMenu() {
        if (getActivity() instanceof MutiActivity) {
            MutiActivity activity = (MutiActivity) getActivity();
            activity.refreshLayout2();
        }
    }

    /**
     * Delegates with an empty Bundle.
     */
    @Override
    public final void replaceFragment(String classZName, int requestCode) {
        replaceFragment(classZName, new Bundle(), requestCode);
    }


    /**
     * When the back stack has entries, its top entry is popped first. The base replaceFragment
     * then runs with false, and the host layout is refreshed. requestCode is not passed on.
     */
    @Override
    public final void replaceFragment(String classZName, Bundle bundle, int requestCode) {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack(null, 0);
        }
        super.replaceFragment(classZName, bundle, false);
        backToMainMenu();
    }


    @Override
    public void onItemClick(MultiItemViewBean item) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(mContentView.getWindowToken(), 0); //强制隐藏键盘

        // The keyboard is already hidden at this point. Clicks within 300 ms of the previous one,
        // and items that don't support fast click, stop here.
        if (!NetworkUtils.isNotFastClick(300L))
            return;

        if (!item.isSupportFastClick())
            return;
    }

    @Override
    public final void onValuesChanged(int msg, int... values) {
        // Messages 40028 and 40031 send the same mineMessageNumChanged broadcast that refreshtip
        // does.
        if (msg == 40028 || msg == 40031) {
            Intent msgIntent = new Intent("mineMessageNumChanged");
            getActivity().sendBroadcast(msgIntent);
        }
    }


    @Override
    public final void onUserTypeChanged(int originType) {
        // The callback is ignored while the fragment is not added to its activity.
        if (!isAdded()) {
            return;
        }
        refreshMenuItems();
    }

}
