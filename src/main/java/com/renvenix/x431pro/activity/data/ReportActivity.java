/*
 * Builds a report screen with a row of title-bar tabs over a ViewPager, one tab and one page per
 * report kind. onCreate decides which kinds exist from feature checks and fills viewArrayList and
 * fragments in the same order. Each tab is tagged with the class name of its page, so the two
 * lists can be matched by name. A tab click and a page swipe both end in changeTextColor, which
 * restyles every tab by its position and by whether its tag matches the chosen name. It also
 * forwards activity results and key presses to a handler or listener that a hosted page registers,
 * and reports page start and end to analytics.
 */
package com.renvenix.x431pro.activity.data;

import abbi.io.abbisdk.m0_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.KeyListenerHost;
import app.mine.SampleDsFragment;
import app.mine.ShareSampleDsFragment;
import app.report5.HealthReportFragment;
import app.report5.HealthReportFragment2;
import app.report5.PlaybackFragment;
import app.report5.RemoteReportFragment;
import app.report5.ReportFragment;
import app.util5.AppUtils;
import app.util5.ReportUtils;
import app.util5.NetworkUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import event.FileSelectedEvent;

import java.util.ArrayList;

import event.EventBus;

import host.ActivityHost;
import host.ActivityResultHandler;

import analytics.Analytics;

/**
 * The activity itself is the click target of every tab, through onClick, and the page-change
 * listener of the pager.
 */
public class ReportActivity extends BaseActivity implements ActivityHost, KeyListenerHost, ViewPager.OnPageChangeListener {
    public MyViewPager viewPager;
    /**
     * Each tab view carries, as its tag, the class name of the page it opens. simpleDataView and
     * shareSimpleDataView are bound only when simple data is enabled, and roxieReportView only
     * when roxieEnable is true; otherwise they stay null.
     */
    public TextView localReportView;
    public TextView adasReportView;
    public TextView remoteReportView;
    public TextView playbackView;
    public TextView simpleDataView;

    public TextView shareSimpleDataView;
    public TextView roxieReportView;

    /**
     * Tabs in display order. changeTextColor uses a tab's index here to choose first, middle or
     * last styling, so this list must follow the same feature rules and order as fragments.
     */
    public final ArrayList<TextView> viewArrayList = new ArrayList<>();
    /**
     * Pages in the same order as the listed tabs. The pager shows them by index, and
     * selectFragmentByName and onPageSelected map between that index and the class name.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public boolean roxieEnable = false;
    /**
     * Drawable resource ids for the three tab positions in normal and selected state, plus the two
     * text colours. All are resolved once in onCreate from the current theme and build flags.
     */
    public int firstTabNormalBackground;
    public int middleTabNormalBackground;
    public int lastTabNormalBackground;
    public int firstTabSelectedBackground;
    public int middleTabSelectedBackground;
    public int lastTabSelectedBackground;
    public int selectedTextColor;
    public int normalTextColor;
    /**
     * Set by a hosted page through setActivityResultHandler. When present, it receives every
     * result except request 10001.
     */
    public ActivityResultHandler resultHandler2 = null;
    /**
     * Listener registered by a hosted page; it sees each key press before the activity's own
     * handling.
     */
    public KeyListenerHost.OnKeyDownListener keyListener;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        roxieEnable = AppUtils.isRoxieEnabled(baseActivity);

        viewPager = (com.renvenix.x431pro.widget.MyViewPager) findViewById(R.id.pager);

        // The maxlite build gets its own title layout. Otherwise simple-data support picks the mm3
        // layout over the plain one, and the chosen view replaces the middle of the title bar.
        View layout = !GDApplication.maxlite ? AppUtils.isSimpleDataEnabled() ? layoutInflater.inflate(R.layout.layout_report_title_for_mm3, null) :
                layoutInflater.inflate(R.layout.layout_report_title, null) :
                layoutInflater.inflate(R.layout.layout_report_title_maxlite, null);
        resetTitleMiddleMenu(layout);
        setTitleRightMenus(0);

        localReportView = layout.findViewById(R.id.tv_local_report);
        localReportView.setOnClickListener(this);
        localReportView.setTag(HealthReportFragment2.class.getName());

        adasReportView = layout.findViewById(R.id.tv_adas_report);
        adasReportView.setOnClickListener(this);
        adasReportView.setTag(HealthReportFragment.class.getName());
        // The ADAS tab is visible only when online reports are allowed. The same check later
        // decides whether it and its page are added to the lists.
        if (ReportUtils.isOnlineReportAllowed()) {
            adasReportView.setVisibility(View.VISIBLE);
        } else {
            adasReportView.setVisibility(View.GONE);
        }

