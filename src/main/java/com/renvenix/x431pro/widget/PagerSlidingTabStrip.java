/*
 * A horizontally scrolling strip of tabs is kept in step with a ViewPager. setViewPager needs a
 * pager that already has an adapter; it installs the shared PageListener and calls populateTabs,
 * which builds one tab per adapter page, styles them through updateTabSelection and
 * updateTabStyles, and scrolls to the current page after the next layout pass. As the pager moves,
 * PageListener updates currentPosition and positionOffset, scrolls the strip with scrollToChild
 * and invalidates it so onDraw can repaint the indicator and the dividers. Tabs whose title
 * matches the purchase or store string are intercepted: tapping them or scrolling onto them opens
 * another screen instead of showing their page.
 */
package com.renvenix.x431pro.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.p0_2;
import display.DensityUtils;
import app.evralix.EvraLixManager;
import app.util5.NetworkUtils;
import prefs.PreferenceHelper;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.common.LoginHelper;

import java.util.Locale;

@SuppressLint("NewApi")
public class PagerSlidingTabStrip extends HorizontalScrollView {
	
	/**
	 * The order matters: the constructor reads index 0 as the text size and index 1 as the text
	 * color.
	 */
	public static final int[] TEXT_APPEARANCE_ATTRS = { android.R.attr.textSize,android.R.attr.textColor};
	public final Context context;

	/**
	 * A single instance is installed on the pager by setViewPager, so the strip occupies the
	 * pager's listener slot.
	 */
	public final PageListener pageListener = new PageListener();

	/**
	 * Receives the pager callbacks that PageListener forwards, because the pager's own listener
	 * slot is taken by pageListener.
	 */
	public ViewPager.OnPageChangeListener delegatePageListener;

	public final LinearLayout tabsContainer;
	public ViewPager viewPager;
	public int tabCount;

	/**
	 * currentPosition and positionOffset are written by PageListener and onRestoreInstanceState
	 * and read by onDraw to place the indicator.
	 */
	public int currentPosition = 0;
	public float positionOffset = 0;

	public final Paint indicatorPaint;
	public final Paint dividerPaint;

	/**
	 * -1 means no background for unselected tabs, and updateTabSelection then clears it to 0.
	 */
	public int tabBackgroundNormal = -1;
	public int indicatorColor = 0xFF666666;
	public int underlineColor = 0x1A000000;
	public int dividerColor = 0x1A000000;

	public boolean shouldExpand = false;
	public boolean allCaps = true;

	public int scrollOffset = 0;
	public int indicatorHeight = 8;
	public int underlineHeight = 2;
	public int dividerPadding = 12;
	public int tabPaddingLeftRight = 15;
	public int tabPaddingTop = 5;
	public int tabMarginRight = 0;
	public int dividerWidth = 1;

	public int textSize = 20;
	public int textColor = 0xFF666666;
	public int textStyle = Typeface.BOLD;

	public boolean isDividerPaddingShow = true;

	/**
	 * Last value passed to scrollTo, so scrollToChild can skip repeated scrolls to the same spot.
	 */
	public int lastScrollX = 0;

	public int tabBackground = R.drawable.background_tab;

	/**
	 * Zero means no cap; a positive value is applied last in populateTabs, so it overrides the 580
	 * cap set by customize.
	 */
	public final int maxTabWidth;
	public boolean sameWidth = false;
	public boolean isFromMultiPage = false;
	public boolean carIconTitleTheme = false;
	public boolean isUseCustomTabLayout = true;
	public boolean fixedTabWidth = false;
	public int tabTextWidth = 0;
	public int customize = 0;
	public int theme = 0;

	public Locale locale;
	/**
	 * One LayoutParams object is shared by every tab TextView it is applied to, so changing it
	 * (setTabMarginRight, populateTabsWithWidth, the sameWidth pass) affects all of those tabs.
	 */
	public RelativeLayout.LayoutParams tabTextLayoutParams;
	public final LinearLayout.LayoutParams tabLayoutParams;
	public final LinearLayout.LayoutParams expandedTabLayoutParams;

	/**
	 * 由适配器提供页签图标的接口
	 *
	 */
	public interface TabIconProvider {
		/**
		 * 获取页签图标,资源ID
		 *
		 * @return 页签图标,资源ID
		 */
		int getIconResId();
	}

