package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab row of the Lanvoria pages: one text tab per page title of a ViewPager, the selected one
 * in the text colour with an indicator line under it, the others in the not-selected colour.
 * Tapping a tab selects its page; page changes are passed on to the listener given with
 * setOnPageChangeListener.
 */
public class PagerSlidingTabStripLanvoria extends HorizontalScrollView {
    public final LinearLayout tabsContainer;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener delegatePageListener;
    public int tabCount;
    public int currentPosition;
    public int style;
    public int textColor = 0xFF333333;
    public int textNotSelectColor = 0xFF999999;
    public int indicatorColor = 0xFF2196F3;
    public int indicatorHeight = 6;
    public int tabTextSize;
    public int tabBackgroundResId;
    public int tabPressBackgroundResId;
    public int tabBackgroundNormal;
    public int tabPaddingLeftRight = 24;
    /** Left and right padding of each tab in px; 0 keeps tabPaddingLeftRight. */
    public int tabPadding;
    public int tabPaddingTop = 8;
    public int tabMarginRight;
    public int dividerPadding = 12;
    public int dividerColor = 0x1A000000;
    public boolean shouldExpand;
    public boolean sameWidth;
    public boolean dividerPaddingShow = true;
    public boolean underlineShow = true;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerSlidingTabStripLanvoria(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripLanvoria(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            LinearLayout.LayoutParams params = shouldExpand || sameWidth
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.rightMargin = tabMarginRight;
            tabsContainer.addView(tab, params);
        }
        updateTabStyles();
    }

    public final void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            if (tabBackgroundResId != 0) {
                child.setBackgroundResource(tabBackgroundResId);
            } else if (!selected && tabBackgroundNormal != 0) {
                child.setBackgroundResource(tabBackgroundNormal);
            } else if (selected && tabPressBackgroundResId != 0) {
                child.setBackgroundResource(tabPressBackgroundResId);
            }
            child.setSelected(selected);
            int side = tabPadding > 0 ? tabPadding : tabPaddingLeftRight;
            child.setPadding(side, tabPaddingTop, side, tabPaddingTop);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(selected ? textColor : textNotSelectColor);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!underlineShow || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        indicatorPaint.setColor(indicatorColor);
        int height = getHeight();
        canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, indicatorPaint);
    }

    /** Shows page position and styles its tab as selected. */
    public final void selectTab(int position) {
        if (position < 0) {
            return;
        }
        currentPosition = position;
        if (viewPager != null && viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position);
        }
        updateTabStyles();
    }

    public final void setSelectedTab(int position) {
        selectTab(position);
    }

    public final void setCurrentTab(int position) {
        selectTab(position);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public final LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /** Marks the third tab (the software tab) with a red dot when soft packages have expired. */
    public final void setRedDotVisible(boolean visible) {
        View tab = tabsContainer.getChildAt(2);
        if (tab instanceof TextView) {
            ((TextView) tab).setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? android.R.drawable.presence_busy : 0, 0);
        }
    }

    public void setStyle(int style) {
        this.style = style;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        setTextColor(getResources().getColor(resId));
    }

    public void setTextNotSelectColor(int color) {
        textNotSelectColor = color;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(getResources().getColor(resId));
    }

    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    public void setUnlineShow(boolean show) {
        underlineShow = show;
        invalidate();
    }

    public void setTabBackground(int resId) {
        tabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setTabPressBackgroundResId(int resId) {
        tabPressBackgroundResId = resId;
        updateTabStyles();
    }

    public void setTabBackgroundNormal(int resId) {
        tabBackgroundNormal = resId;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        tabPaddingLeftRight = paddingPx;
        updateTabStyles();
    }

    public void setTabPaddingTop(int paddingPx) {
        tabPaddingTop = paddingPx;
        updateTabStyles();
    }

    public void setTabMarginRight(int marginPx) {
        tabMarginRight = marginPx;
    }

    public void setDividerPadding(int paddingPx) {
        dividerPadding = paddingPx;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setIsdividerPaddingShow(boolean show) {
        dividerPaddingShow = show;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setSameWidth(boolean sameWidth) {
        this.sameWidth = sameWidth;
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }
}
