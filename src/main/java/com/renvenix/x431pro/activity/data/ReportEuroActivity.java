/*
 * Shows the same report pages as ReportActivity in a ViewPager, but labels them through a sliding
 * tab strip fed by upper-case titles instead of a row of title-bar tabs. onCreate builds fragments
 * and tabs as parallel lists under the same feature checks, hands both to the adapter and binds
 * the strip to the pager. Activity results and key presses are forwarded to a handler or listener
 * that a hosted page registers.
 */
package com.renvenix.x431pro.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.KeyListenerHost;
import app.common.ThemeUtils;
import app.report5.HealthReportFragment;
import app.report5.HealthReportFragment2;
import app.report5.PlaybackFragment;
import app.report5.RemoteReportFragment;
import app.report5.ReportFragment;
import app.util5.AppUtils;
import app.util5.ReportUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import event.FileSelectedEvent;

import java.util.ArrayList;

import event.EventBus;

import host.ActivityHost;
import host.ActivityResultHandler;

import analytics.Analytics;

public class ReportEuroActivity extends BaseActivity implements ActivityHost, KeyListenerHost, ViewPager.OnPageChangeListener {
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;

    /**
     * Pages in display order; tabs holds the matching title at the same index.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> tabs = new ArrayList<>();

    public boolean roxieEnable = false;


    /**
     * Set by a hosted page; it receives every result except request 10001.
     */
    public ActivityResultHandler resultHandler3 = null;
    public KeyListenerHost.OnKeyDownListener keyListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_euro);
        roxieEnable = AppUtils.isRoxieEnabled(baseActivity);
        viewPager = findViewById(R.id.pager);

        Fragment fragment1 = Fragment.instantiate(baseActivity, HealthReportFragment2.class.getName());
        Fragment fragment2 = Fragment.instantiate(baseActivity, HealthReportFragment.class.getName());
        Fragment fragment3 = null;
        if (AppUtils.isRemoteReportEnabled(baseActivity))
            fragment3 = Fragment.instantiate(baseActivity, RemoteReportFragment.class.getName());
        Fragment fragment4 = null;
        if (roxieEnable)
            fragment4 = Fragment.instantiate(baseActivity, ReportFragment.class.getName());
        Fragment playbackFragment = Fragment.instantiate(baseActivity, PlaybackFragment.class.getName());

        // Emptied first so titles line up with fragments by index. The order is health report,
        // then ADAS when online reports are allowed, remote when enabled, Roxie when enabled, and
        // playback last. For example, with only online reports allowed there are three pages:
        // health, ADAS, playback.
        tabs.clear();
        fragments.add(fragment1);
        tabs.add(baseActivity.getString(R.string.health_report).toUpperCase());

        if (ReportUtils.isOnlineReportAllowed()) {
            fragments.add(fragment2);
            tabs.add(baseActivity.getString(R.string.adas_report).toUpperCase());
        }


        // The title is added before the fragment here, but both still land at the same index.
        if (fragment3 != null) {
            tabs.add(baseActivity.getString(R.string.remote_report).toUpperCase());
            fragments.add(fragment3);
        }

        if (fragment4 != null) {
            fragments.add(fragment4);
            tabs.add(baseActivity.getString(R.string.tab_menu_roxie_report).toUpperCase());
        }

        fragments.add(playbackFragment);
        tabs.add(baseActivity.getString(R.string.playback).toUpperCase());

        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // Titles are attached to the adapter before it is set on the pager.
        mAdapter.titles = tabs;
        //加载adapter
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);


        // The strip is bound after the adapter is set. This activity also registers as the strip's
        // page-change listener, and the text and indicator take the theme colour.
        tabStrip = findViewById(R.id.table);
        tabStrip.setTabBackgroundNormal(R.drawable.textview_shape_translucent15_euro2024);
        tabStrip.setShouldExpand(false);
        tabStrip.setViewPager(viewPager);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setTextColorResource(ThemeUtils.getThemeColor(this));
        tabStrip.setIndicatorColorResource(ThemeUtils.getThemeColor(this));
        tabStrip.setSameWidth(true);


        // getDimension returns pixels as a float, and the cast truncates it for the right margin
        // between tabs.
        int marginRight = (int) GDApplication.instance.getResources().getDimension(com.chad.library.R.dimen.dp_10);
        tabStrip.setTabMarginRight(marginRight);
        setTitle(R.string.my_report);

    }


    @Override
    public boolean isAdasActivity() {
        return true;
    }

    @Override
    public void releaseActivityResultHandler(long millisUntilFinished) {
    }

    @Override
    public void setActivityResultHandler(ActivityResultHandler handler) {
        this.resultHandler3 = handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same routing as ReportActivity: request 10001 posts a returned Uri with code 2452 and
        // stops. Other requests go to the registered handler or to the base class.
        if (requestCode == 10001) {
            if (data != null && data.getData() != null) {
                EventBus.get(FileSelectedEvent.class).
                        post(2452, data.getData());
            }
            return;
        }
        if (resultHandler3 != null)
            resultHandler3.onHostActivityResult(requestCode, resultCode, data);
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setKeyListener(OnKeyDownListener l) {
        keyListener = l;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A listener returning true consumes the key; otherwise the base class handles it.
        return keyListener != null && keyListener.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    /**
     * No per-page work is done here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded under the same page name as ReportActivity. Swipe is off while paused and
        // turned back on in onResume.
        Analytics.onPageEnd(this, "ReportActivity");
        setSwipeEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(this, "ReportActivity");
        setSwipeEnabled(true);
    }
}