	// @formatter:off
	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		// 初始化文字居中位置为(屏幕的中间)
		this.context = context;
		// The title is bottom-aligned under tenantSwitchTwo and centered otherwise; under throttle
		// it also gets 3 dp side margins.
		tabTextLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (GDApplication.tenantSwitchTwo) {
			tabTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {
			tabTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		if (GDApplication.throttle)
			tabTextLayoutParams.setMargins(DensityUtils.dpToPx(3.0F), 0, DensityUtils.dpToPx(3.0F), 0);
		// 让页签容器填满视口
		setFillViewport(true);
		// 允许自定义控件调用onDraw方法
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setGravity(Gravity.CENTER_VERTICAL);

		ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, 0);
		tabsContainer.setLayoutParams(params);
		addView(tabsContainer);

		// The hard-coded defaults are first converted from dp (and sp for the text size) to
		// pixels, then overridden below by any XML attributes. XML values therefore win, and
		// tabPaddingTop stays a plain pixel count.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		scrollOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		underlineHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPaddingLeftRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
		dividerWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
		textSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, textSize, dm);

		// get system attrs (android:textSize and android:textColor)

		TypedArray a = context.obtainStyledAttributes(attrs,
				TEXT_APPEARANCE_ATTRS);

		// Both attributes fall back to the converted defaults when they are absent from the
		// layout.
		textSize = a.getDimensionPixelSize(0, textSize);
		textColor = a.getColor(1, textColor);

		a.recycle();

		// get custom attrs (indices into the PagerSlidingTabStrip styleable)

		a = context.obtainStyledAttributes(attrs, com.renvenix.x431.diag.R.styleable.PagerSlidingTabStrip);

