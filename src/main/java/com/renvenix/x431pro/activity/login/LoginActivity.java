/*
 * Shows the login screen as a set of swipeable login panels and closes itself when a login result
 * arrives. onCreate sizes the window for some device variants and registers a receiver for the
 * system-dialog close broadcast and "action_login_finish". It then builds either one common panel,
 * when no valid refresh token is stored, or a password panel plus one phone or email code panel.
 * The panels' root views go into a FlexViewPager, with a tab strip only when there is more than
 * one panel. The selected panel's class name is saved under "login_tag" on each page change, and
 * setTitle2 uses it to reopen that panel next time, while login results arrive through the
 * receiver and setCurrentPage turns them into an activity result.
 */
package com.renvenix.x431pro.activity.login;

import abbi.io.abbisdk.d0_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.LoginBaseActivity;
import com.renvenix.x431pro.widget.FlexViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.account2.PagePopupController;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.evralix.EvraLixManager;
import app.login.listener.LoginUserRunnable;
import app.report8.ReportPagerAdapter;
import app.util.timer.TextChecker;

import prefs.PreferenceHelper;

import login.view.BaseLoginPanel;
import login.view.CommonLoginPage;
import login.view.MobileLoginPage;
import login.view.PasswordLoginPanel;

import logging.Logger2;

import upgrade.TabPagerAdapter;

