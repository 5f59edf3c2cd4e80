/*
 * Builds a full-screen panel that slides in from the right. A dimmed strip on the left closes it,
 * and a white side holds a header (logo, title, subtitle, hidden image button, divider) above an
 * open bottom area. Subclasses supply the logo and main title, and may attach an action bar of
 * equally wide tiles built from BarItem entries. show() attaches the view to the root found by
 * ViewUtils2 and slides it in; hide() slides it out, then removes it when the animation ends. The
 * shared shown flag decides whether a detach or a finished animation acts, and orientation is
 * sampled into landscape at construction and again in updateLayout.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class BaseBarView extends LinearLayout{
    /**
     * Called only after an animated hide finishes and the view has been removed from its parent;
     * may be null.
     */
    private BarDismissListener listener;
    /**
     * Counter that hands out view ids for RelativeLayout rules such as RIGHT_OF and BELOW; each
     * builder takes the next value. In constructor order this gives the close area 1, the header
     * 2, the logo 3 and the title 4, and subclasses continue from there.
     */
    public int nextViewId = 1;
    public RelativeLayout contentView;
    /**
     * Set by subclasses from createActionBar; updateLayout resizes it only when it is non-null.
     */
    public LinearLayout actionBar;
    public ImageButton closeButton;
    public RelativeLayout bottomArea;
    private View dividerView;
    /**
     * True from show() until hide(); read by the detach listener, the hide animation callback and
     * isShown.
     */
    private boolean shown;
    /**
     * True when the screen is wider than tall, e.g. 1920x1080; computed in the constructor and
     * recomputed by updateLayout.
     */
    public boolean landscape;
    private ImageView logoView;
    public TextView titleView;
    public TextView subtitleView;

    public interface BarDismissListener {
        public void onDismissed();
    }

    public static class BarItem {
        private String title;
        private String iconKey;
        private OnClickListener listener;

        public BarItem(String title, String iconKey, OnClickListener listener) {
            this.title = title;
            this.iconKey = iconKey;
            this.listener = listener;
        }

        public String getTitle() {
            return title;
        }

        public String getIconKey() {
            return iconKey;
        }

        public OnClickListener getListener() {
            return listener;
        }
    }

    /**
     * Builds one tile: a 24dp icon 10dp from the top and centered, and a 14dp-high label 8dp above
     * the bottom; the whole tile takes the click. Width 0 with weight 1 splits the bar evenly, so
     * two items in the 240dp landscape bar get 120dp each.
     */
    private RelativeLayout createActionItem(Context context, String title, String iconKey, OnClickListener listener) {
        RelativeLayout root = new RelativeLayout(context);
        TextView itemTitle = new TextView(context);
        itemTitle.setText(title);
        itemTitle.setTextColor(Color.parseColor("#202225"));
        itemTitle.setTextSize(11);
        itemTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(14));
        titleParams.bottomMargin = ViewUtils2.dpToPx(8);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(itemTitle, titleParams);
        ImageView itemIcon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(24), ViewUtils2.dpToPx(24));
        iconParams.topMargin = ViewUtils2.dpToPx(10);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(itemIcon, iconParams);
        ImageLoader.getInstance().load(iconKey, itemIcon);
        root.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        root.setLayoutParams(params);
        return root;
    }

    /**
     * Adds tiles left to right in list order; an empty list gives an empty bar. In landscape the
     * bar is 240x64dp, vertically centered with a 48dp right margin; in portrait it is full width,
     * 72dp tall and at the bottom. Both are right-aligned. The params are RelativeLayout params,
     * so the caller must add the bar to a RelativeLayout such as the header. updateLayout repeats
     * these rules, so the two must change together.
     */
    public LinearLayout createActionBar(Context context, List<BarItem> items) {
        LinearLayout actionBar = new LinearLayout(context);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        for(BarItem item : items) {
            actionBar.addView(createActionItem(context, item.getTitle(), item.getIconKey(), item.getListener()));
        }
        RelativeLayout.LayoutParams params;
        if(landscape) {
            params = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(240), ViewUtils2.dpToPx(64));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = ViewUtils2.dpToPx(48);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(72));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionBar.setLayoutParams(params);
        return actionBar;
    }


    /**
     * The dark strip left of the white side. Its weight of 1 against the white side's 6.5 gives it
     * 1/7.5 of the width, e.g. 144px of 1080px. Its "X" button, 34dp from the top, runs an
     * animated hide.
     */
    private RelativeLayout createCloseArea(final Context context) {
        RelativeLayout root = new RelativeLayout(context);
        LayoutParams closeParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        closeParams.weight = 1;
        root.setLayoutParams(closeParams);
        // Black at 70% opacity.
        root.setBackgroundColor(ViewUtils2.withAlpha(Color.BLACK, 0.7F));
        root.setId(nextViewId++);
        Button close = new Button(context);
        close.setText("X");
        close.setTextColor(Color.parseColor("#aabed2"));
        close.setTextSize(20);
        // setTextAlignment exists only from API 17.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            close.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Animated hide, so the dismiss listener fires once the slide ends.
                BaseBarView.this.hide(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RelativeLayout.LayoutParams crossParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        crossParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        crossParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        crossParams.topMargin = ViewUtils2.dpToPx(34);
        root.addView(close, crossParams);
        return root;
    }

    /**
     * Slides horizontally by one screen width over 300ms. forward runs from width to 0, entering
     * from the right; otherwise it runs from 0 to width. With a width of 1080, show animates
     * 1080→0 and hide 0→1080. Returns null if reading the screen size or building the animator
     * throws, and callers then skip the animation.
     */
    private ObjectAnimator createSlideAnimator(boolean forward) {
        try {
            Point size = ViewUtils2.getScreenSize();
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(LinearLayout.TRANSLATION_X, forward ? size.x : 0, !forward ? size.x : 0)
            );
            anim.setDuration(300);
            anim.setInterpolator(new FastOutSlowInInterpolator());
            return anim;
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
        return null;
    }

    /**
     * Builds the white header, 96dp tall in landscape and 200dp in portrait. The 64dp logo sits
     * 16dp from the left; it is vertically centered in landscape and 40dp from the top in
     * portrait. The title sits right of the logo and top-aligned with it, the subtitle sits below
     * the title on the same left edge, and the image button is at the top right. Assigns logoView,
     * titleView, subtitleView and closeButton, which subclasses read after the constructor.
     */
    private RelativeLayout createHeader(Context context) {
        RelativeLayout header = new RelativeLayout(context);
        header.setId(nextViewId++);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(landscape? 96 : 200));
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        header.setLayoutParams(headerParams);
        header.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(64), ViewUtils2.dpToPx(64));
        if(landscape) {
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            iconParams.topMargin = ViewUtils2.dpToPx(40);
        }
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.leftMargin = ViewUtils2.dpToPx(16);

        // createLogoView runs inside the superclass constructor, so a subclass's own field
        // initializers have not run yet when it is called.
        logoView = createLogoView(context);
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BaseBarView.this.hide(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The id must be set before the title's RIGHT_OF and ALIGN_TOP rules read it.
        logoView.setId(nextViewId++);
        header.addView(logoView, iconParams);

        titleView = new TextView(context);
        titleView.setId(nextViewId++);
        titleView.setTextColor(Color.parseColor("#aabed2"));
        titleView.setTextSize(20);
        // getMainTitle is likewise called during construction.
        titleView.setText(getMainTitle());

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(200), ViewUtils2.dpToPx(24));
        titleParams.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
        titleParams.addRule(RelativeLayout.ALIGN_TOP, logoView.getId());
        titleParams.leftMargin = ViewUtils2.dpToPx(5);
        header.addView(titleView, titleParams);

        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.BLACK);
        subtitleView.setTextSize(24);
        subtitleView.setTypeface(null, Typeface.BOLD);
        // Long subtitles are cut to one line ending in an ellipsis.
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setMaxLines(1);

        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(200), ViewUtils2.dpToPx(40));
        subtitleParams.addRule(RelativeLayout.BELOW, titleView.getId());
        subtitleParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
        header.addView(subtitleView, subtitleParams);

        closeButton = new ImageButton(context);
        // Starts GONE; whether it appears and what it does is left to subclasses.
        closeButton.setVisibility(GONE);
        closeButton.setBackground(null);
        ImageLoader.getInstance().load(IconPaths.pwmMorePath, closeButton);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(66), ViewUtils2.dpToPx(66));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.topMargin = ViewUtils2.dpToPx(landscape? 6 : 24);
        // The negative margin pushes the 66dp button 9dp past the header's right edge.
        closeParams.rightMargin = ViewUtils2.dpToPx(-9);
        header.addView(closeButton, closeParams);
        return header;
    }

    public static boolean isShownState(BaseBarView barView) {
        return barView.shown;
    }

    public static BarDismissListener getListener(BaseBarView barView) {
        return barView.listener;
    }

    /**
     * Builds the row: first the close area, then the white side at weight 6.5 holding the header
     * and bottomArea. Any exception stops construction midway and is only logged, leaving the
     * later fields null; other methods null-check them for this reason.
     */
    public BaseBarView(Context context, BarDismissListener listener) {
        super(context);
        this.listener = listener;
        this.setOrientation(LinearLayout.HORIZONTAL);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Forces left-to-right so the close strip stays on the left in right-to-left locales.
            this.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        this.setTag("WALKME_VIEW");
        try {
            Point size = ViewUtils2.getScreenSize();
            landscape = size.x > size.y;
            this.addView(createCloseArea(context));
            contentView = createHeader(context);
            dividerView = new View(context);
            dividerView.setBackgroundColor(Color.parseColor("#7f7f7f"));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(1));
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dividerParams.leftMargin = ViewUtils2.dpToPx(15);
            dividerParams.rightMargin = ViewUtils2.dpToPx(15);
            // A 1dp grey line inset 15dp on each side along the header's bottom.
            contentView.addView(dividerView, dividerParams);
            setDimmed(false);
            RelativeLayout leftSide = new RelativeLayout(context);
            leftSide.setBackgroundColor(Color.WHITE);
            LayoutParams leftSideParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            // 6.5 against the close area's 1.
            leftSideParams.weight = 65F/10F;
            this.addView(leftSide, leftSideParams);
            leftSide.addView(contentView);
            bottomArea = new RelativeLayout(context);
            bottomArea.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Fills the space under the header, leaving 1dp at the bottom.
            bottomParams.addRule(RelativeLayout.BELOW, contentView.getId());
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomParams.leftMargin = ViewUtils2.dpToPx(0);
            bottomParams.bottomMargin = ViewUtils2.dpToPx(1);
            leftSide.addView(bottomArea, bottomParams);
            // A clickable view consumes touches, so taps on the panel do not fall through to the
            // screen beneath.
            this.setClickable(true);
            // Base elevation; show() raises it when the root sits higher.
            ViewCompat.setElevation(this, 10);
            this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Acts only while still marked shown. show() and hide() clear the flag before
                    // removing the view, so their own removals skip this dismiss.
                    if(BaseBarView.isShownState(BaseBarView.this)) {
                        BaseBarView.this.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }

    }

    public abstract String getMainTitle();

    public abstract ImageView createLogoView(Context context) ;

    /**
     * Clears shown first, then slides out. The removal in onAnimationEnd runs only if the view is
     * still not shown, so a show() during the 300ms slide keeps it attached. animated decides only
     * whether the listener is called, not whether the slide plays. If the animator is null, the
     * view stays attached even though shown is false.
     */
    public void hide(final boolean animated) {
        shown = false;
        try {
            ObjectAnimator hideAnim = createSlideAnimator(false);
            if(hideAnim != null) {
                hideAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The parent check stops a removal when the view was already detached
                        // before the slide ended.
                        if (!BaseBarView.isShownState(BaseBarView.this) && BaseBarView.this.getParent() != null) {
                            ((ViewGroup)BaseBarView.this.getParent()).removeView(BaseBarView.this);
                            if (animated && BaseBarView.getListener(BaseBarView.this) != null) {
                                listener.onDismissed();
                            }
                        }
                    }
                });
                hideAnim.start();
            }
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
    }


    /**
     * Animated hide, so the dismiss listener is notified.
     */
    public void dismiss() {
        this.hide(true);
    }


    /**
     * Detaches the panel if it is already attached, marks it shown, starts the slide-in, lifts its
     * elevation above the root's and adds it at full screen size. If no root is found, shown still
     * becomes true but nothing is added.
     */
    public void show() {
        try {
            if(this.getParent() != null) {
                // Clearing shown before removeView makes the detach listener skip its dismiss.
                shown = false;
                ((ViewGroup)this.getParent()).removeView(this);
            }
            shown = true;
            ViewGroup rootView = ViewUtils2.findRootView();
            if(rootView != null) {
                Activity hostActivity = ActivityTracker2.getInstance().getCurrentActivity();
                Point size = ViewUtils2.getScreenSize(rootView);
                int marginTop = 0;
                // For activities that pass ViewNameEncoder.isActionBarActivity, the panel is
                // pushed down by the status bar height; otherwise the top margin is 0.
                if(ViewNameEncoder.isActionBarActivity(hostActivity)) {
                    marginTop = ViewUtils2.getStatusBarHeight(hostActivity);
                }

                ObjectAnimator showAnim = createSlideAnimator(true);
                if(showAnim != null) {
                    showAnim.start();
                }

                // For example, a root elevation of 12 against the panel's 10 sets the panel to 13;
                // a root elevation of 4 changes nothing.
                float targetElevation = ViewCompat.getElevation(rootView);
                if(targetElevation > ViewCompat.getElevation(this)) {
                    ViewCompat.setElevation(this, Math.min(targetElevation + 1, Float.MAX_VALUE));
                }
                ViewGroup.MarginLayoutParams params;
                // On API 23 and lower a FrameLayout root gets FrameLayout params; every other case
                // gets RelativeLayout params pinned to the top.
                if (rootView instanceof FrameLayout && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    params = new FrameLayout.LayoutParams(size.x, size.y);
                    ((FrameLayout.LayoutParams)params).topMargin = marginTop;
                } else {
                    params = new RelativeLayout.LayoutParams(size.x, size.y);
                    ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ((RelativeLayout.LayoutParams)params).topMargin = marginTop;
                }
                rootView.addView(this, params);
            }
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
    }

    /**
     * Re-reads the orientation and re-applies the sizes from createHeader and createActionBar:
     * logo position, button top margin (6 or 24dp), header height (96 or 200dp) and action bar
     * size. The button and header params are changed in place; the logo and action bar receive new
     * params.
     */
    public void updateLayout() {
        Point screenSize = ViewUtils2.getScreenSize();
        landscape = screenSize.x > screenSize.y;
        RelativeLayout.LayoutParams iconParams;
        if(logoView != null) {
            iconParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(64), ViewUtils2.dpToPx(64));
            if (landscape) {
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                iconParams.topMargin = ViewUtils2.dpToPx(40);
            }
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.leftMargin = ViewUtils2.dpToPx(16);
            logoView.setLayoutParams(iconParams);
        }
        if(closeButton != null) {
            iconParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            iconParams.topMargin = ViewUtils2.dpToPx(landscape? 6 : 24);
        }
        if(contentView != null) {
            iconParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            iconParams.height = ViewUtils2.dpToPx(landscape? 96 : 200);
        }
        if(actionBar != null) {
            RelativeLayout.LayoutParams params;
            if (landscape) {
                params = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(240), ViewUtils2.dpToPx(64));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = ViewUtils2.dpToPx(48);
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(72));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            actionBar.setLayoutParams(params);
        }
    }
    /**
     * Dimming hides the divider and lifts the header to elevation 20; undimming shows the divider
     * and sets elevation 0. The divider's visibility doubles as the current state, so a repeat
     * call with the same value returns early.
     */
    public void setDimmed(boolean dimmed) {
        if(contentView != null && dividerView != null) {
            try {
                if (dimmed == (dividerView.getVisibility() == View.INVISIBLE)) {
                    return;
                }
                this.dividerView.setVisibility(dimmed ? View.INVISIBLE : View.VISIBLE);
                ViewCompat.setElevation(contentView, dimmed ? 20F : 0);
            } catch (Exception e) {
                Logger2.log(e.getMessage());
            }
        }
    }

    /**
     * Returns the panel's own flag instead of View's visibility-chain test, so it stays true from
     * show() until hide(), including during the slide-in.
     */
    @Override
    public boolean isShown() {
        return shown;
    }
}
