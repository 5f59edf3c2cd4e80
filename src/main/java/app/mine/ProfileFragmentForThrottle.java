/*
 * Builds the personal-center menu screen: setupViews finds each menu row in the host activity and
 * makes this fragment its click listener. onClick then sends a tap to replaceFragment, which
 * clears the back stack before showing the chosen page, and asks the host
 * ProfileActivityForThrottle to refresh. A position value shared through SharedManager decides
 * which row is shown activated. The ChatManager listener, the SharedManager listener and the
 * login/logout receiver are added in onActivityCreated and removed in onDestroy, so those two
 * calls must stay paired.
 */
package app.mine;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.mine.ProfileActivityForThrottle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import app.callbacks.IntValuesListener;
import app.common.LoginHelper;
import app.common.ListenerRegistry;
import app.im.ChatManager;
import app.settings.AboutFragment;
import app.setting.FreeUpgradeFragment;
import app.util5.AppUtils;
import analytics.Analytics;
import device.DeviceUtils;

public class ProfileFragmentForThrottle extends BaseFragment implements
        View.OnClickListener, IntValuesListener {
    public InputMethodManager inputMethodManager;
    public View personInfoView;
    public View emailView;
    public View countryView;
    public View modifyPasswordView;
    /**
     * Set true in onSaveInstanceState and cleared in onResume; replaceFragment reads it so it does
     * not pop the back stack after state is saved, which FragmentManager rejects with an
     * IllegalStateException.
     */
    public boolean instanceStateSaved;
    public View freeUpgradePeriodView;
    public View aboutView;
    /**
     * Found in the fragment's own content view rather than the activity, and null until setupViews
     * runs; the receiver and onResume check for null before setting its text.
     */
    public TextView loginButton;
    public View loginView;
    public View aitEquipmentView;

    /**
     * Runs from onActivityCreated and again on every onResume, so the lookups and listener
     * assignments repeat; each row except the optional AIT one must exist in the host activity's
     * layout, or setOnClickListener fails on null.
     */
    public final void setupViews() {
        setTitle(com.launch.core.R.string.personal_center);
        // In landscape the current position is re-sent through refresh; in portrait it is set to
        // 0, which equals none of the codes tested in the listener registered in
        // onActivityCreated, so no row would be activated.
        if (DeviceUtils.isLandscape(mContext)) {
            SharedManager.getSharedInstance().refresh();
        } else {
            SharedManager.getSharedInstance().setValue(0);
        }
        // While BaseActivity.isFirstLaunch is true the right title menu is hidden, matching
        // onClick, which blocks every row in that state.
        if (BaseActivity.isFirstLaunch) {
            resetRightTitleMenuVisible(false);
        } else {
            resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        }
        // The AIT equipment row is looked up and made visible only when the feature is enabled, so
        // aitEquipmentView can stay null.
        if (AppUtils.isAitEquipmentEnabled(mContext)) {
            aitEquipmentView = getActivity().findViewById(R.id.ll_ait_equipment);
            aitEquipmentView.setOnClickListener(this);
            aitEquipmentView.setVisibility(View.VISIBLE);
        }
        personInfoView = getActivity().findViewById(R.id.ll_personinfo);
        personInfoView.setOnClickListener(this);

        emailView = getActivity().findViewById(R.id.ll_email);
        emailView.setOnClickListener(this);

        countryView = getActivity().findViewById(R.id.ll_country);
        countryView.setOnClickListener(this);

        modifyPasswordView = getActivity().findViewById(R.id.ll_modify_password);
        modifyPasswordView.setOnClickListener(this);
        freeUpgradePeriodView = getActivity().findViewById(R.id.ll_mine_free_upgrade_period);
        freeUpgradePeriodView.setOnClickListener(this);
        aboutView = getActivity().findViewById(R.id.ll_about);
        aboutView.setOnClickListener(this);
        loginView = getActivity().findViewById(R.id.ll_login);
        loginView.setOnClickListener(this);
        loginButton = mContentView.findViewById(R.id.btn_login);

    }

    /**
     * The null check is needed because aitEquipmentView is assigned only when the AIT feature is
     * enabled.
     */
    public final void setViewActivated(View view, boolean actived) {
        if (view != null) {
            view.setActivated(actived);
        }
    }

    /**
     * Casts the host activity, so this fragment must be hosted by ProfileActivityForThrottle or a
     * ClassCastException is thrown; called after each page replacement in onClick.
     */
    public final void refreshParentActivity() {
        ((ProfileActivityForThrottle) getActivity()).refreshLayout2();
    }

    // 消息改变
    @Override
    public final void onValuesChanged(int type, int... args) {
        // Only these two ChatManager notification types send the mineMessageNumChanged broadcast;
        // other types and the args are ignored.
        if (type == 40028 || type == 40031) {
            Intent intent2 = new Intent("mineMessageNumChanged");
            getActivity().sendBroadcast(intent2);
        }
    }

    /**
     * Views are set up before the SharedManager listener is registered because the listener reads
     * the row fields; the class name used as the register key is the same one onDestroy passes to
     * unregister.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        ChatManager.getInstance(getActivity()).addListener(this);
        // Each row is activated only when the value equals its code, so at most one row is
        // highlighted; for example 33 activates emailView and clears every other row.
        SharedManager.getSharedInstance().register(new ListenerRegistry.ValueListener() {
            @Override
            public void onValueChanged(int mCurrentPosition) {
                // Highlight the entry whose position code is selected
                setViewActivated(aitEquipmentView, mCurrentPosition == 40);
                setViewActivated(personInfoView, mCurrentPosition == 10);
                setViewActivated(emailView, mCurrentPosition == 33);
                setViewActivated(countryView, mCurrentPosition == 34);
                setViewActivated(modifyPasswordView, mCurrentPosition == 11);
                setViewActivated(freeUpgradePeriodView, mCurrentPosition == 35);
                setViewActivated(aboutView, mCurrentPosition == 20);
            }
        }, ProfileFragmentForThrottle.class.getName());

        // Listens for the login and logout actions so the button label follows the session while
        // the fragment is alive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login");
        intentFilter.addAction("logout");
        getActivity().registerReceiver(loginStateReceiver, intentFilter);
    }

    /**
     * Kept as a field so the instance registered in onActivityCreated is the same one passed to
     * unregisterReceiver in onDestroy. Actions are compared ignoring case, and any other action
     * does nothing.
     */
    public final BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equalsIgnoreCase("login")) {// 登入
                // Returns early if setupViews has not yet found the button.
                if (loginButton == null) {
                    return;
                }
                loginButton.setText(R.string.exit_login);
            } else if (action.equalsIgnoreCase("logout")) {// 登出
                if (loginButton == null) {
                    return;
                }
                loginButton.setText(R.string.login_right);
            }
        }
    };

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        // During first launch every tap only shows a toast, but the click is still reported to the
        // tracker before returning.
        if (BaseActivity.isFirstLaunch) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The input method manager is fetched once and reused to hide the keyboard before any
        // navigation.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
        case R.id.ll_ait_equipment:
            replaceFragment(BindingDialog.class.getName(), 1);
            refreshParentActivity();
            break;
        case R.id.ll_personinfo:
            // Personal info, email, country and password pages open only when
            // LoginHelper.requireLogin returns true; the AIT, free upgrade and about pages open
            // without that check.
            if (LoginHelper.requireLogin(mContext, 1)) {
                replaceFragment(PersonalInfoFragment.class.getName(), 1);
                refreshParentActivity();
            }
            break;
        case R.id.ll_email:
            if (LoginHelper.requireLogin(mContext, 1)) {
                replaceFragment(EmailInfoFragment.class.getName(), 1);
                refreshParentActivity();
            }
            break;
        case R.id.ll_country:
            if (LoginHelper.requireLogin(mContext, 1)) {
                replaceFragment(AreaListFragment.class.getName(), 1);
                refreshParentActivity();
            }
            break;
        case R.id.ll_modify_password:
            if (LoginHelper.requireLogin(mContext, 1)) {
                replaceFragment(ResetPasswordFragment.class.getName(), 1);
                refreshParentActivity();
            }
            break;
        case R.id.ll_mine_free_upgrade_period:
            replaceFragment(FreeUpgradeFragment.class.getName(), 1);
            refreshParentActivity();
            break;
        // The login row opens the logout dialog instead of replacing the page, so the parent is
        // not refreshed.
        case R.id.ll_login:
            LoginHelper.showLogoutDialog(getActivity());
            break;
        case R.id.ll_about:
            replaceFragment(AboutFragment.class.getName(), 1);
            refreshParentActivity();
            break;
        default:
            break;
        }
        // Reached on every path except the first-launch return, which reports the click on its
        // own.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // On rotation the title is reset only in landscape when MutiActivity.layoutLocked is
        // false; then the same position logic as setupViews runs.
        if (DeviceUtils.isLandscape(mContext) && !MutiActivity.layoutLocked) {
            setTitle(com.launch.core.R.string.personal_center);
        }
        if (DeviceUtils.isLandscape(mContext)) {
            SharedManager.getSharedInstance().refresh();
        } else {
            SharedManager.getSharedInstance().setValue(0);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_fragment_throttle, container, false);
    }

    /**
     * Undoes the three registrations from onActivityCreated, using the same listener instance, key
     * and receiver.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance(getActivity()).removeListener(this);
        SharedManager.getSharedInstance().unregister(ProfileFragmentForThrottle.class.getName());
        getActivity().unregisterReceiver(loginStateReceiver);
    }

    /**
     * Ends the analytics page under the same name that onResume starts, so the two strings must
     * stay equal.
     */
    @Override
    public final void onPause() {
        super.onPause();
        String countName = "ProfileFragmentForThrottle";
        Analytics.onPageEnd(getActivity(), countName);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), "ProfileFragmentForThrottle");
        // Clearing the flag here lets replaceFragment pop the back stack again once the fragment
        // is visible.
        instanceStateSaved = false;
        // The label is set from the current login state instead of relying only on earlier
        // broadcasts.
        if (loginButton != null) {
            if (LoginHelper.isLoggedIn(getActivity())) {
                loginButton.setText(R.string.exit_login);
            } else {
                loginButton.setText(R.string.login_right);
            }
        }
        setupViews();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        instanceStateSaved = true;
    }

    // The back stack is only popped while the instance state has not been saved
    @Override
    public final void replaceFragment(String fragmentName, int titleResId) {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry, so each page
        // chosen from the menu replaces the previous one instead of stacking; for example, two
        // stacked pages are both removed before the new one is added.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            if (!instanceStateSaved) {
                getActivity().getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        // The new page always gets an empty Bundle as its arguments.
        super.replaceFragment(fragmentName, new Bundle(), false);
    }

}