		// The numbers are indices into the PagerSlidingTabStrip styleable, and each one falls back
		// to the field's current value.
		indicatorColor = a.getColor(2, indicatorColor);
		underlineColor = a.getColor(11, underlineColor);
		dividerColor = a.getColor(0, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(3, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(12, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(1, dividerPadding);
		tabPaddingLeftRight = a.getDimensionPixelSize(9, tabPaddingLeftRight);
		tabBackground = a.getResourceId(7, tabBackground);
		shouldExpand = a.getBoolean(5, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(4, scrollOffset);
		allCaps = a.getBoolean(10, allCaps);
		isUseCustomTabLayout = a.getBoolean(6, isUseCustomTabLayout);
		// Read without a fallback field, so maxTabWidth is 0 unless the attribute is set.
		maxTabWidth = a.getDimensionPixelSize(8, 0);

		a.recycle();

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);

		tabLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		expandedTabLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
		// Taken from the current configuration; it is only used for the manual upper-casing in
		// updateTabStyles.
		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
	}

	// @formatter:on
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Use this instead of setting a listener on the pager directly, which would replace
		// pageListener and stop the strip from following the pager.
		this.delegatePageListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;

		// populateTabs reads the adapter count and titles at once, so the adapter must already be
		// attached.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		pager.setOnPageChangeListener(pageListener);

		populateTabs();
	}

	/**
	 * Rebuilds every tab from the adapter. An adapter that implements TabIconProvider gets
	 * ImageButtons; getIconResId takes no position, so every tab shows the same icon. Any other
	 * adapter gets an inflated layout whose tab_textview shows the page title. The later styling
	 * steps are ordered so that the last one applied wins.
	 */
	public final void populateTabs() {
		tabsContainer.removeAllViews();

		tabCount = viewPager.getAdapter().getCount();

		for (int i = 0; i < tabCount; i++) {
			String title = null;
			if (viewPager.getAdapter() instanceof TabIconProvider) {
				int resId = ((TabIconProvider) viewPager.getAdapter())
						.getIconResId();
				ImageView imageButton = new ImageButton(getContext());
				imageButton.setImageResource(resId);
				addTab(i, imageButton);
				continue;
			} else {
				// A null page title throws here, because toString is called on it.
				title = viewPager.getAdapter().getPageTitle(i).toString();
			}
			View ruleView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(isUseCustomTabLayout? R.layout.pagersliding_tab_layout:R.layout.pagersliding_tab_layout_normal, null);
			TextView textVIew = ruleView.findViewById(R.id.tab_textview);
			if (tabMarginRight != 0 || GDApplication.throttle)
				textVIew.setLayoutParams(tabTextLayoutParams);
			textVIew.setText(title);
			// The context is cast to Activity here, so under pro3s the strip must be hosted in an
			// Activity. The cap is applied only when the screen is narrower than 1920 px, the
			// network is down, and the title is not the bind-reward string.
			if (GDApplication.pro3s
					&& !title.equals(context.getResources().getString(
							R.string.bind_reward_alipay_way))
					&& DensityUtils.getScreenSize((Activity) context)[0] < 1920
					&& !NetworkUtils.isNetworkConnected()) {
				textVIew.setMaxWidth(200);
			} else if (fixedTabWidth && (GDApplication.throttle || Build.MODEL.contains("PAD VII"))) {
				textVIew.setWidth(300);
			}
			// The 14 sp size here can be set again by the mrAdaptation check below; both paths end
			// at 14 sp.
			if(GDApplication.tenantSwitchTwo){
				textVIew.setText(title.toUpperCase());
				textVIew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}else {
				textVIew.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			//限制字体大小
			if (GDApplication.mrAdaptation&&(EvraLixManager.isToolMini() ||EvraLixManager.isKob2Model())){
				textVIew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			textVIew.setGravity(Gravity.CENTER);
			textVIew.setPadding(tabPaddingLeftRight, tabPaddingTop, tabPaddingLeftRight, tabPaddingTop);
			textVIew.setSingleLine();
			if (tabTextWidth != 0) {
				textVIew.setWidth(tabTextWidth);
			}
			// Added before the customize and maxTabWidth caps below, which still change the same
			// TextView afterwards. For example, customize 1 with maxTabWidth 400 leaves a cap of
			// 400.
			addTab(i, (ruleView));
			if (customize != 0) {
				if (customize == 1) {
					textVIew.setMaxWidth(580);
				}
			}
			if (maxTabWidth > 0) {
				textVIew.setMaxWidth(maxTabWidth);
			}
		}
		if (sameWidth) {
			int maxWidth = 0;
			for (int i = 0; i < tabCount; i++) {
				View v = tabsContainer.getChildAt(i);
				// Mode 0 is UNSPECIFIED, so each tab reports its natural width. With widths 120,
				// 90 and 150, maxWidth ends at 150.
				int spec = MeasureSpec.makeMeasureSpec(0, 0);
				v.measure(spec, spec);
				int w = v.getMeasuredWidth();
				if (w > maxWidth) {
					// A new shared params object with the tab's width is made each time a wider
					// tab is found. After the example widths it holds 150, and updateTabSelection
					// later applies it when tabMarginRight or throttle is set.
					if (GDApplication.adas1 ) {
						tabTextLayoutParams = new RelativeLayout.LayoutParams(
								w, LayoutParams.WRAP_CONTENT);
						tabTextLayoutParams
								.addRule(RelativeLayout.CENTER_IN_PARENT);
					}
					maxWidth = w;
				}
			}

			for (int i = 0; i < tabCount; i++) {
				View ruleView = tabsContainer.getChildAt(i);
				TextView tabTextview = ruleView.findViewById(R.id.tab_textview);
				// The whole tab's measured width becomes the minimum width of its text view, so
				// narrower titles grow to match the widest tab.
				if (tabTextview != null)
					tabTextview.setMinimumWidth(maxWidth);

			}
		}
		// Selection styling runs before updateTabStyles, so any tab that updateTabStyles restyles
		// ends with its text color.
		updateTabSelection(viewPager.getCurrentItem());
		updateTabStyles();

		// Child left edges are not known until layout, so the scroll to the current page waits for
		// the next global layout. The listener removes itself, so it runs once for each populate
		// call.
		getViewTreeObserver().addOnGlobalLayoutListener(

		new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
            @Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}

				currentPosition = viewPager.getCurrentItem();
				scrollToChild(PagerSlidingTabStrip.this, currentPosition, 0);

			}
		});

	}

