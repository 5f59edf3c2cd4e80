/*
 * Shows one ADAS page per stored serial number in a swipeable pager with a tab strip in the title
 * bar. onCreate builds the title views, then loadFragments fills the fragments and pageTitles
 * lists, then setupViewPager gives both lists to the adapter, so loadFragments must run before
 * setupViewPager. A receiver for serial-number change broadcasts is registered on create and
 * unregistered on destroy. The back key goes to the fragment on the current page before the
 * default handling.
 */
package com.renvenix.x431pro.activity.ADAS;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import adas2.AdasFragment;

import adaslistener.SerialNoChangedReceiver;

import binding.BindingUtils;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.AdasUpgradeActivity;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import display.DensityUtils;

import app.common.LoginHelper;

import prefs.PreferenceHelper;

import java.util.ArrayList;

import app.util5.AdasActivationManager;
import app.util5.AppUtils;

public class AdasActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener {
   public static final int defaultCode = 0;
   public final ArrayList extraFragments = new ArrayList();
   /**
    * Pages in display order. Each index matches pageTitles and the pager position, which onKeyDown
    * relies on to find the current fragment.
    */
   public final ArrayList fragments = new ArrayList();
   public ImageView modelSettingView;
   public final ArrayList pageTitles = new ArrayList();
   public SerialNoChangedReceiver serialNoReceiver;
   public PagerSlidingTabStrip tabStrip;
   public MyViewPager viewPager;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(com.renvenix.x431.R.layout.activity_data);
      View titleMiddleView = this.layoutInflater.inflate(com.renvenix.x431.R.layout.layout_adas_title_middle, null);
      this.resetTitleMiddleMenu(titleMiddleView);
      this.tabStrip = titleMiddleView.findViewById(com.renvenix.x431.R.id.tabs);
      this.tabStrip.setShouldExpand(false);
      this.tabStrip.setOnPageChangeListener(this);
      this.tabStrip.setIsdividerPaddingShow(false);
      // The tab size is converted from pixels to sp first. The throttle theme then replaces it
      // with a pixel size read from a library dimension.
      int textSize = DensityUtils.pxToSp(this.baseActivity, this.getResources().getDimension(com.renvenix.x431.R.dimen.textsize_normal_M));
      this.tabStrip.setTextSize(textSize);
      if (GDApplication.isThrottle) {
         this.tabStrip.setCarIconTitleTheme(true);
         this.tabStrip.setTextSize(this.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
      }

      this.tabStrip.updateTabSelection(0);
      // The model-setting button exists only when this binding check passes. Otherwise
      // modelSettingView stays null and no click can reach the model-setting branch of onClick.
      if (BindingUtils.isEnabled(this.baseActivity, "OLATBEx")) {
         View titleRightView = this.layoutInflater.inflate(com.renvenix.x431.R.layout.layout_adas_title_right, null);
         this.modelSettingView = titleRightView.findViewById(com.renvenix.x431.R.id.iv_model_setting);
         this.resetTitleRightMenu(titleRightView);
         this.modelSettingView.setOnClickListener(this);
      }

      this.loadFragments();
      this.setupViewPager();
      // Both serial-number change actions reach the same receiver, which is given this activity.
      IntentFilter filter = new IntentFilter("login_change_serialno");
      filter.addAction("changeSerialnum");
      this.serialNoReceiver = new SerialNoChangedReceiver(this);
      this.baseActivity.registerReceiver(this.serialNoReceiver, filter);
      if (GDApplication.isThrottle) {
         this.contentView.setBackgroundResource(AppUtils.resolveAttrResource(this.baseActivity, com.renvenix.x431.R.attr.home_page_bg));
      }

   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      super.onClick(v);
      // The upgrade screen opens only for the model-setting icon and only after the login check
      // passes. Click tracking runs afterwards for every view.
      if (v.getId() == com.renvenix.x431.R.id.iv_model_setting && LoginHelper.checkLogin(this.baseActivity, 1)) {
         Intent intent = new Intent(this.baseActivity, AdasUpgradeActivity.class);
         intent.putExtra("isDialog", false);
         this.startActivity(intent);
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();

      // Android throws when unregistering a receiver that is not registered, and any such error is
      // ignored here.
      try {
         if (this.serialNoReceiver != null) {
            this.baseActivity.unregisterReceiver(this.serialNoReceiver);
         }
      } catch (Exception e) {
      }

   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // The key goes to the fragment at the pager's current position. With no serial numbers
      // stored, the list is empty and the default handling runs.
      if (this.fragments != null && !this.fragments.isEmpty() && ((BaseFragment)this.fragments.get(this.viewPager.getCurrentItem())).onKeyDown(keyCode, event)) {
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   public final void onPageScrollStateChanged(int arg0) {
   }

   @Override
   public final void onPageScrolled(int arg0, float arg1, int arg2) {
   }

   @Override
   public final void onPageSelected(int arg0) {
   }

   public final void loadFragments() {
      this.fragments.clear();
      this.extraFragments.clear();
      this.pageTitles.clear();
      // Missing preferences read as empty strings, and an empty serial adds no page.
      String carSerialNo = PreferenceHelper.getInstance(this.baseActivity).getString("carSerialNo", "");
      String heavydutySerialNo = PreferenceHelper.getInstance(this.baseActivity).getString("heavydutySerialNo", "");
      // The passenger page (adasType 0) comes first. With both serials stored, the commercial page
      // (adasType 1) is at index 1. With only one serial stored, its page is at index 0.
      if (!TextUtils.isEmpty(carSerialNo)) {
         BaseFragment adasFragment = new AdasFragment();
         Bundle bundle = new Bundle();
         bundle.putString("serialNo", carSerialNo);
         bundle.putInt("adasType", 0);
         adasFragment.setBundle(bundle);
         this.fragments.add(adasFragment);
         this.pageTitles.add(this.getString(com.renvenix.x431.R.string.adas_for_passenger));
      }

      // The heavy-duty page is also left out when heavy-duty serials are unsupported, even if one
      // is stored.
      if (!TextUtils.isEmpty(heavydutySerialNo) && !AdasActivationManager.isHdSerialUnsupported(this.baseActivity)) {
         BaseFragment adasFragment = new AdasFragment();
         Bundle bundle = new Bundle();
         bundle.putString("serialNo", heavydutySerialNo);
         bundle.putInt("adasType", 1);
         adasFragment.setBundle(bundle);
         this.fragments.add(adasFragment);
         this.pageTitles.add(this.getString(com.renvenix.x431.R.string.adas_for_commercial));
      }

   }

   public final void setupViewPager() {
      this.viewPager = this.findViewById(com.renvenix.x431.R.id.pager);
      this.viewPager.setScrollable(true);
      FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), this.fragments);
      adapter.titles = this.pageTitles;
      this.viewPager.setAdapter(adapter);
      this.tabStrip.setViewPager(this.viewPager);
      this.tabStrip.setSameWidth(true);
      this.viewPager.addOnPageChangeListener(this);
      // The pager always opens on the first page, and with no fragments it is simply empty.
      this.viewPager.setCurrentItem(0);
   }
}
