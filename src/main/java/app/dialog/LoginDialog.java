/*
 * Shows a login dialog whose pages depend on whether a refresh token is stored: either a single
 * common-login page, or a password page plus a phone or email page under tabs. The constructor
 * registers a broadcast receiver that closes the dialog on login broadcasts. onStart re-registers
 * that receiver if dismiss removed it, rebuilds the pages and adapter, and reopens the page chosen
 * last time. onPageSelected saves the selected page's class name under the login_tag preference,
 * and setTitle2 maps that name back to a position through tagIndex. receiverRegistered keeps the
 * register and unregister calls paired across dismiss and onStart.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.FlexViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import login.view.BaseLoginPanel;
import login.view.CommonLoginPage;
import login.view.MobileLoginPage;
import login.view.PasswordLoginPanel;
import app.account2.PagePopupController;
import app.common.LoginHelper;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.StringUtils;
import upgrade.TabPagerAdapter;
import app.report8.ReportPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoginDialog extends BaseDialog implements PagePopupController {

    /**
     * The receiver is registered at once, so broadcasts can close the dialog even before onStart
     * runs; receiverRegistered is set so dismiss knows to unregister it.
     */
    public LoginDialog(Context context, com.renvenix.x431pro.activity.login.LoginDialog controller) {
        super(context);
        this.context = context;
        loginController = controller;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_login_2023, null);
        hideBottomButtons();
        // 显示回退键
        if (GDApplication.padxPro && null != this.backView) {
            this.backView.setVisibility(View.VISIBLE);
        }
        //注册广播
        IntentFilter filter = new IntentFilter("login");
        //注册修改密码
        filter.addAction("RESET_PASSWORD");
        filter.addAction("action_login_finish");
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                String username = intent.getStringExtra("username");
                // Broadcasts that arrive while the dialog is hidden are ignored, but the receiver
                // stays registered.
                if (!isShowing()) return;
                // Only two actions lead to a dismiss; a RESET_PASSWORD broadcast matches neither
                // branch and leaves the dialog open.
                if (action.equalsIgnoreCase("login")) {
                    // The receiver unregisters itself before dismissing, so dismiss() does not
                    // unregister it a second time.
                    LoginDialog.this.context.unregisterReceiver(loginReceiver);
                    // Android throws IllegalArgumentException when unregistering a receiver that
                    // is not registered, so the flag must be cleared before dismiss checks it.
                    receiverRegistered = false;
                    dismiss();
                } else if ("action_login_finish".equals(action)) {
                    int loginResult = intent.getIntExtra("login_result", -1);
                    // The dialog closes on login_result 0 or 124, or on any result when onStart
                    // found a stored refresh token; a missing extra reads as -1 and closes it only
                    // in the token case.
                    if (loginResult == 0 || loginResult == 124 || tokenPresent) {
                        dismiss();
                    }
                }
            }
        };
        context.registerReceiver(loginReceiver, filter);
        loginFilter = filter;
        receiverRegistered = true;
        //不需要标题栏
        setTitleVisible(false);
    }


    /**
     * 根据页面标题切换到对应的页面
     *
     * @param title
     */
    public void selectPageByTitle(final String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        ViewPager pager = viewPager;
        if (pager != null) {
            PagerAdapter adapter = pager.getAdapter();
            // Only a TabPagerAdapter carries titles, so with a single page (ReportPagerAdapter)
            // this does nothing; an unmatched title leaves the current page as it is.
            if (adapter != null && adapter instanceof TabPagerAdapter) {
                final TabPagerAdapter mTabAdapter = (TabPagerAdapter) adapter;
                String[] titles = mTabAdapter.titles;
                for (int i = 0; i < titles.length; i++) {
                    if (title.equals(titles[i])) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // dismiss unregisters the receiver, so a dialog shown again afterwards needs it back here;
        // the flag prevents a second registration on the first show.
        if (!receiverRegistered) {
            context.registerReceiver(loginReceiver, loginFilter);
            receiverRegistered = true;
        }

        // Under the tenantSwitchTwo flag the root is narrowed to the dialog_euro_min_width
        // dimension minus 100 pixels.
        if(GDApplication.tenantSwitchTwo) {
            View view = findViewById(R.id.login_root);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_euro_min_width) - 100;
            view.setLayoutParams(layoutParams);
        }
        viewPager = findViewById(R.id.view_pager);
        tabLayout= findViewById(R.id.tabs);
        viewPager.setScrollable(true);
        // pages and tagIndex are rebuilt on each start, so their order always matches the
        // adapter's page order, which onPageSelected relies on.
        pages = new ArrayList<BaseLoginPanel>();
        tagIndex = new HashMap<String, Integer>();
        //tab标题列表
        ArrayList<String> tabTitles = new ArrayList<String>();
        Bundle bundle = new Bundle();

        // With a stored refresh token only the common-login page is offered, and tokenPresent lets
        // any action_login_finish broadcast close the dialog.
        if (!TextUtils.isEmpty(LoginHelper.getRefreshToken())) {
            tokenPresent = true;
            CommonLoginPage commLoginPage = new CommonLoginPage(viewPager, this, bundle, loginController);
            pages.add(commLoginPage);
            tabTitles.add(context.getResources().getString(R.string.common_login));
        } else {
            tokenPresent = false;
            //包含密码登录
            PasswordLoginPanel passwordPanel = new PasswordLoginPanel(viewPager, this, bundle, loginController);
            pages.add(passwordPanel);
            int resId = R.string.password_login;
            if (GDApplication.tenantSwitchTwo) {
                resId = R.string.register_hint_password;
            }
            tabTitles.add(context.getResources().getString(resId));
            if (AppUtils.isPhoneLoginRegion(GDApplication.appContext) && AppUtils.isPhoneLoginEnabled()) {
                bundle.putString("login_type", "login_phone");
                MobileLoginPage cloudLoginPage = new MobileLoginPage(viewPager, this, bundle, loginController);
                pages.add(cloudLoginPage);
                tabTitles.add(context.getResources().getString(R.string.mobile_login));
            }
            // This condition is the exact opposite of the one above, so the tokenless branch
            // always yields two pages: password plus phone login where region and setting allow
            // it, password plus email login otherwise.
            if (!(AppUtils.isPhoneLoginRegion(GDApplication.appContext) && AppUtils.isPhoneLoginEnabled())) {
                bundle.putString("login_type", "login_email");
                MobileLoginPage cloudLoginPage = new MobileLoginPage(viewPager, this, bundle, loginController);
                pages.add(cloudLoginPage);
                int resId2 = R.string.email_login;
                if (GDApplication.tenantSwitchTwo) {
                    resId2 = R.string.register_hint_identify_code;
                }
                tabTitles.add(context.getResources().getString(resId2));
            }
        }

        ArrayList<View> viewContainer = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            BaseLoginPanel panel = pages.get(i);
            viewContainer.add(panel.rootView);
            // The class name is the key saved under login_tag and looked up by setTitle2.
            tagIndex.put(panel.getClassName(), i);
        }
        // A single page gets a plain adapter and a zero-height tab bar, and the page's own title
        // view is shown instead.
        if (tabTitles.isEmpty()
                // 隐藏tab标题栏
                || tabTitles.size() == 1) {
            ReportPagerAdapter test_adapter = new ReportPagerAdapter(viewContainer);
            viewPager.setAdapter(test_adapter);
            viewPager.setCurrentItem(0);
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = 0;
            tabLayout.setLayoutParams(params);
            if (pages != null && !pages.isEmpty()) {
                BaseLoginPanel panel = pages.get(0);
                if (panel.getTitleView() != null) {
                    panel.getTitleView().setVisibility(View.VISIBLE);
                }
            }
        } else {
            TabPagerAdapter mTabAdapter = new TabPagerAdapter(viewContainer, tabTitles.toArray(new String[tabTitles.size()]));
            viewPager.setAdapter(mTabAdapter);
            viewPager.setCurrentItem(0);
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabTitles.size(); i++) {
                tabLayout.getTabAt(i).setText(tabTitles.get(i));
            }
        }
        viewPager.addOnPageChangeListener(this);
        // Reopens the last chosen page; a saved name missing from this start's tagIndex, such as a
        // mobile page when only the common page exists, leaves page 0 showing.
        String lastPage = PreferenceHelper.getInstance(context).getString("login_tag", "");
        if (!StringUtils.isEmpty(lastPage)) {
            setTitle2(lastPage);
        }
    }

    @Override
    public void close() {
        dismiss();
    }


    @Override
    public void dismiss()
    {
        com.renvenix.x431pro.activity.login.LoginDialog.removeListener(loginCallback);
        // Unregisters only when registered, so repeated dismiss calls, or a dismiss after the
        // receiver removed itself, do not unregister twice.
        if (receiverRegistered) {
            context.unregisterReceiver(loginReceiver);
            receiverRegistered = false;
        }
        super.dismiss();
    }

    @Override
    public void setCurrentPage(int currentPage) {
        // Any call closes the dialog; the index is not used.
        dismiss();
    }

    @Override
    public View getCustomView() {
        return rootView;
    }

    @Override
    public void onPageSelected(int arg0) {
        PreferenceHelper.getInstance(context).putString("login_tag", pages.get(arg0).getClassName());
    }

    public BroadcastReceiver loginReceiver = null;
    private IntentFilter loginFilter;
    private boolean receiverRegistered;

    public boolean tokenPresent;
    public FlexViewPager viewPager;
    public ArrayList<BaseLoginPanel> pages;
    public View rootView = null;
    public com.renvenix.x431pro.activity.login.LoginDialog loginController;
    public com.renvenix.x431pro.activity.login.LoginDialog.LoginStateListener loginCallback;
    public TabLayout tabLayout;

    @Override
    public void setTitle2(String title) {
        // The key is a panel class name as stored by onPageSelected, not a tab title; before the
        // first onStart tagIndex is null and this does nothing.
        HashMap<String, Integer> indexs = tagIndex;
        if (indexs != null && indexs.containsKey(title)) {
            viewPager.setCurrentItem(indexs.get(title));
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public HashMap<String, Integer> tagIndex;

}