	/**
	 * A simpler rebuild that gives every title the same pixel width. It assumes the adapter
	 * supplies titles and has no icon or sameWidth handling. It also sets tabPaddingLeftRight to 1
	 * for good, which later selection and style passes reuse.
	 */
	public final void populateTabsWithWidth(int width) {
		tabsContainer.removeAllViews();
		tabCount = viewPager.getAdapter().getCount();
		this.tabPaddingLeftRight = 1;
		for (int i = 0; i < tabCount; i++) {
			String title = viewPager.getAdapter().getPageTitle(i).toString();
			View ruleView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(isUseCustomTabLayout? R.layout.pagersliding_tab_layout:R.layout.pagersliding_tab_layout_normal, null);
			TextView textVIew = ruleView.findViewById(R.id.tab_textview);
			// This changes the shared params object, so every tab using it now gets 1 px margins
			// on all sides.
			tabTextLayoutParams.setMargins(1, 1, 1, 1);
			if (tabMarginRight != 0 || GDApplication.throttle)
				textVIew.setLayoutParams(tabTextLayoutParams);
			textVIew.setText(title);
			textVIew.setWidth(width);
			textVIew.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textVIew.setGravity(Gravity.CENTER);
			textVIew.setSingleLine();
			addTab(i, (ruleView));

		}
		updateTabSelection(viewPager.getCurrentItem());
		updateTabStyles();
		getViewTreeObserver().addOnGlobalLayoutListener(

		new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
            @Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}

				currentPosition = viewPager.getCurrentItem();
				scrollToChild(PagerSlidingTabStrip.this, currentPosition, 0);

			}
		});

	}

	/**
	 * The click order is fixed. In UpgradeActivity the login screen opens first and handling
	 * continues. When a subscription is available, the click is only tracked and no page changes.
	 * A purchase tab starts the default screen and reports usage, a store tab opens the renewal
	 * shop, and any other tab switches the pager to its position.
	 */
	public final void addTab(final int position, final View tab) {

		// 设定页签获得焦点，在按钮被点击的时候，页签得到焦点
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (context instanceof UpgradeActivity) {
					LoginHelper.startLoginActivity(context);
				}
				if (AppUtils.isSubscriptionAvailable()){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (isPurchaseTab(tab)) {
					PreferenceHelper.getInstance(context).putBoolean(
							"refresh_diagnostics", true);
					HomeFragment2.sInstance.startDefault();
					UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
							PreferenceHelper.getInstance(context).getString(
									"serialNo"), context.getResources()
									.getString(R.string.purchase));
				} else if (isStoreTab(PagerSlidingTabStrip.this, tab)){
					PreferenceHelper.getInstance(context).putBoolean(
							"refresh_diagnostics", true);
					HomeFragment2.sInstance.openRenewalShop(PreferenceHelper.getInstance(context).getString("serialNo"));
				} else {
					viewPager.setCurrentItem(position);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The expanded params have weight 1, so the tabs share the container width equally instead
		// of wrapping their content.
		if (shouldExpand)
			tabsContainer.addView(tab, position, expandedTabLayoutParams);
		else
			tabsContainer.addView(tab, position, tabLayoutParams);
	}

	/**
	 * Matches the exact displayed text against the purchase string. Icon tabs and layouts without
	 * tab_textview never match.
	 */
	public final boolean isPurchaseTab(View tab) {
		boolean result = false;
		TextView textView = tab.findViewById(R.id.tab_textview);
		if (textView != null) {
			Resources res = this.getResources();
			if (textView.getText().equals(res.getString(R.string.purchase)))
				result = true;
		}
		return result;
	}

	/**
	 * Static so PageListener can pass the strip explicitly. The store string always matches; the
	 * subscription-service string counts only when the tab theme is enabled.
	 */
	public static boolean isStoreTab(PagerSlidingTabStrip strip, View tab) {
		boolean result = false;
		TextView textView = tab.findViewById(R.id.tab_textview);
		if (textView != null) {
			Resources res = strip.getResources();
			if (textView.getText().equals(res.getString(R.string.store)))
				return true;
			if (AppUtils.isTabThemeEnabled(GDApplication.appContext)
					&& textView.getText().equals(
							res.getString(R.string.subscription_service)))
				result = true;
		}
		return result;
	}

	/**
	 * Always targets the third tab (index 2). It does nothing when there are fewer than three tabs
	 * or when that tab's layout has no red_textview.
	 */
	public final void setRedDotVisible(boolean isVisible) {
		View view = tabsContainer.getChildAt(2);
		if (view == null)
			return;
		View textView = view.findViewById(R.id.red_textview);
		if (textView == null)
			return;
		textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * tabsContainer is never null after construction, but getChildAt(0) is null when no tabs
	 * exist, so at least one tab is needed.
	 */
	public final void setFirstTabVisibility(int visibility) {
		if (tabsContainer != null) {
			tabsContainer.getChildAt(0).setVisibility(visibility);
		}
	}

	/**
	 * Shows the page of the tab at position (the pager must be set) and marks that tab.
	 */
	public final void selectTab(int position) {
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
		// The styling update runs even when no pager is set yet.
		updateTabSelection(position);
	}

	/**
	 * Marks the tab at position as selected and styles all the others as unselected. Theme 1 uses
	 * a fixed white-text style and returns early. Otherwise the selected tab's look is chosen by
	 * the first matching branch: carIconTitleTheme, tab theme, HD Pro edition, underline theme,
	 * tenantSwitchTwo, then the default drawable.
	 */
	public final void updateTabSelection(int position) {
		if (theme == 1) {
			//新主题
			for (int i = 0; i < tabCount; i++) {
				View ruleView = tabsContainer.getChildAt(i);
				TextView textView = ruleView.findViewById(R.id.tab_textview);
				TextView redView = ruleView.findViewById(R.id.red_textview);
				if (textView == null)
					continue;
				// Clearing the parent's minimum height lets the 10 px vertical padding below set
				// the tab height in this theme.
				if (textView.getParent() != null)
					((View) textView.getParent()).setMinimumHeight(0);
				textView.setGravity(Gravity.CENTER);
				if (i == position) {
					// 选中页签
					textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					textView.setTextColor(Color.parseColor("#ffffff"));
					textView.setBackgroundResource(R.drawable.rectangle_bk_14);
				} else {
					textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					textView.setTextColor(Color.parseColor("#ffffff"));
					textView.setBackgroundResource(R.drawable.rectangle_bk_0);
				}
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				textView.setPadding(30, 10, 30, 10);

				textView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
				textView.setSingleLine();
				textView.requestFocus();
			}

			return;
		}
		for (int i = 0; i < tabCount; i++) {
			View ruleView = tabsContainer.getChildAt(i);
			TextView textView = ruleView.findViewById(R.id.tab_textview);
			TextView redView = ruleView.findViewById(R.id.red_textview);
			if (textView == null)
				continue;
			textView.setGravity(Gravity.CENTER);
			// The shared params are skipped while the red dot is visible, so the text view keeps
			// its own layout params next to the dot.
			if ((tabMarginRight != 0 || GDApplication.throttle)
					&& (redView == null || redView.getVisibility() != View.VISIBLE))
				textView.setLayoutParams(tabTextLayoutParams);
			if (i == position) {
				// 选中页签
				if (!GDApplication.throttle)
					textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				if (carIconTitleTheme) {
					textView.setTextColor(GDApplication.throttle ? getResources().getColor(AppUtils.getThemeResourceId(context, R.attr.setting_normal_text_color)) : getResources().getColor(R.color.black));
					// The background is chosen by position: the first tab gets the left piece, the
					// last the right piece, and the rest the middle piece. A single tab is both,
					// and i == 0 is checked first, so it gets the left piece.
					if (i == 0)
						textView.setBackgroundResource(AppUtils.getThemeResourceId(context, R.attr.diag_module_top_button_left));
					else if (i == tabCount - 1)
						textView.setBackgroundResource(AppUtils.getThemeResourceId(context, R.attr.diag_module_top_button_right));
					else
						textView.setBackgroundResource(AppUtils.getThemeResourceId(context, R.attr.diag_module_top_button_mid));
				} else if (AppUtils.isTabThemeEnabled(context)) {
					textView.setTextColor(0xFF666666);
					textView.setTypeface(AppUtils.applyBoldTypeface(context, Typeface.DEFAULT_BOLD));
					textView.setBackground(null);
				} else {
					textView.setTextColor(Color.WHITE);
					if (AppUtils.isHdProEdition(context)) {
						textView.setBackgroundResource(R.drawable.tab_selected_bg_hdpro);
					} else {
						if (GDApplication.underlineTabTheme && !isFromMultiPage) {
							// With underlineTabTheme on, the tab layout must contain under_lilne,
							// since the returned view is used without a null check.
							View line = ruleView.findViewById(R.id.under_lilne);
							line.setVisibility(View.VISIBLE);
							line.setBackgroundColor(this.getResources().getColor(R.color.white));
							ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
							textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
							layoutParams.height = this.getResources().getDimensionPixelOffset(R.dimen.dp_1);
							line.setLayoutParams(layoutParams);
							textView.setTextColor(this.getResources().getColor(R.color.white));
						} else if (GDApplication.tenantSwitchTwo){
							textView.setAllCaps(true);
							textView.setBackgroundColor(context.getResources().getColor(R.color.euro2024_red));
						} else {
							textView.setBackgroundResource(com.launch.core.R.drawable.tab_selected_bg);
						}
					}
				}
			} else {
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				// 未选中页签
				if (carIconTitleTheme) {
					textView.setTextColor(Color.WHITE);
					if (i == 0)
						textView.setBackgroundResource(AppUtils.getThemeResourceId(context, R.attr.diag_module_top_button_left_pressed));
					else if (i == tabCount - 1)
						textView.setBackgroundResource(AppUtils.getThemeResourceId(context, R.attr.diag_module_top_button_right_pressed));
					else
						textView.setBackgroundResource(AppUtils.getThemeResourceId(context, R.attr.diag_module_top_button_mid_pressed));
				} else {
					textView.setTextColor(0xFF666666);
					if(tabBackgroundNormal != -1){
						if(GDApplication.padxPro){
							textView.setBackgroundResource(0);
						}else {
							if (GDApplication.tenantSwitchTwo) {
								textView.setAllCaps(true);
								textView.setTextColor(Color.WHITE);
								textView.setBackgroundResource(R.drawable.textview_shape_translucent15_euro2024);
							}else {
								textView.setBackgroundResource(tabBackgroundNormal);
							}
						}
					}else{
						textView.setBackgroundResource(0);
					}
				}
				// This runs after the background branch above, so these colors replace the grey or
				// white chosen there.
				if (GDApplication.underlineTabTheme && !isFromMultiPage) {
					textView.setTextColor(this.getResources().getColor(R.color.tabhost_no_check));
					textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					View line = ruleView.findViewById(R.id.under_lilne);
					line.setVisibility(View.GONE);
				}else if (GDApplication.blueTabTextTheme){
					textView.setTextColor(this.getResources().getColor(R.color.textcolr_002c77));
				}
			}
			textView.setPadding(tabPaddingLeftRight, tabPaddingTop,
					tabPaddingLeftRight, tabPaddingTop);

			textView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
			textView.setSingleLine();
			textView.requestFocus();
			// Applied last, so a purchase tab's text is red whether or not it is selected, except
			// under throttle or the blue text theme.
			if (isPurchaseTab(ruleView) && !GDApplication.throttle && !GDApplication.blueTabTextTheme) {
				textView.setTextColor(getResources().getColor(R.color.red));
			}
		}
	}

	/**
	 * Restyles only children that are themselves TextViews. ImageButton icon tabs, and inflated
	 * layouts whose root is not a TextView, are skipped. Font size, color and padding come from
	 * the fields, so setters that change those fields call this to apply them to existing tabs.
	 */
	public final void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);

			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				if (tabMarginRight != 0 || GDApplication.throttle)
					tab.setLayoutParams(tabTextLayoutParams);
				//modify padx pro theme
				if(GDApplication.padxPro){
					tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				}else {
					tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
				//限制字体大小
				if (GDApplication.mrAdaptation&&(EvraLixManager.isToolMini() ||EvraLixManager.isKob2Model())){
					tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}
				if (!GDApplication.throttle)
					tab.setTypeface(null, textStyle);
				tab.setTextColor(textColor);

				tab.setPadding(tabPaddingLeftRight, tabPaddingTop,
						tabPaddingLeftRight, tabPaddingTop);
				// setAllCaps() is only available from API 14, so the upper case
				// is made manually if we are on a pre-ICS-build
				if (allCaps) {
					// From API 14 setAllCaps changes only how the text is shown. Older builds
					// replace the text itself with an upper-case copy in the stored locale.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						tab.setAllCaps(true);
					} else {
						tab.setText(tab.getText().toString()
								.toUpperCase(locale));
					}
				}
				tab.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
				tab.setSingleLine();
				tab.requestFocus();
			}
		}

	}

	/**
	 * Scrolls the strip so that the tab identified by <code>position</code>
	 * starts at the scroll offset.
	 *
	 * @param slidingTabStrip
	 *            strip to scroll
	 * @param position
	 *            tab position
	 * @param offset
	 *            scroll offset
	 */
	public static void scrollToChild(PagerSlidingTabStrip slidingTabStrip, int position, int offset) {
		// With no tabs there is nothing to scroll to. onDraw uses the same guard.
		if (slidingTabStrip.tabCount == 0) {
			return;
		}

		// If the child does not exist yet, the offset alone is used as the target.
		int newScrollX = offset;
		if (slidingTabStrip.tabsContainer.getChildAt(position) != null)
			newScrollX = slidingTabStrip.tabsContainer.getChildAt(position).getLeft()
					+ offset;
		// The first tab at rest stays flush at 0. In every other case the tab is moved
		// scrollOffset pixels in from the left edge. For example, left 300 + offset 40 −
		// scrollOffset 52 gives 288.
		if (position > 0 || offset > 0) {
			newScrollX -= slidingTabStrip.scrollOffset;
		}

		if (newScrollX != slidingTabStrip.lastScrollX) {
			slidingTabStrip.lastScrollX = newScrollX;
			slidingTabStrip.scrollTo(newScrollX, 0);
		}
	}

	/**
	 * Skipped in the layout editor and when no tabs exist; otherwise currentPosition must name an
	 * existing child.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}

		final int height = getHeight();

		// draw indicator line

		indicatorPaint.setColor(indicatorColor);

		// default: line below current tab
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// if there is an offset, start interpolating left and right coordinates
		// between current and next tab
		if (positionOffset > 0f && currentPosition < tabCount - 1) {

			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();

			lineLeft = p0_2.blend(1f, positionOffset, lineLeft, (nextTabLeft * positionOffset));
			lineRight = p0_2.blend(1f, positionOffset, lineRight, (nextTabRight * positionOffset));
		}

		// The indicator is drawn only when the tab theme is enabled; the dividers below do not
		// depend on it.
		if(AppUtils.isTabThemeEnabled(context))
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height,
				indicatorPaint);

		indicatorPaint.setColor(underlineColor);

		// draw divider
		if (isDividerPaddingShow) {
			dividerPaint.setColor(dividerColor);
			// One divider sits at the right edge of each tab except the last, inset by
			// dividerPadding at top and bottom. Four tabs give three lines.
			for (int i = 0; i < tabCount - 1; i++) {
				View tab = tabsContainer.getChildAt(i);
				canvas.drawLine(tab.getRight(), dividerPadding,
						tab.getRight(), height - dividerPadding, dividerPaint);
			}
		}
	}

	/**
	 * Follows the pager for the strip. It records the scroll position, scrolls and redraws the
	 * strip, keeps the pager off purchase and store pages, and forwards all other callbacks to
	 * delegatePageListener.
	 */
	public final class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// position is the page at the left of the current scroll. When it is the purchase tab,
			// the pager is pushed back to the last recorded page and nothing is updated or
			// forwarded.
			if (isPurchaseTab(tabsContainer.getChildAt(position))) {
				viewPager.setCurrentItem(currentPosition);
				return;
			} else if (isStoreTab(PagerSlidingTabStrip.this, tabsContainer.getChildAt(position))) {
				PreferenceHelper.getInstance(context).putBoolean(
						"refresh_diagnostics", true);
				HomeFragment2.sInstance.openRenewalShop(PreferenceHelper.getInstance(context).getString("serialNo"));
				UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
						PreferenceHelper.getInstance(context).getString(
								"serialNo"), context.getResources().getString(
								R.string.store));
				// After the shop opens and use is reported, the pager returns to the previous
				// page, so the store page is never shown.
				viewPager.setCurrentItem(currentPosition);
				return;
			}
			currentPosition = position;
			PagerSlidingTabStrip.this.positionOffset = positionOffset;
			if (tabsContainer.getChildAt(position) != null) {
				// The offset within the page is turned into pixels of the current tab. For
				// example, 0.5 of a 200 px tab scrolls 100 px further.
				scrollToChild(PagerSlidingTabStrip.this, position,
						(int) (positionOffset * tabsContainer.getChildAt(position)
								.getWidth()));
				invalidate();
				if (delegatePageListener != null) {
					delegatePageListener.onPageScrolled(position,
							positionOffset, positionOffsetPixels);
				}
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once scrolling stops, the strip snaps to the settled page with no partial offset.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(PagerSlidingTabStrip.this,
						viewPager.getCurrentItem(), 0);
			}

			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Purchase and store pages are swallowed: the delegate is not told and the selected
			// styling stays on the previous tab.
			if (isPurchaseTab(tabsContainer.getChildAt(position))) {
				return;
			}else if (isStoreTab(PagerSlidingTabStrip.this, tabsContainer.getChildAt(position))) {
				return;
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
			// A failure while styling is printed instead of being thrown back into the pager
			// callback.
			try {
				updateTabSelection(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void setIsdividerPaddingShow(boolean isdividerPaddingShow) {
		this.isDividerPaddingShow = isdividerPaddingShow;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public int getIndicatorColor() {
		return this.indicatorColor;
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public int getIndicatorHeight() {
		return indicatorHeight;
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public int getUnderlineColor() {
		return underlineColor;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		this.dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public int getDividerColor() {
		return dividerColor;
	}

	/**
	 * Rebuilds the tabs at once, so the pager must already be set.
	 */
	public void setSameWidth(boolean sameWidth) {
		this.sameWidth = sameWidth;
		populateTabs();
	}

	public void setFromMultiPage(boolean isFromMultiPage) {
		this.isFromMultiPage = isFromMultiPage;
	}

	public void setCarIconTitleTheme(boolean useCarIconTitle) {
		this.carIconTitleTheme = useCarIconTitle;
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	/**
	 * Only the right margin is set; the other three become 0, replacing any 3 dp side margins from
	 * the constructor for every tab that uses the shared params.
	 */
	public void setTabMarginRight(int tabMarginRight) {
		this.tabMarginRight = tabMarginRight;
		tabTextLayoutParams.setMargins(0, 0, tabMarginRight, 0);
	}

	public int getUnderlineHeight() {
		return underlineHeight;
	}

	public void setDividerPadding(int dividerPaddingPx) {
		this.dividerPadding = dividerPaddingPx;
		invalidate();
	}

	public int getDividerPadding() {
		return dividerPadding;
	}

	public void setScrollOffset(int scrollOffsetPx) {
		this.scrollOffset = scrollOffsetPx;
		invalidate();
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	/**
	 * Tabs added earlier keep the params they were added with; only tabs added later get the new
	 * choice.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		requestLayout();
	}

	public boolean getShouldExpand() {
		return shouldExpand;
	}

	/**
	 * Takes effect on the next updateTabStyles call, as do setTabBackground and setTabPaddingTop
	 * below.
	 */
	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
	}

	public void setTextSize(int textSizePx) {
		Context context = getContext();
		Resources resources = context == null ? Resources.getSystem() : context.getResources();
		// The argument is converted as sp, not used as pixels. For example, 14 at a scaled density
		// of 2 gives 28 px.
		this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizePx, resources.getDisplayMetrics());
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTabBackground(int resId) {
		this.tabBackground = resId;
	}

	public int getTabBackground() {
		return tabBackground;
	}

	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPaddingLeftRight = paddingPx;
		updateTabStyles();
	}

	public void setTabPaddingTop(int paddingPx) {
		this.tabPaddingTop = paddingPx;
	}

	public int getTabPaddingLeftRight() {
		return tabPaddingLeftRight;
	}

	/**
	 * Holds only the current tab position. It is written after the superclass state and read back
	 * in the same order.
	 */
	public static class SavedState extends BaseSavedState {
		public int position;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in) {
			super(in);
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(position);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	/**
	 * A value of 1 switches updateTabSelection to its alternate styling; any other value uses the
	 * default branches.
	 */
	public void setThemeType(int theme) {
		this.theme = theme;
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		// The cast expects the SavedState produced by onSaveInstanceState. The restored position
		// is what onDraw uses for the indicator.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.position;
		requestLayout();
	}

	public void setTabBackgroundNormal(int tabBackgroundNormal) {
		this.tabBackgroundNormal = tabBackgroundNormal;
	}

	/**
	 * Customize 1 sets 25 px horizontal and 10 px vertical padding, and populateTabs caps titles
	 * at 580 px, so this must be called before the tabs are built.
	 */
	public void setCustomize(int customize) {
		this.customize = customize;
		if (customize == 1) {
			this.tabPaddingLeftRight = 25;
			this.tabPaddingTop = 10;
		}

	}

	/**
	 * Takes effect in populateTabs only under throttle or on a device whose model name contains
	 * "PAD VII", where each title gets a fixed 300 px width.
	 */
	public void setTabWidth(boolean b) {
		this.fixedTabWidth = b;
	}

	/**
	 * Zero leaves titles at their natural width; any other value is set as a fixed width in
	 * populateTabs.
	 */
	public void setTabTextWidth(int width) {
		tabTextWidth = width;
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.position = currentPosition;
		return savedState;
	}

	/**
	 * 获取Tab页面布局
	 */
	public LinearLayout getTabsContainer() {
		return tabsContainer;
	}
}
