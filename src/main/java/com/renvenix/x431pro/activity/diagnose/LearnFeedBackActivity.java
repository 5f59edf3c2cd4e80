/*
 * A two-page feedback screen, with WantFeedbackFragment at position 0 and
 * LearnFeedBackListFragment at position 1, in a MyViewPager fed by FragmentListPagerAdapter.
 * Tapping either tab area moves the pager. Page changes from swipes or taps reach onPageSelected,
 * which calls updateTabState to color the active tab and show its underline. A red dot on the
 * record tab appears when the "adas_feedback_red" preference is true and hides once page 1 opens
 * with a non-empty feedback list. The back key is offered to the page-0 fragment first.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.diagnose.ui2.LearnFeedBackListFragment;
import app.diagnose.ui2.WantFeedbackFragment;

import prefs.PreferenceHelper;

import app.util5.AppUtils;

public class LearnFeedBackActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public LearnFeedBackListFragment recordFragment;
    public WantFeedbackFragment feedbackFragment;
    public MyViewPager pager;
    public FragmentListPagerAdapter pagerAdapter;
    public TextView feedbackTab;
    public TextView recordTab;
    public ImageView recordRedDot;
    public ImageView feedbackBottom;
    public ImageView recordBottom;

    /**
     * List order sets the page positions: index 0 is feedback and index 1 is record.
     * updateTabState, onPageSelected and onKeyDown all depend on this order.
     */
    public final ArrayList fragments = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.LaunchTheme_DarkGray);
        setHeadBackground(R.drawable.simulation_title_bg);
        setContentView(R.layout.learn_feedback);
        setTitle(R.string.learn_feedback);
        feedbackTab = findViewById(R.id.i_want_feedback);
        recordTab = findViewById(R.id.feedback_record);
        ((RelativeLayout) findViewById(R.id.i_want_feedback_area)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.feedback_record_area)).setOnClickListener(this);
        pager = findViewById(R.id.pager);
        recordRedDot = findViewById(R.id.feedback_record_red);
        feedbackBottom = findViewById(R.id.i_want_feedback_bottom);
        recordBottom = findViewById(R.id.feedback_record_bottom);

        // Fragment.instantiate creates each page through its no-argument constructor, and both
        // pages are created before the adapter is built.
        feedbackFragment = (WantFeedbackFragment) Fragment.instantiate(baseActivity, WantFeedbackFragment.class.getName());
        fragments.add(feedbackFragment);
        recordFragment = (LearnFeedBackListFragment) Fragment.instantiate(baseActivity, LearnFeedBackListFragment.class.getName());
        fragments.add(recordFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // Called before the listener and adapter are set, so page 0's tab styling does not depend
        // on a page-selected callback.
        updateTabState(0);
        pager.addOnPageChangeListener(this);
        pager.setAdapter(pagerAdapter);
        // A missing key reads as false, so the dot stays hidden.
        if (PreferenceHelper.getInstance(baseActivity).getBoolean("adas_feedback_red", false)) {
            recordRedDot.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        updateTabState(arg0);
        // The dot is hidden only when the list already has entries; an empty or unloaded list
        // leaves it visible. The preference itself is not changed here.
        if (arg0 == 1) {
            if (recordFragment != null) {
                if (recordFragment.feedBackList != null && recordFragment.feedBackList.size() > 0) {
                    recordRedDot.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 用来修改tab下面条的状态，position = 0 表示在第一页 position = 1 表示第二页
     */
    public final void updateTabState(int position) {
        // Any position other than 0 or 1 leaves both tabs unchanged.
        switch (position) {
            case 0:
                //第一页
                feedbackTab.setTextColor(AppUtils.getAttrColor(baseActivity, R.attr.mainTitleBackgroud));
                recordTab.setTextColor(getResources().getColor(R.color.black));
                feedbackBottom.setVisibility(View.VISIBLE);
                recordBottom.setVisibility(View.GONE);
                break;
            case 1:
                //第二页
                feedbackTab.setTextColor(getResources().getColor(R.color.black));
                recordTab.setTextColor(AppUtils.getAttrColor(baseActivity, R.attr.mainTitleBackgroud));
                feedbackBottom.setVisibility(View.GONE);
                recordBottom.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View arg0) {
        // setCurrentItem fires onPageSelected when the page changes, so tab styling updates
        // through that callback rather than here.
        switch (arg0.getId()) {
            case R.id.feedback_record_area:
                pager.setCurrentItem(1);
                break;
            case R.id.i_want_feedback_area:
                pager.setCurrentItem(0);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the fragment at index 0 is asked, even when the record page is showing.
            if (fragments != null && fragments.size() >= 1) {
                // If that fragment consumes the key, the activity's own back handling is skipped.
                if (((BaseFragment) fragments.get(0)).onKeyDown(keyCode, event)) {
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
