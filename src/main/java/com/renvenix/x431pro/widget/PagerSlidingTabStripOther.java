/*
 * A horizontally scrolling tab strip that mirrors a ViewPager's pages. setViewPager installs the
 * inner PageChangeDispatcher as the pager's listener and calls populateTabs, which adds one tab
 * per adapter page to tabsContainer, styles it and scrolls to the current page once layout is
 * done. While pages scroll, the dispatcher records currentPosition and positionOffset, moves the
 * strip through scrollToChild, redraws, and passes each event on to the optional pageListener. On
 * selection it restyles the tabs through highlightSelectedTab. The static flags
 * GDApplication.tenantSwitchTwo and GDApplication.throttle change margins, anchoring and colours
 * throughout.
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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

@SuppressLint("NewApi")
public class PagerSlidingTabStripOther extends HorizontalScrollView {
    public ViewPager viewPager;
    /**
     * The index order matters: the constructor reads index 0 as the text size and index 1 as the
     * text colour from the array this produces.
     */
    public static final int[] TEXT_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor};
    /**
     * Optional outside listener; setViewPager makes the dispatcher the pager's listener, so this
     * is the only way other code still receives page events.
     */
    public ViewPager.OnPageChangeListener pageListener;

    public final PageChangeDispatcher pageChangeDispatcher = new PageChangeDispatcher();

    /**
     * Holds one child per tab, at the index equal to its page position; scrolling, drawing and
     * styling all look children up by that index.
     */
    public final LinearLayout tabsContainer;
    /**
     * The two shared LinearLayout params objects are passed to every tab, so the margins addTab
     * sets on them apply to all tabs alike.
     */
    public final LinearLayout.LayoutParams tabLayoutParams;
    /**
     * Attached to tab text views only when tabMarginRight is nonzero or throttle is set;
     * setTabMarginRight edits its right margin.
     */
    public final RelativeLayout.LayoutParams tabTextLayoutParams;
    public final LinearLayout.LayoutParams expandedTabLayoutParams;

    public final Paint indicatorPaint;
    /**
     * Stroke width comes from strokeWidth after the constructor scales it to pixels.
     */
    public final Paint dividerPaint;

    /**
     * Page index from the last onPageScrolled; it is also what SavedState keeps across recreation.
     */
    public int currentPosition = 0;
    public float positionOffset = 0.0F;

    public int indicatorColor = -10066330;
    public int underlineColor = 436207616;
    public int dividerColor = 436207616;

    public boolean shouldExpand = false;
    public boolean allCaps = true;

    /**
     * The constructor rescales these defaults to pixels with applyDimension, then lets XML
     * attributes replace them; tabPaddingTop and tabMarginRight are never rescaled and are used as
     * raw pixels.
     */
    public int scrollOffset = 0;
    public int indicatorHeight = 8;
    public int underlineHeight = 2;
    public int dividerPadding = 12;
    public int tabPaddingLeftRight = 15;
    public int tabPaddingTop = 5;
    public int tabMarginRight = 0;
    public int strokeWidth = 1;
    public int textSize = 20;
    public int textColor = -10066330;
    public int tabTextStyle = 1;
    /**
     * Last x passed to scrollTo; scrollToChild skips the call when the new target equals it.
     */
    public int lastScrollX = 0;
    public int tabBackground = R.drawable.background_tab;

    /**
     * When true, populateTabs gives every tab text view a minimum width equal to the widest tab.
     */
    public boolean sameWidth = false;
    public boolean useTabLayout = true;
    /**
     * Set only by populateTabs; while it is 0, onDraw and scrollToChild do nothing.
     */
    public int tabCount;
    public Locale locale;

    public final Context context;

    public boolean showDividers = true;

    /**
     * Order matters: defaults are scaled first, then android textSize/textColor and the
     * PagerSlidingTabStrip styleable override them, so XML values win over the built-in defaults.
     */
    public PagerSlidingTabStripOther(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        this.tabTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tenant flag picks the rule that places tab text inside its RelativeLayout parent.
        if (GDApplication.tenantSwitchTwo) {
            this.tabTextLayoutParams.addRule(12);
        } else {
            this.tabTextLayoutParams.addRule(13);
        }
        // Stretches the container to at least the strip's width, so weighted tabs can fill the
        // strip when shouldExpand is set.
        this.setFillViewport(true);
        // Without this, onDraw, which paints the dividers, would not be called for this container.
        this.setWillNotDraw(false);

        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setGravity(16);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerParams.setMargins(0, 0, 0, 0);
        this.tabsContainer.setLayoutParams(containerParams);
        this.addView(this.tabsContainer);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();


        this.scrollOffset = (int) TypedValue.applyDimension(1,
                this.scrollOffset, displayMetrics);
        this.indicatorHeight = (int) TypedValue.applyDimension(1,
                this.indicatorHeight, displayMetrics);

        this.underlineHeight = (int) TypedValue.applyDimension(1,
                this.underlineHeight, displayMetrics);

        this.dividerPadding = (int) TypedValue.applyDimension(1,
                this.dividerPadding, displayMetrics);

        this.tabPaddingLeftRight = (int) TypedValue.applyDimension(1,
                this.tabPaddingLeftRight,  displayMetrics);

        this.strokeWidth = (int) TypedValue.applyDimension(1,
                this.strokeWidth, displayMetrics);

        // Text size is in sp: the default 20 becomes 40 px at a scaled density of 2.0.
        this.textSize =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSize, displayMetrics);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        // getDimensionPixelSize already returns pixels, so an XML size replaces the scaled default
        // without further conversion.
        this.textSize = typedArray.getDimensionPixelSize(0, this.textSize);
        this.textColor = typedArray.getColor(1, this.textColor);
        // Each TypedArray is recycled before the variable is reused for the second attribute set.
        typedArray.recycle();

        // Styleable entries are read by position, and each falls back to the value already held in
        // its field.
        typedArray = context.obtainStyledAttributes(attrs, com.renvenix.x431.diag.R.styleable.PagerSlidingTabStrip);
        this.indicatorColor = typedArray.getColor(2, this.indicatorColor);
        this.underlineColor = typedArray.getColor(11, this.underlineColor);
        this.dividerColor = typedArray.getColor(0, this.dividerColor);
        this.indicatorHeight = typedArray.getDimensionPixelSize(3, this.indicatorHeight);
        this.underlineHeight = typedArray.getDimensionPixelSize(12, this.underlineHeight);
        this.dividerPadding = typedArray.getDimensionPixelSize(1, this.dividerPadding);
        this.tabPaddingLeftRight = typedArray.getDimensionPixelSize(9, this.tabPaddingLeftRight);
        this.tabBackground = typedArray.getResourceId(7, this.tabBackground);

        this.shouldExpand = typedArray.getBoolean(5, this.shouldExpand);
        this.scrollOffset = typedArray.getDimensionPixelSize(4, this.scrollOffset);
        this.allCaps = typedArray.getBoolean(10, this.allCaps);
        this.useTabLayout = typedArray.getBoolean(6, this.useTabLayout);
        typedArray.recycle();

        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStrokeWidth((float) this.strokeWidth);
        this.tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1.0 splits the container's leftover width evenly among tabs when shouldExpand is
        // set.
        this.expandedTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        // The field is still unset here, so the configuration locale is always taken;
        // updateTabStyles uses it to upper-case text on old SDKs.
        if (this.locale == null) {
            this.locale = this.getResources().getConfiguration().locale;
        }

    }

    /**
     * Wires the tab to select its page, applies the tenant-dependent right margin and inserts it
     * at index position.
     */
    public final void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Runs for every click from an UpgradeActivity context, before the ignore check.
                if (context instanceof UpgradeActivity) {
                    NetworkUtils.handleTabClick((Activity) context);
                }
                // When the click is ignored the page is not changed, but the click is still
                // tracked.
                if (AppUtils.shouldIgnoreClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                viewPager.setCurrentItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // These raw pixel margins are written to the shared params objects, so the last value set
        // holds for every tab.
        if (GDApplication.tenantSwitchTwo) {
            this.expandedTabLayoutParams.setMargins(0, 0, 5, 0);
            this.tabLayoutParams.setMargins(0, 0, 5, 0);
        } else {
            this.expandedTabLayoutParams.setMargins(0, 0, 40, 0);
            this.tabLayoutParams.setMargins(0, 0, 40, 0);
        }
        // shouldExpand is read only here, so changing it later does not alter tabs already added.
        this.tabsContainer.addView(tab, position, this.shouldExpand ? this.expandedTabLayoutParams : this.tabLayoutParams);
    }

    /**
     * Rebuilds every tab from the adapter. viewPager must be set and have an adapter. In title
     * mode every getPageTitle result must be non-null.
     */
    public final void populateTabs() {
        // Clearing first lets the method be called again, as setSameWidth does, without
        // duplicating tabs.
        this.tabsContainer.removeAllViews();
        this.tabCount = this.viewPager.getAdapter().getCount();

        // getIconResId takes no position, so every icon tab shows the same image.
        if (viewPager.getAdapter() instanceof IconPagerAdapter) {
            for (int i = 0; i < this.tabCount; ++i) {
                int icon = ((IconPagerAdapter) viewPager.getAdapter()).getIconResId();
                ImageButton imageview = new ImageButton(this.getContext());
                imageview.setImageResource(icon);
                this.addTab(i, imageview);
            }

        } else  {
            for (int i = 0; i < this.tabCount; ++i) {
                String tab = this.viewPager.getAdapter().getPageTitle(i).toString();
                TextView tabTextView;
                // Inflated with no parent, so the root's XML layout params are dropped and addTab
                // supplies its own.
                View tabView = ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(useTabLayout ? R.layout.pagersliding_tab_layout : R.layout.pagersliding_tab_layout_normal, null);
                tabTextView = tabView.findViewById(R.id.tab_textview);
                // The same condition is checked again in highlightSelectedTab, which also applies
                // tabTextLayoutParams.
                if (tabMarginRight != 0 || GDApplication.throttle) {
                    tabTextView.setLayoutParams(tabTextLayoutParams);
                }
                tabTextView.setText(tab);
                // textSize is already in pixels, so the PX unit keeps it from being scaled a
                // second time.
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                tabTextView.setGravity(Gravity.CENTER);
                tabTextView.setPadding(this.tabPaddingLeftRight, this.tabPaddingTop, this.tabPaddingLeftRight, this.tabPaddingTop);
                tabTextView.setSingleLine();
                this.addTab(i, tabView);
            }
        }

        // Each tab is measured UNSPECIFIED to get its natural width; for widths 80, 120 and 95
        // every tab text view gets a minimum width of 120. Icon tabs have no tab_textview and are
        // skipped.
        if (this.sameWidth) {
            int maxTabWidth = 0;

            int offset;
            for (offset = 0; offset < this.tabCount; ++offset) {
                View child = this.tabsContainer.getChildAt(offset);
                int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, widthSpec);
                int measuredWidth = child.getMeasuredWidth();
                if (measuredWidth > maxTabWidth) {
                    maxTabWidth = measuredWidth;
                }
            }

            for (offset = 0; offset < this.tabCount; ++offset) {
                TextView tabTextView = (TextView) this.tabsContainer.getChildAt(offset).findViewById(R.id.tab_textview);
                if (tabTextView != null) {
                    tabTextView.setMinimumWidth(maxTabWidth);
                }
            }
        }

        // Selection styling runs first; updateTabStyles then touches only children that are
        // themselves TextViews.
        this.highlightSelectedTab(this.viewPager.getCurrentItem());
        this.updateTabStyles();
        // Tab left edges are only valid after layout, so the scroll to the current page waits for
        // the next global layout and removes the listener so it runs once.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // Below SDK 16 only the older removal method exists.
                if (Build.VERSION.SDK_INT < 16) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                currentPosition = viewPager.getCurrentItem();
                scrollToChild(PagerSlidingTabStripOther.this, currentPosition, 0);
            }
        });

    }

    /**
     * Reapplies size, style, colour, padding and caps to tabs whose container child is itself a
     * TextView; image tabs and inflated layouts with another root are left unchanged.
     */
    public final void updateTabStyles() {
        for (int i = 0; i < this.tabCount; ++i) {
            View child = this.tabsContainer.getChildAt(i);

            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                if (tabMarginRight != 0) {
                    tv.setLayoutParams(tabTextLayoutParams);
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                // Typeface is left untouched while throttle is set.
                if (!GDApplication.throttle) tv.setTypeface(null, this.tabTextStyle);
                tv.setTextColor(this.textColor);
                tv.setPadding(this.tabPaddingLeftRight, this.tabPaddingTop, this.tabPaddingLeftRight, tabPaddingTop);
                if (this.allCaps) {
                    // setAllCaps exists from SDK 14; older devices get the text upper-cased with
                    // the stored locale.
                    if (Build.VERSION.SDK_INT >= 14) {
                        tv.setAllCaps(true);
                    } else {
                        tv.setText(tv.getText().toString().toUpperCase(this.locale));
                    }
                }

                // Marquee text scrolls only while its view has focus or is selected, hence the
                // single-line setting and the focus request for each tab in turn.
                tv.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
                tv.setSingleLine();
                tv.requestFocus();
            }
        }
    }

    /**
     * Shows selectedPosition as bold white on the selected background and resets every other tab.
     * Children without tab_textview, such as icon tabs, are skipped.
     */
    public final void highlightSelectedTab(int selectedPosition) {
        for (int i = 0; i < this.tabCount; ++i) {
            TextView tabTextView = (TextView) this.tabsContainer.getChildAt(i).findViewById(R.id.tab_textview);
            if (tabTextView == null) {
                continue;
            }
            tabTextView.setGravity(Gravity.CENTER);
            // Matches the condition in populateTabs, so the text view keeps tabTextLayoutParams
            // whenever it was given them there.
            if (tabMarginRight != 0 || GDApplication.throttle) {
                tabTextView.setLayoutParams(tabTextLayoutParams);
            }
            if (i == selectedPosition) {
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTextView.setTextColor(Color.WHITE);
                // The selected tab is white bold text on either a fixed colour for tenantSwitchTwo
                // or the background the theme attribute resolves to.
                if (GDApplication.tenantSwitchTwo) {
                    tabTextView.setAllCaps(true);
                    tabTextView.setBackgroundColor(context.getResources().getColor(R.color.euro2024_red));
                } else {
                    int background = AppUtils.resolveAttrResId(context, R.attr.tabIndicatorBackground);
                    tabTextView.setBackgroundResource(background);
                }
            } else {
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTextView.setTextColor(0xff666666);
                // Under tenantSwitchTwo the colour just set is replaced with white on a
                // translucent background.
                if (GDApplication.tenantSwitchTwo) {
                    tabTextView.setAllCaps(true);
                    tabTextView.setTextColor(Color.WHITE);
                    tabTextView.setBackgroundResource(R.drawable.textview_shape_translucent15_euro2024);
                } else {
                    tabTextView.setBackgroundResource(R.drawable.textview_shape_online_white_bg);
                }
            }
            // Order matters: on compact screens the horizontal padding set here is then replaced
            // with 10 px.
            tabTextView.setPadding(this.tabPaddingLeftRight, this.tabPaddingTop, this.tabPaddingLeftRight, tabPaddingTop);
            if (AppUtils.isCompactScreen(context)) {
                tabTextView.setPadding(10, this.tabPaddingTop, 10, tabPaddingTop);
            }
            tabTextView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
            tabTextView.setSingleLine();
            tabTextView.requestFocus();
        }
    }

    /**
     * Scrolls the strip so the tab at position, shifted by offset pixels, sits scrollOffset from
     * the left edge. Example: left 300, offset 50, scrollOffset 40 gives 310. For position 0 with
     * offset 0 no scrollOffset is subtracted, so the first tab stays flush. A missing child counts
     * as left 0.
     */
    public static void scrollToChild(PagerSlidingTabStripOther strip, int position, int offset) {
        if (strip.tabCount != 0) {
            int scrollX = 0;

            if (strip.tabsContainer.getChildAt(position) != null) {
                scrollX = strip.tabsContainer.getChildAt(position).getLeft();
            }

            scrollX += offset;
            if (position > 0 || offset > 0) {
                scrollX -= strip.scrollOffset;
            }

            // Skipping an unchanged target avoids repeated scrollTo calls during frequent scroll
            // callbacks.
            if (scrollX != strip.lastScrollX) {
                strip.lastScrollX = scrollX;
                strip.scrollTo(scrollX, 0);
            }

        }
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public boolean getShouldExpand() {
        return this.shouldExpand;
    }

    public int getTabBackground() {
        return this.tabBackground;
    }

    public int getTabPaddingLeftRight() {
        return this.tabPaddingLeftRight;
    }

    /**
     * Returns the live container; views added to it directly are not counted in tabCount.
     */
    public LinearLayout getTabsContainer() {
        return this.tabsContainer;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public int getUnderlineHeight() {
        return this.underlineHeight;
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before populateTabs has built tabs.
        if (!this.isInEditMode() && this.tabCount != 0) {
            int paramHeignt = this.getHeight();

            this.indicatorPaint.setColor(this.indicatorColor);

            // Indicator bounds are read, but only the dividers are drawn.
            View view = this.tabsContainer.getChildAt(this.currentPosition);
            view.getLeft();
            view.getRight();

            if (this.positionOffset > 0.0F && this.currentPosition < this.tabCount - 1) {
                View nextView = this.tabsContainer.getChildAt(this.currentPosition + 1);
                nextView.getLeft();
                nextView.getRight();
            }


            this.indicatorPaint.setColor(this.underlineColor);
            if (this.showDividers) {
                this.dividerPaint.setColor(this.dividerColor);

                // Draws tabCount - 1 lines, one at the right edge of each tab except the last,
                // from dividerPadding down to height minus dividerPadding; at height 48 and
                // padding 12 each line runs from y 12 to 36.
                for (int i = 0; i < this.tabCount - 1; ++i) {
                    View childView = this.tabsContainer.getChildAt(i);

                    canvas.drawLine(childView.getRight(), this.dividerPadding, childView.getRight(), paramHeignt - this.dividerPadding, this.dividerPaint);
                }
            }
        }
    }

    /**
     * The parcelable must be the SavedState from onSaveInstanceState, or the cast fails; only
     * currentPosition is restored here, and the scroll view's own state comes from super.
     */
    public final void onRestoreInstanceState(Parcelable parcelable) {
        PagerSlidingTabStripOther.SavedState savedState = (PagerSlidingTabStripOther.SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.scrollPosition;
        this.requestLayout();
    }

    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        PagerSlidingTabStripOther.SavedState savedState = new PagerSlidingTabStripOther.SavedState(superState);
        // Only the page index is saved; tabs are rebuilt when setViewPager runs again.
        savedState.scrollPosition = this.currentPosition;
        return savedState;
    }

    /**
     * Stored only; takes effect on the next updateTabStyles pass.
     */
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        this.invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        this.invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        this.invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        this.invalidate();
    }

    /**
     * Stored without invalidate, so the change appears at the next redraw.
     */
    public void setIsdividerPaddingShow(boolean show) {
        this.showDividers = show;
    }

    /**
     * The dispatcher reads this field on every event, so it can be set before or after
     * setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Rebuilds every tab at once, so viewPager must already be set.
     */
    public void setSameWidth(boolean sameWidth) {
        this.sameWidth = sameWidth;
        this.populateTabs();
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        this.invalidate();
    }

    /**
     * Existing tabs keep their params; only tabs added by a later populateTabs use the new value.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        this.requestLayout();
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
    }

    public void setTabBackgroundNormal(int resId) {
    }

    /**
     * A nonzero value also makes populateTabs, updateTabStyles and highlightSelectedTab attach
     * these params to tab text views.
     */
    public void setTabMarginRight(int marginRight) {
        this.tabMarginRight = marginRight;
        this.tabTextLayoutParams.setMargins(0, 0, marginRight, 0);
    }

    /**
     * Tabs that updateTabStyles styles get the new padding at once.
     */
    public void setTabPaddingLeftRight(int padding) {
        this.tabPaddingLeftRight = padding;
        this.updateTabStyles();
    }

    /**
     * Stored only; used by the next populate, style or highlight pass.
     */
    public void setTabPaddingTop(int padding) {
        this.tabPaddingTop = padding;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = this.getResources().getColor(resId);
        this.updateTabStyles();
    }

    /**
     * desSize is in sp; Resources.getSystem() is the fallback when there is no context. With
     * desSize 16 and scaled density 1.5 the stored size is 24 px.
     */
    public void setTextSize(int desSize) {
        Context viewContext = getContext();
        Resources resources;

        if (viewContext == null) {
            resources = Resources.getSystem();
        } else {
            resources = viewContext.getResources();
        }
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, desSize, resources.getDisplayMetrics());
        this.updateTabStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        this.invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        this.invalidate();
    }

    /**
     * The field is assigned before the adapter check, so it stays set even when the exception is
     * thrown.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            // This replaces any listener already on the pager; other code should use
            // setOnPageChangeListener on this strip to keep receiving events.
            pager.setOnPageChangeListener(this.pageChangeDispatcher);
            this.populateTabs();
        }
    }

    /**
     * Implemented by the pager's adapter to switch populateTabs to image tabs.
     */
    public interface IconPagerAdapter {
        int getIconResId();
    }

    public static class SavedState extends View.BaseSavedState {
        /**
         * Parcelable requires this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<PagerSlidingTabStripOther.SavedState> CREATOR = new Parcelable.Creator() {
            public final Object createFromParcel(Parcel parcel) {
                return new PagerSlidingTabStripOther.SavedState(parcel);
            }

            public final Object[] newArray(int size) {
                return new PagerSlidingTabStripOther.SavedState[size];
            }
        };
        public int scrollPosition;

        /**
         * Read order must match writeToParcel: the superclass state first, then the page index.
         */
        public SavedState(Parcel parcel) {
            super(parcel);
            this.scrollPosition = parcel.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public final void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.scrollPosition);
        }
    }

    public final class PageChangeDispatcher implements ViewPager.OnPageChangeListener {

        public final void onPageScrollStateChanged(int state) {
            // When state is 0, the strip snaps to the pager's current item with no offset.
            if (state == 0) {
                PagerSlidingTabStripOther.scrollToChild(PagerSlidingTabStripOther.this, viewPager.getCurrentItem(), 0);
            }
            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }

        /**
         * The scroll follows the drag in proportion to the tab width: for a 200 px tab at offset
         * 0.25 the strip targets that tab's left edge plus 50 px.
         */
        public final void onPageScrolled(int position, float offset, int offsetPixels) {
            currentPosition = position;
            positionOffset = offset;
            if (tabsContainer.getChildAt(position) != null) {
                PagerSlidingTabStripOther.scrollToChild(PagerSlidingTabStripOther.this, position, (int) ((float) tabsContainer.getChildAt(position).getWidth() * offset));
                invalidate();
                // Events for a position with no tab child are neither scrolled nor forwarded.
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, offset, offsetPixels);
                }
            }
        }

        /**
         * Forwards first, then restyles; exceptions from restyling are printed rather than thrown
         * back into the pager.
         */
        public final void onPageSelected(int position) {
            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
            try {

                highlightSelectedTab(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
