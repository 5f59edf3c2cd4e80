/*
 * Pages through an onboarding flow and reports page visits. Each time a page becomes current, the
 * flow gets onPageChanged, and the listener gets onPageShown with the new and previous positions
 * and that page's view count; before each move the listener gets onPageLeft. Pages change by
 * swiping, when enabled, which onPageScrolled detects, or by NAVIGATE_BUTTON_PRESSED bus events
 * that move one page back or forward. When tabs are enabled, attaching to a window adds a row of
 * dot tabs to the parent and highlights the current page.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OnboardingPager extends ViewPager implements EventBus.EventListener, FormElement, ViewPager.OnPageChangeListener {
    private TabLayout tabLayout;
    /**
     * Held weakly; once the flow is collected, its callbacks are skipped.
     */
    private WeakReference<OnboardingFlow> flowRef;
    private FormElementListener ctaListener;
    /**
     * One counter per page, indexed by position, counting how often each page became current.
     */
    private ArrayList<Integer> pageViewCounts;
    /**
     * previousPosition starts at -1, so the first report has no earlier page.
     */
    private Integer currentPosition, previousPosition = -1;
    private Boolean swipeEnabled, tabsEnabled;
    private String direction;
    private Integer indicatorColor;
    private int initialPage;

    public OnboardingPager(Context context, String direction, OnboardingFlow flow, FormElementListener ctaListener) {
        super(context);
        this.flowRef = new WeakReference<>(flow);
        this.direction = direction;
        swipeEnabled = flow.isSwipeEnabled();

        int pageCount = flow.getPages() != null ? flow.getPages().size() : 0;

        pageViewCounts = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            pageViewCounts.add(i, 0);
        }

        currentPosition = 0;

        // Registered here and again on every attach; detach unregisters.
        EventBus.getInstance().register(this, "walkme.sdk.NAVIGATE_BUTTON_PRESSED");

        // the first page counts as viewed
        pageViewCounts.set(currentPosition, pageViewCounts.get(currentPosition) + 1);
        tabsEnabled = flow.isTabsEnabled();
        indicatorColor = flow.getIndicatorColor();
        initialPage = flow.getInitialPage();
        // Stored before reportPageChange so the first page's onPageShown reaches the listener.
        if (ctaListener != null)
            setCtaListener(ctaListener);

        reportPageChange();
    }

    private void reportPageChange() {
        if (flowRef.get() != null) flowRef.get().onPageChanged(currentPosition);
        if (ctaListener != null)
            ctaListener.onPageShown(currentPosition, previousPosition, pageViewCounts.get(currentPosition));
    }

    private void updateTabAlpha(int position) {

        try {
            if (!tabsEnabled || tabLayout == null) return;

            // The first child of the tab layout is the strip with one view per tab, so index j
            // matches page j.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

            for (int j = 0; j < vg.getChildCount(); j++) {
                View tab = vg.getChildAt(j);

                if (position == j) {
                    tab.setAlpha(1);
                } else {
                    tab.setAlpha(.4f);
                }
            }
        } catch (Exception e) {
            Logger2.log("Cant update tab layout indicators");
        }
    }

    private void reportPageSelected() {
        if (ctaListener != null) {
            // Runs before the positions change, so it describes the page being left with that
            // page's own count.
            ctaListener.onPageLeft(currentPosition, previousPosition, pageViewCounts.get(currentPosition));
        }

    }

    private void setTabLayoutIndicator(int position) {

        try {
            if (tabsEnabled && tabLayout != null) {
                // Both dots have the same shape and color filter; only alpha tells the selected
                // one apart.
                ShapeDrawable activeCircle = new ShapeDrawable(new OvalShape());
                ShapeDrawable normalCircle = new ShapeDrawable(new OvalShape());


                if (indicatorColor != null) {
                    activeCircle.setColorFilter(this.indicatorColor, PorterDuff.Mode.SRC_ATOP);
                    normalCircle.setColorFilter(this.indicatorColor, PorterDuff.Mode.SRC_ATOP);
                }

                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

                for (int j = 0; j < vg.getChildCount(); j++) {
                    View tab = vg.getChildAt(j);

                    // each tab is drawn as a small round dot
                    ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewUtils2.dpToPx(8), ViewUtils2.dpToPx(8));
                    lp.setMargins(ViewUtils2.dpToPx(4), ViewUtils2.dpToPx(4), ViewUtils2.dpToPx(4), ViewUtils2.dpToPx(4));
                    tab.setLayoutParams(lp);

                    if (position == j) {
                        tab.setAlpha(1);
                        tab.setBackground(activeCircle);
                    } else {
                        tab.setAlpha(.4f);
                        tab.setBackground(normalCircle);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log("Cant draw tab layout indicators");
        }
    }

    @Override
    public void onBusEvent(String eventName, final Bundle bundle) {
        try {
            if (eventName.equals("walkme.sdk.NAVIGATE_BUTTON_PRESSED")) {
                reportPageSelected();

                // The position is saved at once, and the move is posted to the main looper so
                // setCurrentItem runs on the UI thread.
                previousPosition = currentPosition;
                Handler h2 = new Handler(Looper.getMainLooper());
                h2.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any other non-null value moves forward; a null value throws, is
                            // logged, and leaves the page unchanged.
                            if (bundle.getString("Slide").equals("Previous")) {
                                setCurrentItem(getCurrentItem() - 1);
                            } else {
                                setCurrentItem(getCurrentItem() + 1);
                            }

                            // ViewPager keeps the target inside the page range, so the item is
                            // read back to get the page actually shown.
                            currentPosition = getCurrentItem();

                            updateTabAlpha(currentPosition);

                            pageViewCounts.set(currentPosition, pageViewCounts.get(currentPosition) + 1);
                            reportPageChange();
                        } catch (Exception e) {
                            Logger2.log(e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getInstance().register(this, "walkme.sdk.NAVIGATE_BUTTON_PRESSED");
        // Jumps to the flow's initial page on each attach.
        setCurrentItem(initialPage);

        if (this.direction != null && this.direction.equals("rtl")) {
            // Mirrors the pager for right-to-left flows; the tab row below gets the same rotation.
            this.setRotationY(180);
        }

        try {
            if (tabsEnabled) {
                // If the parent is not a RelativeLayout, the cast throws and the catch logs it,
                // leaving no tabs.
                RelativeLayout parentContainer = (RelativeLayout) getParent();

                if (this.tabLayout != null) {
                    // A row from an earlier attach is unlinked and removed first, so reattaching
                    // does not stack rows.
                    this.tabLayout.setupWithViewPager(null);
                    parentContainer.removeView(this.tabLayout);
                }

                TabLayout tabLayout = new TabLayout(getContext(), null);
                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                // The underline indicator is hidden because the dots mark the current page.
                tabLayout.setSelectedTabIndicatorHeight(0);
                RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils2.dpToPx(18));
                l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                l.addRule(RelativeLayout.CENTER_HORIZONTAL);
                parentContainer.addView(tabLayout, l);
                // false stops the tabs from refreshing on later adapter changes.
                tabLayout.setupWithViewPager(this, false);

                if (this.direction != null && this.direction.equals("rtl")) {
                    tabLayout.setRotationY(180);
                }

                setTabLayout(tabLayout);
            }
        } catch (Throwable t) {
            Logger2.log(t.getMessage());
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public String getCta() {
        // The pager carries no CTA of its own, so its text is empty and its ids are zero.
        return "";
    }

    @Override
    public long getCtaId() {
        return 0;
    }

    public long getPromotionId() {
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, touches are neither intercepted nor handled, so only navigation events
        // move pages.
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        try {
            // only handle a scroll that has settled on a different page
            if (position == currentPosition || positionOffset != 0) {
                // A settle on the page already stored, as button navigation stores it before the
                // scroll ends, reports nothing, so one visit is not counted twice.
                return;
            }

            updateTabAlpha(position);

            // Same order as the button path: onPageLeft for the old page, then the positions and
            // count move, then onPageShown.
            reportPageSelected();
            previousPosition = currentPosition;
            currentPosition = position;
            pageViewCounts.set(currentPosition, pageViewCounts.get(currentPosition) + 1);
            reportPageChange();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Left empty because page tracking happens in onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setCtaListener(FormElementListener ctaAction) {
        this.ctaListener = ctaAction;
    }

    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // Draws every dot with the first one selected; later moves only change alpha through
        // updateTabAlpha.
        setTabLayoutIndicator(0);
    }
}