import app.util5.AppUtils;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginActivity extends LoginBaseActivity implements PagePopupController {
	public FlexViewPager viewPager;
	public TabLayout tabLayout;
	/**
	 * Holds BaseLoginPanel instances in page order; index i here is also page i of the pager.
	 */
	public ArrayList fragments;
	/**
	 * Set when no valid refresh token exists, so that any login result closes the screen, not only
	 * results 0 and 124.
	 */
	public boolean finishAfterLogin;
	/**
	 * Maps each panel's getClassName() to its page index; onCreate fills it and setTitle2 reads
	 * it.
	 */
	public HashMap tagIndexes;
	public LoginDialog loginController;
	public SystemEventReceiver receiver; // 广播接收器
	/**
	 * Only result 0 counts as RESULT_OK; for example 124 sets RESULT_CANCELED yet still closes,
	 * while -1 (the receiver's default) closes only when finishAfterLogin is set.
	 */
	@Override
    public void setCurrentPage(int result)
    {
        this.setResult(result==0?RESULT_OK:RESULT_CANCELED);
        if (result==0 || result== 124 || finishAfterLogin)
        {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		String loginedAccount = GDApplication.favoritesValue;
		// The saved upgrade serial number is dropped every time the screen is created.
		PreferenceHelper.getInstance(this).remove("savedUpgradeSerialNo");
		if(GDApplication.isMrAdaptation){
			ToastUtils.showText(baseActivity,getString(R.string.onlineprogramming_token_invalid));
			EvraLixManager.getInstance(baseActivity).launchLogin(2);
			// finish() only marks the activity to close, so the rest of onCreate still runs and
			// builds the layout.
			this.finish();
		}
        setContentView(R.layout.layout_login_2023);
        if( GDApplication.isPros2 || GDApplication.isPros2Variant) {
        	// Pros2 登录界面大小控制
        	WindowManager m = getWindowManager();
        	android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值 
        	Display defaultDisplay = m.getDefaultDisplay();  //为获取屏幕宽、高 
        	// For a 1280 px wide display this gives a window width of 704 px; the height is left
        	// as it was.
        	p.width = (int) (defaultDisplay.getWidth() * 0.55); //宽度设置为屏幕的0.55 
        	getWindow().setAttributes(p);     //设置生效 
        }
    	app.reset.AppUtils.applyScreenOrientation(this);
		
		//  注册系统Home广播
        receiver = new SystemEventReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS); 
        // The receiver hears both the system broadcast sent when system dialogs close and the
        // app's login-finished broadcast; it stays registered until onDestroy.
        filter.addAction("action_login_finish");
        registerReceiver(receiver, filter);
        
        if (GDApplication.isTenantSwitchTwo) {
        	CardView mRootView = findViewById(R.id.login_root);
        	ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        	layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dialog_euro_min_width);
        	mRootView.setLayoutParams(layoutParams);
        }
        // One LoginDialog is shared by every panel built below.
        loginController = new LoginDialog(baseActivity);

		viewPager = this.findViewById(R.id.view_pager);
		tabLayout = this.findViewById(R.id.tabs);
		viewPager.setScrollable(true);
		fragments = new ArrayList();
		tagIndexes = new HashMap();
		List<String> titles = new ArrayList<>();

		// An empty Bundle stands in for missing extras so the panels and the putString calls below
		// never get null.
		Bundle bundle = this.getIntent().getExtras();

		if (bundle == null) {
			bundle = new Bundle();
		}
		int TokenStatus = LoginHelper.DEFAULT_VALUE;
		// Without a valid refresh token only the common login panel is offered.
		if (!TextChecker.isValid(LoginHelper.getRefreshToken()))
		{
		    finishAfterLogin = true;
		    fragments.add(new CommonLoginPage(viewPager, this, bundle, loginController));
		    titles.add(getResources().getString(R.string.common_login));
        } else {
            fragments.add(new PasswordLoginPanel(viewPager, this, bundle, loginController));
            titles.add(getResources().getString(GDApplication.isTenantSwitchTwo ? R.string.register_hint_password : R.string.password_login));
            if(AppUtils.isPhoneLoginSupported(GDApplication.appContext) && AppUtils.isPhoneRegion()) {
                bundle.putString("login_type", "login_phone");
                fragments.add(new MobileLoginPage(viewPager, this, bundle, loginController));
                titles.add(getResources().getString(R.string.mobile_login));
            }
            // This test is the exact negation of the one above, so exactly one of the phone and
            // email panels is added; the shared bundle's "login_type" is set just before each
            // panel is built from it.
            if(!(AppUtils.isPhoneLoginSupported(GDApplication.appContext) && AppUtils.isPhoneRegion())) {
                bundle.putString("login_type", "login_email");
                fragments.add(new MobileLoginPage(viewPager, this, bundle, loginController));
                titles.add(getResources().getString(GDApplication.isTenantSwitchTwo ? R.string.register_hint_identify_code : R.string.email_login));
            }

        }

		ArrayList<View> tabViews = new ArrayList<>();
		// Collects each panel's root view as a pager page and records its class name against its
		// position.
		for (int i = 0; i < fragments.size(); i++) {
			BaseLoginPanel fragment = (BaseLoginPanel) fragments.get(i);
			tabViews.add(fragment.rootView);
			tagIndexes.put(fragment.getClassName(), i);
		}
		// With a single page the tab strip is collapsed to zero height and the panel shows its own
		// title view instead.
		if (titles.isEmpty() || titles.size() == 1) {
            ReportPagerAdapter pageAdapter = new ReportPagerAdapter(tabViews);
            viewPager.setAdapter(pageAdapter);
            viewPager.setCurrentItem(0);
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = 0;
            tabLayout.setLayoutParams(params);
            if (fragments != null && !fragments.isEmpty()) {
                final BaseLoginPanel fragment = (BaseLoginPanel) fragments.get(0);
                if (fragment.getTitleView() != null) {
                    fragment.getTitleView().setVisibility(View.VISIBLE);
                }
            }
        } else {
        	TabPagerAdapter pageAdapter = new TabPagerAdapter(tabViews, titles.toArray(new String[titles.size()]));
        	viewPager.setAdapter(pageAdapter);
            viewPager.setCurrentItem(0);
            // setupWithViewPager creates tabs from the adapter; the loop then sets each tab's text
            // from titles in the same order.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < titles.size(); i++) {
                tabLayout.getTabAt(i).setText(titles.get(i));
            }
        }

		viewPager.addOnPageChangeListener(this);
        // Restores the page chosen last time; an empty tag keeps page 0.
        String loginTag = PreferenceHelper.getInstance(baseActivity).getString("login_tag", "");
        if (!StringUtils.isEmpty(loginTag)) {
            // Devices whose model name contains "8505" restore it 200 ms later through a posted
            // runnable instead of at once.
            if (Build.MODEL.contains("8505")) {
                viewPager.postDelayed(new LoginUserRunnable(this, loginTag), 200L);
            } else {
                setTitle2(loginTag);
            }
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Saves the selected panel's class name so the next onCreate can reopen it through
        // setTitle2.
        PreferenceHelper.getInstance(baseActivity).putString("login_tag", ((BaseLoginPanel) fragments.get(pos)).getClassName());
    }

    @Override
    public void close() {
        this.finish();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁广播接收器
        if (receiver != null) {
            // Nulling the field after unregistering keeps a later call from unregistering the same
            // receiver twice.
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Tells listeners that login was left by the back key before closing; returning true
            // keeps the base class from handling the key again.
            sendBroadcast(new Intent("LoginActivityKeyBack"));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isShowing() {
        // Reports the screen as showing until finish() has been called.
        return !isFinishing();
    }

    /**
     * System event receiver
     */
    public final class SystemEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Analytics hook; it runs before the null check.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;
            String action = intent.getAction();

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // The "reason" extra tells which system action closed the dialogs; only
                // "recentapps" closes this screen, and "homekey" leaves it open.
                String reason = intent.getStringExtra("reason");
                Logger2.debug("login_debug", d0_2.concat("reason ------>", reason));
                if (("recentapps").equals(reason)) {
                    Logger2.debug("login_debug","登录页点击了多任务按键....");
                    Intent it = new Intent();
                    // Announces the recent-apps press to other receivers before closing.
                    it.setAction("com.renvenix.x431pro.activity.action.recent_apps");
                    sendBroadcast(it);
                    finish();
                } else if (("homekey").equals(reason)) {
                }
            } else if ("action_login_finish".equals(action)) {
                // A missing "login_result" extra reads as -1, which setCurrentPage treats as a
                // cancel.
                int value = intent.getIntExtra("login_result", -1);
                setCurrentPage(value);
            }
        }
    };

    @Override
    public void setTitle2(String pagerTag) {
        if (tagIndexes != null) {
            // Tags of panels not built this time, such as the common panel's once a refresh token
            // exists, are ignored and the current page stays.
            if (tagIndexes.containsKey(pagerTag)) {
                final int pageIndex = (Integer) tagIndexes.get(pagerTag);
                viewPager.setCurrentItem(pageIndex);
            }
        }
    }
}