        remoteReportView = layout.findViewById(R.id.tv_remote_report);
        remoteReportView.setOnClickListener(this);
        remoteReportView.setTag(RemoteReportFragment.class.getName());
        // Hidden when remote reports are off; otherwise it keeps the visibility the layout gives
        // it.
        if (!AppUtils.isRemoteReportEnabled(baseActivity)) {
            remoteReportView.setVisibility(View.GONE);
        }

        playbackView = layout.findViewById(R.id.tv_playback);
        playbackView.setOnClickListener(this);
        playbackView.setTag(PlaybackFragment.class.getName());


        // The Roxie tab is bound only here, so roxieReportView is null whenever roxieEnable is
        // false, and the focus-adapt step checks for that.
        if (roxieEnable) {
            roxieReportView = layout.findViewById(R.id.tvRoxieReport);
            roxieReportView.setOnClickListener(this);
            roxieReportView.setVisibility(View.VISIBLE);
            roxieReportView.setTag(ReportFragment.class.getName());
        }

        // Both simple-data tabs are bound, given click handling and shown only in this case.
        if (AppUtils.isSimpleDataEnabled()) {
            simpleDataView = layout.findViewById(R.id.tv_simple_date);
            simpleDataView.setOnClickListener(this);
            simpleDataView.setVisibility(View.VISIBLE);
            simpleDataView.setTag(SampleDsFragment.class.getName());

            shareSimpleDataView = layout.findViewById(R.id.tv_share_simple_data);
            shareSimpleDataView.setOnClickListener(this);
            shareSimpleDataView.setVisibility(View.VISIBLE);
            shareSimpleDataView.setTag(ShareSampleDsFragment.class.getName());
        }

        // With simple data, playback and the two simple-data tabs come before Roxie; without it,
        // Roxie comes before playback. The fragment lists below use the same order. For example,
        // with every feature on, the tabs run local, ADAS, remote, playback, simple data, shared
        // simple data, Roxie.
        if (AppUtils.isSimpleDataEnabled()) {
            viewArrayList.add(localReportView);

            if (ReportUtils.isOnlineReportAllowed())
                viewArrayList.add(adasReportView);

            if (AppUtils.isRemoteReportEnabled(baseActivity))
                viewArrayList.add(remoteReportView);

            viewArrayList.add(playbackView);

            viewArrayList.add(simpleDataView);

            viewArrayList.add(shareSimpleDataView);

            if (roxieEnable)
                viewArrayList.add(roxieReportView);
        } else {
            viewArrayList.add(localReportView);

            if (ReportUtils.isOnlineReportAllowed())
                viewArrayList.add(adasReportView);
            if (AppUtils.isRemoteReportEnabled(baseActivity))
                viewArrayList.add(remoteReportView);

            if (roxieEnable)
                viewArrayList.add(roxieReportView);

            viewArrayList.add(playbackView);
        }

        // In focus-adapt mode the main tabs are put in the selected state; the simple-data tabs
        // are not touched. Focus moving right from the title bar's left button also lands on the
        // local-report tab.
        if (GDApplication.focusAdapt) {
            localReportView.setSelected(true);
            adasReportView.setSelected(true);
            playbackView.setSelected(true);
            remoteReportView.setSelected(true);
            if (roxieReportView != null)
                roxieReportView.setSelected(true);

            if (lanvoriaLeftButton != null)
                lanvoriaLeftButton.setNextFocusRightId(R.id.tv_local_report);
        }

        // Pages are created by class name, so getClass().getName() on each equals its tab's tag.
        // Remote and Roxie pages are created only when enabled and stay null otherwise.
        Fragment fragment1 = HealthReportFragment2.instantiate(baseActivity, HealthReportFragment2.class.getName());
        Fragment fragment2 = HealthReportFragment.instantiate(baseActivity, HealthReportFragment.class.getName());
        Fragment fragment3 = null;
        if (AppUtils.isRemoteReportEnabled(baseActivity))
            fragment3 = Fragment.instantiate(baseActivity, RemoteReportFragment.class.getName());
        Fragment fragment4 = null;
        if (roxieEnable)
            fragment4 = Fragment.instantiate(baseActivity, ReportFragment.class.getName());

        Fragment playbackFragment = Fragment.instantiate(baseActivity, PlaybackFragment.class.getName());


        Fragment sampleDsFragment = null;
        Fragment fragment6 = null;
        if (AppUtils.isSimpleDataEnabled()) {
            // The simple-data page gets an argument bundle naming this activity as its host.
            Bundle bundle5 = m0_2.bundleOf("activityName", "ReportActivity");
            sampleDsFragment = Fragment.instantiate(baseActivity, SampleDsFragment.class.getName(), bundle5);

            // Built directly rather than through instantiate; its class name still matches the tag
            // on shareSimpleDataView.
            fragment6 = new ShareSampleDsFragment();

        }

