/*
 * Builds a tabbed help screen whose custom title bar carries six tabs. Four tabs switch a
 * four-page pager, while the quick-start and user-manual tabs open documents through HelpDocs. Tab
 * clicks and page changes both go through highlightTab, so the highlighted tab follows the visible
 * page. Variant flags on GDApplication choose the title layout, the tutorial label, the about page
 * class, the coverage behaviour and the user-manual document. Hosted fragments can register a key
 * listener that gets first call on key presses, and a result handler that replaces the default
 * result handling.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.KeyListenerHost;
import app.util5.NetworkUtils;

import app.docs.HelpDocs;

import helppages.HelpAboutFragment;
import helppages.HelpAboutProFragment;
import helppages.NormalAnswerFragment;

import app.setting.MultiFragment;

import analytics.Analytics;

import host.ActivityHost;
import host.ActivityResultHandler;

import app.util5.AppUtils;

import java.util.ArrayList;

public class HelpActivityForLanvoria extends BaseActivity implements ActivityHost,
        ViewPager.OnPageChangeListener, KeyListenerHost {

    /**
     * Title-bar tabs, all looked up in the inflated title view rather than the content layout;
     * only the first four map to pager pages.
     */
    public TextView aboutTab;
    public TextView coverageTab;
    public TextView tutorialTab;
    public TextView faqTab;
    public TextView userManualTab;
    public TextView quickStartTab;
    public MyViewPager helpPager;
    public ActivityResultHandler activityResultListener = null;
    public OnKeyDownListener keyListener = null;
    /**
     * Pager pages in adapter order: index 0 is MultiFragment, 1 the coverage web view, 2 an about
     * fragment and 3 NormalAnswerFragment. Tab positions refer to these indexes.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_2);
        helpPager = findViewById(R.id.help_pager);
        helpPager.setScrollable(false);

        View titleView;
        // Three title layouts are possible: the first flag wins over the second, and the default
        // layout is used when neither is set.
        if(GDApplication.maxlite){
            titleView = layoutInflater.inflate(R.layout.layout_help_title_maxlite, null);
        } else {
            if (GDApplication.maximus5) {
                titleView = layoutInflater.inflate(R.layout.layout_help_title_lanvoria2023, null);
            } else {
                titleView = layoutInflater.inflate(R.layout.layout_help_title, null);
            }
        }
        // The six tabs below are found inside this title view, so each tab id must exist in all
        // three layouts or the listener calls fail on null.
        resetTitleMiddleMenu(titleView);
        setTitleRightMenus(0);
        aboutTab = titleView.findViewById(R.id.tv_about);
        aboutTab.setOnClickListener(this);
        coverageTab = titleView.findViewById(R.id.tv_coverage);
        coverageTab.setOnClickListener(this);
        tutorialTab = titleView.findViewById(R.id.tv_tutorial);
        tutorialTab.setOnClickListener(this);
 			// Only the label changes; the tab still opens pager page 2.
 			if(GDApplication.howToTutorial) {
 		        tutorialTab.setText(R.string.how_to);
 		    }
        faqTab = titleView.findViewById(R.id.tv_faq);
        faqTab.setOnClickListener(this);
        quickStartTab = titleView.findViewById(R.id.tv_quick_start);
        quickStartTab.setOnClickListener(this);
        userManualTab = titleView.findViewById(R.id.tv_user_manual);
        userManualTab.setOnClickListener(this);

        // The selected state is separate from the activated state that highlightTab sets, so this
        // marks no tab as current.
        if (GDApplication.focusAdapt) {
            aboutTab.setSelected(true);
            coverageTab.setSelected(true);
            tutorialTab.setSelected(true);
            faqTab.setSelected(true);
            quickStartTab.setSelected(true);
            userManualTab.setSelected(true);
        }

        Fragment fragment = Fragment.instantiate(baseActivity, MultiFragment.class.getName());
        fragments.add(fragment);

        String url =  AppUtils.getCoverageUrl(baseActivity);
        fragment = Fragment.instantiate(baseActivity, WebViewFragment.class.getName(),
                WebViewFragment.buildArguments(url));
        fragments.add(fragment);

        Class<? extends Fragment> aboutFragment;
        // Either tutorial flag swaps in the pro about page at index 2.
        if (GDApplication.howToTutorial || GDApplication.altTutorial){
            aboutFragment = HelpAboutProFragment.class;
        } else {
            aboutFragment = HelpAboutFragment.class;
        }
        fragment = Fragment.instantiate(baseActivity, aboutFragment.getName());
        fragments.add(fragment);

        fragment = Fragment.instantiate(baseActivity, NormalAnswerFragment.class.getName());
        fragments.add(fragment);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        helpPager.setAdapter(adapter);
        helpPager.addOnPageChangeListener(this);
        // With four pages, the farthest page from any position is 3 away, which is within 6, so
        // every page stays loaded while switching.
        helpPager.setOffscreenPageLimit(6);
        // Matches the highlight to the pager's initial page 0.
        highlightTab(0);
    }

    @Override
    public final void releaseActivityResultHandler(long millisUntilFinished) {

    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler listener) {
        activityResultListener = listener;
    }

    /**
     * While a handler is registered, the base class never sees the result; it handles results only
     * when no handler is set.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener != null) {
            activityResultListener.onHostActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void setKeyListener(OnKeyDownListener listener) {
        keyListener = listener;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class handles the key only when no listener is set or the listener returns
        // false.
        if (keyListener != null) {
            if (keyListener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public final void onResume() {
        // Resume and pause pair the analytics page start and end and switch swiping on and off
        // together.
        super.onResume();
        Analytics.onPageStart(this, "HelpActivityForLanvoria");
        setSwipeEnabled(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Analytics.onPageEnd(this, "HelpActivityForLanvoria");
        setSwipeEnabled(false);
    }

    /**
     * Resets all six tabs to the unselected look. It then gives the tab for position 0 to 3 the
     * pressed background and colour and marks that tab activated. Example: position 2 gives the
     * tutorial tab the middle pressed background, while position 4 or higher returns after the
     * reset with no tab activated. The quick-start and user-manual tabs are only ever reset.
     */
    public final void highlightTab(int position) {
        // The normal text colour is a fixed colour resource chosen by a variant flag, unlike the
        // pressed colour further down.
        int normal = GDApplication.maximus5 ? R.color.tabhost_no_check : R.color.black ;
        // The left, middle and right background attributes follow the tabs' places in the bar,
        // with about first and user manual last.
        aboutTab.setBackgroundResource(AppUtils.getAttrResourceId
                (baseActivity, R.attr.diag_module_top_button_left));
        aboutTab.setTextColor(getResources().getColor(normal));
        aboutTab.setActivated(false);
        coverageTab.setBackgroundResource(AppUtils.getAttrResourceId
                (baseActivity, R.attr.diag_module_top_button_mid));
        coverageTab.setTextColor(getResources().getColor(normal));
        coverageTab.setActivated(false);
        tutorialTab.setBackgroundResource(AppUtils.getAttrResourceId
                (baseActivity, R.attr.diag_module_top_button_mid));
        tutorialTab.setTextColor(getResources().getColor(normal));
        tutorialTab.setActivated(false);
        faqTab.setBackgroundResource(AppUtils.getAttrResourceId
                (baseActivity, R.attr.diag_module_top_button_mid));
        faqTab.setTextColor(getResources().getColor(normal));
        faqTab.setActivated(false);
        quickStartTab.setBackgroundResource(AppUtils.getAttrResourceId
                (baseActivity, R.attr.diag_module_top_button_mid));
        quickStartTab.setTextColor(getResources().getColor(normal));
        quickStartTab.setActivated(false);
        userManualTab.setBackgroundResource(AppUtils.getAttrResourceId
                (baseActivity, R.attr.diag_module_top_button_right));
        userManualTab.setTextColor(getResources().getColor(normal));
        userManualTab.setActivated(false);

        // Resolved from a theme attribute, so the pressed colour follows the current theme while
        // the normal colour does not.
        int pressed = AppUtils.getAttrResourceId(baseActivity, R.attr.lanvoria_theme_shade_font_color);
        View tab;
        switch (position) {
            case 0:
                aboutTab.setBackgroundResource(AppUtils.getAttrResourceId
                        (baseActivity, R.attr.diag_module_top_button_left_pressed));
                aboutTab.setTextColor(getResources().getColor(pressed));
                tab = aboutTab;
                break;
            case 1:
                coverageTab.setBackgroundResource(AppUtils.getAttrResourceId
                        (baseActivity, R.attr.diag_module_top_button_mid_pressed));
                coverageTab.setTextColor(getResources().getColor(pressed));
                tab = coverageTab;
                break;
            case 2:
                tutorialTab.setBackgroundResource(AppUtils.getAttrResourceId
                        (baseActivity, R.attr.diag_module_top_button_mid_pressed));
                tutorialTab.setTextColor(getResources().getColor(pressed));
                tab = tutorialTab;
                break;
            case 3:
                faqTab.setBackgroundResource(AppUtils.getAttrResourceId
                        (baseActivity, R.attr.diag_module_top_button_mid_pressed));
                faqTab.setTextColor(getResources().getColor(pressed));
                tab = faqTab;
                break;
            default:
                return;
        }
        tab.setActivated(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // The four page tabs call highlightTab before setCurrentItem; if the page changes,
        // onPageSelected then highlights the same position again with the same result.
        switch (v.getId()) {
            case R.id.tv_about:
                highlightTab(0);
                helpPager.setCurrentItem(0);
                break;
            case R.id.tv_coverage:
                // Under this flag, the coverage tab opens TestableModelsActivity and leaves the
                // current page and highlight unchanged.
                if(GDApplication.maxlite){
                    TestableModelsActivity.launchFromFunction(HelpActivityForLanvoria.this);
                }else{
                    highlightTab(1);
                    helpPager.setCurrentItem(1);
                }
                break;
            case R.id.tv_tutorial:
                highlightTab(2);
                helpPager.setCurrentItem(2);
                break;
            case R.id.tv_faq:
                highlightTab(3);
                helpPager.setCurrentItem(3);
                break;
            case R.id.tv_quick_start:
                // A tap that isFastDoubleClick rejects, given 1500 and this tab's id, is tracked
                // but opens nothing.
                if (AppUtils.isFastDoubleClick(1500, R.id.tv_quick_start)) {
                    // Each early return tracks the click itself, so every path records it exactly
                    // once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                HelpDocs.openDocument
                        (this, "quickstart_", getString(R.string.help_quick_start));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case R.id.tv_user_manual:
                if (AppUtils.isFastDoubleClick(1500, R.id.tv_user_manual)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The first matching case picks the document prefix. It checks a variant flag
                // together with a Build.MODEL marker, then another variant flag with a pro device,
                // and otherwise falls back to the plain user-manual prefix.
                if (GDApplication.maxlite && Build.MODEL.contains("MAXLITEA")){
                    HelpDocs.openDocument
                            (this, "user_manual_a_", getString(R.string.help_user_manual));
                } else if(GDApplication.maxflex && NetworkUtils.isProDevice()){
                    HelpDocs.openDocument
                            (this, "user_manual_pro", getString(R.string.help_user_manual));
                }  else  {
                    HelpDocs.openDocument
                            (this, "user_manual_", getString(R.string.help_user_manual));
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public final void onPageScrolled
            (int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Keeps the highlighted tab in line with the page, whatever moved it.
        highlightTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