        // Mirrors the order of viewArrayList branch by branch, so index i in both lists refers to
        // the same report kind.
        if (AppUtils.isSimpleDataEnabled()) {
            fragments.add(fragment1);
            if (ReportUtils.isOnlineReportAllowed())
                fragments.add(fragment2);
            if (fragment3 != null)
                fragments.add(fragment3);
            fragments.add(playbackFragment);

            fragments.add(sampleDsFragment);

            fragments.add(fragment6);

            if (fragment4 != null) {
                fragments.add(fragment4);
            }
        } else {
            fragments.add(fragment1);
            if (ReportUtils.isOnlineReportAllowed())
                fragments.add(fragment2);
            if (fragment3 != null)
                fragments.add(fragment3);
            if (fragment4 != null) {
                fragments.add(fragment4);
            }
            fragments.add(playbackFragment);
        }

        // The adapter serves the fragments list to the pager. Registering this activity as
        // page-change listener makes swipes reach onPageSelected.
        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        //加载adapter
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);

        // Picks tab drawables and text colours by build flag, and the first matching branch wins.
        // In this throttle branch the pressed-named attributes serve the normal state and the
        // plain ones the selected state, the reverse of every other branch.
        if (GDApplication.throttle) {
            firstTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left_pressed);
            firstTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left);

            middleTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid_pressed);
            middleTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid);

            lastTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right_pressed);
            lastTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right);

            selectedTextColor = AppUtils.resolveAttrColor(baseActivity, R.attr.setting_normal_text_color);
            normalTextColor = this.getResources().getColor(R.color.white);
        } else if (GDApplication.showReportInHomePage) {
            firstTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left);
            firstTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left_pressed);

            middleTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid);
            middleTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid_pressed);

            lastTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right);
            lastTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right_pressed);

            selectedTextColor = AppUtils.resolveAttrColor(baseActivity, R.attr.mainTitleBackgroud);
            normalTextColor = this.getResources().getColor(R.color.black);
        } else if (GDApplication.magnetiProject) {
            firstTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left);
            firstTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left_pressed);

            middleTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid);
            middleTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid_pressed);

            lastTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right);
            lastTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right_pressed);

            selectedTextColor = this.getResources().getColor(R.color.white);
            normalTextColor = this.getResources().getColor(R.color.black);
        } else if (!GDApplication.tenantSwitchTwo) {
            firstTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left);
            firstTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left_pressed);

            middleTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid);
            middleTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid_pressed);

            lastTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right);
            lastTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right_pressed);

            selectedTextColor = AppUtils.resolveAttrColor(baseActivity, R.attr.lanvoria_theme_shade_font_color);
            View currentView = NetworkUtils.cachedView;
            normalTextColor = this.getResources().getColor(GDApplication.maximus5 ? R.color.tabhost_no_check: R.color.black);
        } else {
            firstTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left);
            firstTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_left_pressed);

            middleTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid);
            middleTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_mid_pressed);

            lastTabNormalBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right);
            lastTabSelectedBackground = AppUtils.resolveAttrResource(baseActivity, R.attr.diag_module_top_button_right_pressed);

            selectedTextColor = this.getResources().getColor(R.color.classic_red);
            normalTextColor = this.getResources().getColor(R.color.black);
        }
        // Styles the tabs with the local-report tab selected, matching the pager's first page at
        // index 0.
        changeTextColor((String) localReportView.getTag());

    }

    /**
     * Restyles every tab in viewArrayList. The tab whose tag equals name gets the selected
     * background, the selected text colour and the activated state; all others get the normal
     * ones. The background set depends only on index: with five tabs, index 0 uses the first-tab
     * drawables, index 4 the last-tab drawables and indexes 1 to 3 the middle ones. With a single
     * tab, index 0 takes the first-tab branch. name must not be null, since equals is called on
     * it.
     */
    public void changeTextColor(String name) {
        for (int i = 0; i < viewArrayList.size(); i++) {
            TextView view = viewArrayList.get(i);
            String tag = (String) view.getTag();
            int backGroundId = 0;
            if (i == 0) {
                if (name.equals(tag)) {
                    backGroundId = firstTabSelectedBackground;
                    view.setBackgroundResource(backGroundId);
                    view.setTextColor(selectedTextColor);
                    view.setActivated(true);
                } else {
                    backGroundId = firstTabNormalBackground;
                    view.setBackgroundResource(backGroundId);
                    view.setTextColor(normalTextColor);
                    view.setActivated(false);
                }
            } else if (i == viewArrayList.size() - 1) {
                if (name.equals(tag)) {
                    backGroundId = lastTabSelectedBackground;
                    view.setBackgroundResource(backGroundId);
                    view.setTextColor(selectedTextColor);
                    view.setActivated(true);
                } else {
                    backGroundId = lastTabNormalBackground;
                    view.setBackgroundResource(backGroundId);
                    view.setTextColor(normalTextColor);
                    view.setActivated(false);
                }
            } else {
                if (name.equals(tag)) {
                    backGroundId = middleTabSelectedBackground;
                    view.setBackgroundResource(backGroundId);
                    view.setTextColor(selectedTextColor);
                    view.setActivated(true);
                } else {
                    backGroundId = middleTabNormalBackground;
                    view.setBackgroundResource(backGroundId);
                    view.setTextColor(normalTextColor);
                    view.setActivated(false);
                }
            }

        }

    }

    /**
     * Always reports true to callers that ask whether this is an ADAS activity.
     */
    @Override
    public boolean isAdasActivity() {
        return true;
    }

    /**
     * Empty body, so a handler set through setActivityResultHandler stays registered until it is
     * replaced.
     */
    @Override
    public void releaseActivityResultHandler(long millisUntilFinished) {
    }

    /**
     * Only one handler is kept; a new call replaces the previous one.
     */
    @Override
    public void setActivityResultHandler(ActivityResultHandler handler) {
        this.resultHandler2 = handler;
    }

    /**
     * Request 10001 is handled here: a returned Uri is posted on the FileSelectedEvent bus with
     * code 2452. The method then returns without reaching the registered handler, even when no Uri
     * came back. Any other request goes to the registered handler if there is one, otherwise to
     * the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            if (data != null && data.getData() != null) {
                EventBus.get(FileSelectedEvent.class).
                        post(2452, data.getData());
            }
            return;
        }
        if (resultHandler2 != null)
            resultHandler2.onHostActivityResult(requestCode, resultCode, data);
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setKeyListener(OnKeyDownListener l) {
        keyListener = l;
    }

    /**
     * && binds before ||, so the base class handles the key only when there is no listener or the
     * listener returns false. A listener returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyListener != null && keyListener.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Restyles the tabs for the clicked tab's tag and moves the pager to the matching page. An id
     * outside the tabs leaves name null, so no restyle happens and selectFragmentByName finds no
     * match. When the page actually changes, the pager also calls onPageSelected, which restyles
     * again with the same name.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        String name = null;
        switch (v.getId()) {
            case R.id.tv_local_report:
                changeTextColor((String) localReportView.getTag());
                name = (String) localReportView.getTag();
                break;
            case R.id.tv_adas_report:
                changeTextColor((String) adasReportView.getTag());
                name = (String) adasReportView.getTag();
                break;
            case R.id.tv_remote_report:
                changeTextColor((String) remoteReportView.getTag());
                name = (String) remoteReportView.getTag();
                break;
            case R.id.tv_playback:
                changeTextColor((String) playbackView.getTag());
                name = (String) playbackView.getTag();
                break;
            case R.id.tv_simple_date:
                changeTextColor((String) simpleDataView.getTag());
                name = (String) simpleDataView.getTag();
                break;

            case R.id.tv_share_simple_data:
                changeTextColor((String) shareSimpleDataView.getTag());
                name = (String) shareSimpleDataView.getTag();
                break;

            case R.id.tvRoxieReport:
                changeTextColor((String) roxieReportView.getTag());
                name = (String) roxieReportView.getTag();
                break;
            default:
                break;
        }
        selectFragmentByName(name);
        // Reports the click to the analytics helper after the page switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Moves the pager to the first fragment whose class name equals fragmentName. With no match,
     * including null, the current page stays.
     */
    public void selectFragmentByName(String fragmentName) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            String name = f.getClass().getName();
            if (name.equals(fragmentName)) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    /**
     * Runs on swipes and on setCurrentItem from clicks. Because the page's class name doubles as
     * the tab tag, the tab row follows the page.
     */
    @Override
    public void onPageSelected(int position) {
        Fragment f = fragments.get(position);
        String name = f.getClass().getName();
        changeTextColor(name);
    }

    /**
     * Ends the analytics page view and turns swipe off while the activity is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd(this, "ReportActivity");
        setSwipeEnabled(false);
    }

    /**
     * Starts the analytics page view and turns swipe back on, pairing with onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(this, "ReportActivity");
        setSwipeEnabled(true);
    }
}
