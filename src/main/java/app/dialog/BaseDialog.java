/*
 * Base class for the app's dialogs. It inflates one of several shared frame layouts, chosen by
 * GDApplication flags, and sends the clicks of up to three bottom buttons through a single
 * handler. Subclasses can supply their own body through getCustomView, which onCreate places in
 * the content frame. Showing and dismissing keep a static count of open dialogs and register or
 * unregister a split-screen size listener on the owning context. When debug logging is on, they
 * also hand this dialog to the speech controller, so clickButtonByText can press a button by its
 * spoken label.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import app.diagnose.report.CommonCallback;
import display.DensityUtils;
import logging.Logger2;
import multiwindow.SizeChangeListener;
import multiwindow.WindowSizeSource;
import speech.DialogRecognizer;
import app.speech.SpeechCmdController;
import dravolia.SpeechCmdResult;
import tracker.DialogTracker;
import app.diagnose4.TranslateTask;
import app.util5.AppUtils;

public abstract class BaseDialog extends Dialog implements View.OnClickListener,
        DialogRecognizer {
    public Context context;
    public View contentPanel;
    public View customView;
    public FrameLayout contentContainer;
    public TextView messageView;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public View.OnClickListener firstListener, secondListener, thirdListener;
    /**
     * Each dismissOn flag says whether the matching button closes the dialog after its listener
     * runs; all three start as true.
     */
    public boolean dismissOnFirst = true;
    public boolean dismissOnSecond = true;
    public boolean dismissOnThird = true;
    public TextView backView;
    public View loadingProgress;
    public String firstText, secondText;
    public TextView titleView;
    public boolean flagT;
    /** What the dialog is for, set by the code that shows it (0 when not set). */
    public int dialogType;
    /**
     * Static, so every BaseDialog shares it. show adds one only when this dialog was not already
     * showing, and dismiss removes one only while it is showing and above zero, so repeated show
     * or dismiss calls don't skew it.
     */
    public static int dialogCount;
    public ImageView translateButton, helpButton;
    public TranslateTask configHolder;
    /**
     * Read in onCreate, so it stays false until the dialog is first created. It gates both the
     * extra logging and the speech-handler hand-off in show and dismiss.
     */
    public boolean debugLog = false;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        if (context instanceof Activity) {
            // The owner activity is set only for Activity contexts; applyDefaultSize reads it to
            // size the dialog against a split window.
            setOwnerActivity((Activity) context);
        }
        getContext().setTheme(
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        int layoutResId;

        // Layout precedence is maxlite, then ourAuto, then padxPro, else the default. Each layout
        // must hold the three button ids, because they are used below without null checks.
        if (GDApplication.maxlite) {
            layoutResId = R.layout.layout_dialog_base_maxlite;
        } else if (GDApplication.ourAuto) {
            layoutResId = R.layout.layout_dialog_base_ourauto;
        } else if (GDApplication.padxPro) {
            layoutResId = R.layout.layout_dialog_base_padx;
        } else {
            layoutResId = R.layout.layout_dialog_base;
        }

        // This calls Dialog's own layout-id method. The overridden setContentView(View) in this
        // class instead adds a view into the content frame.
        super.setContentView(layoutResId);

        loadingProgress = findViewById(com.chad.library.R.id.loading_progress);
        titleView = findViewById(R.id.tv_title);
        contentContainer = findViewById(R.id.fl_content);
        messageView = findViewById(R.id.dialog_message);
        contentPanel = findViewById(R.id.linear_contentPanel);
        warningIcon = findViewById(R.id.dialog_warnning);
        firstButton = findViewById(R.id.button1);
        secondButton = findViewById(R.id.button2);
        thirdButton = findViewById(R.id.button3);

        if (GDApplication.ourAuto) {
            firstButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
        }

        // Both flags can apply together; this block runs second, so its background wins for the
        // first button.
        if (GDApplication.hdProProject) {
            firstButton.setBackgroundResource(R.drawable.selector_title_btn_bg_hd);
            secondButton.setBackgroundResource(R.drawable.selector_title_btn_bg_hd);
            thirdButton.setBackgroundResource(R.drawable.selector_title_btn_bg_hd);
        }

        // All three buttons share this one listener, and onClick routes by view id.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);

        if (GDApplication.focusAdapt) {
            firstButton.setSelected(true);
            secondButton.setSelected(true);
            thirdButton.setSelected(true);
        }

        if (GDApplication.padxPro) {
            backView = findViewById(R.id.tv_back);
            backView.setOnClickListener(new DismissListener(this));
        }

        translateButton = findViewById(R.id.btn_translate);
        helpButton = findViewById(R.id.image_btn_help);
        ConfigChangeLayout configChangeLayout = findViewById(R.id.layout_configchange);
        if (configChangeLayout != null)
            configChangeLayout.setListener(new ConfigChangeListener(this));
        // The activity holds a single listener slot, so the most recently constructed dialog
        // replaces any earlier one's.
        if (context instanceof BaseActivity){
            ((BaseActivity) context).configChangeListener = new ConfigChangeLogListener(this);
        } else if (context instanceof MainActivity){
            ((MainActivity) context).onConfigChangeListener = new MainConfigChangeListener(this);
        }

        // Alpha 0 hides the window's default background, so only the inflated layout's own
        // background shows.
        getWindow().getDecorView().getBackground().setAlpha(0);

        // sizeChangeListener is already non-null here, because field initializers run after
        // super(context) and before the rest of the constructor body.
        if (AppUtils.isSplitScreenSupported()
                && context instanceof WindowSizeSource) {
            ((WindowSizeSource) context).setOnMutiSizeChangeListener(sizeChangeListener);
        }
        Logger2.log("jdoe", b0_2.builderOf("---BaseDialog---").append(getClass().getName()).toString());
    }

    /**
     * Called once, from onCreate. Return null to keep the built-in message panel, or a view to
     * replace it inside the content frame.
     */
    public abstract View getCustomView();


    /**
     * Uses the compact HTML mode from API 24 (N) on and the older single-argument parse before
     * that. The link movement method makes anchors in the text clickable.
     */
    public final void setHtmlMessage(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            messageView.setText(Html.fromHtml(message));
        }
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Hook that runs from onCreate only when getCustomView returned null, before the empty content
     * frame is hidden.
     */
    public void onNoCustomView() {
    }

    @Override
    public void dismiss() {
        if (dialogCount > 0 && isShowing()) {
            dialogCount--;
        }
        super.dismiss();
        if (debugLog) {
            DialogRecognizer apkSpeechHandler = SpeechCmdController.getInstance().apkSpeechHandler;
            // Clears the speech controller's handler only if it still points at this dialog, so a
            // newer dialog that took it over is left in place.
            if (apkSpeechHandler != null && this.equals(apkSpeechHandler)){
                SpeechCmdController.getInstance().apkSpeechHandler = null;
            }
            Logger2.log("jdoe", b0_2.builderOf("---BaseDialog- dismiss--").append(messageView.getText().toString()).append(" cls:").append(this.getClass().getName()).toString());
        }

        // Pairs with the registrations in the constructor and in show.
        if (AppUtils.isSplitScreenSupported()
                && context instanceof WindowSizeSource) {
            ((WindowSizeSource) context).setOnMutiSizeChangeListener(null);
        }
        // Runs on every dismiss call with result 0, even when the dialog was not showing.
        if (dismissCallback != null) {
            dismissCallback.onResult(0);
        }
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debugLog = AppUtils.isDebugLogEnabled(GDApplication.appContext);
        customView = getCustomView();
        if (customView != null) {
            // With a custom view, the default message panel is hidden and the view goes into
            // fl_content through the final setContentView(View).
            this.contentPanel.setVisibility(View.GONE);
            setContentView(customView);
            if (GDApplication.tenantSwitchTwo) {
                customView.setBackgroundResource(R.color.transparent);
            }
        } else {
            onNoCustomView();
            contentContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Invoked by the owning context on split-screen changes; it stores the percent and resizes the
     * dialog at once.
     */
    public final SizeChangeListener sizeChangeListener = new SizeChangeListener() {

        @Override
        public void onSizeChange(int percent, int orientation) {
            windowPercent = percent;
            applyWindowPercent(windowPercent);
        }
    };

    /**
     * The last percent seen from the size listener; 100 means the full window.
     */
    public int windowPercent = 100;

    /**
     * A value of 1 makes applyWindowPercent use 70% of the window width and an 18sp title at full
     * window; other values leave the width as wrap content.
     */
    public int layoutType = 0;

    @Override
    public void show() {
        // customView is filled in onCreate, which Dialog runs from super.show() on the first show.
        // Before that first show, this test sees null even for custom-view subclasses.
        if (GDApplication.focusAdapt && customView == null && this.messageView.getVisibility() == View.VISIBLE) {
            this.messageView.setFocusable(true);
            // Down focus from the message goes to the second button if it is visible, else the
            // first, else the third.
            if (this.secondButton.getVisibility() == View.VISIBLE) {
                this.messageView.setNextFocusDownId(R.id.button2);
            } else if (this.firstButton.getVisibility() == View.VISIBLE) {
                this.messageView.setNextFocusDownId(R.id.button1);
            } else if (this.thirdButton.getVisibility() == View.VISIBLE) {
                this.messageView.setNextFocusDownId(R.id.button3);
            }
        }

        // With exactly one visible button, the bottom bar wraps its content but keeps at least
        // dp_200 of width. With zero, two or three visible buttons it is left alone.
        if (GDApplication.tenantSwitchTwo) {
            int count = 0;
            if (firstButton.getVisibility() == View.VISIBLE) {
                count++;
            }
            if (secondButton.getVisibility() == View.VISIBLE) {
                count++;
            }
            if (thirdButton.getVisibility() == View.VISIBLE) {
                count++;

            }
            if (count == 1) {
                ViewGroup.LayoutParams layoutParams = findViewById(R.id.linearlayout_bottom_btn).getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int width = (int) context.getResources().getDimension(R.dimen.dp_200);
                findViewById(R.id.linearlayout_bottom_btn).setLayoutParams(layoutParams);
                findViewById(R.id.linearlayout_bottom_btn).setMinimumWidth(width);
            }
        }

        // Counted before super.show(), so the isShowing test still sees the old state.
        if (!isShowing()) {
            dialogCount++;
        }
        super.show();

        if (debugLog) {
            Logger2.log("jdoe", b0_2.builderOf("---BaseDialog- show--").append(messageView.getText().toString()).append(" cls:").append(this.getClass().getName()).toString());
            // Makes this the dialog that the speech controller routes recognized button text to,
            // through clickButtonByText.
            SpeechCmdController.getInstance().apkSpeechHandler = this;
        }

        if (DialogTracker.isEnabled()) {
            DialogTracker.track(this);
        }

        // Re-registers the size listener, which dismiss removed, and sizes the dialog to the
        // context's current percent right away.
        if (AppUtils.isSplitScreenSupported()
                && context instanceof WindowSizeSource) {
            ((WindowSizeSource) context).setOnMutiSizeChangeListener(sizeChangeListener);
            applyWindowPercent(((WindowSizeSource) context).getWindowPercent());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Ids outside the four cases do nothing, but they are still tracked below.
        switch (v.getId()) {
            case R.id.button1:
                onFirstClick(v);
                break;

            case R.id.button2:
                onSecondClick(v);
                break;

            case R.id.button3:
                onThirdClick(v);
                break;

            case R.id.tv_back:
                dismiss();
                break;

            default:
                break;
        }
        // Runs after the handler, including when the handler has already dismissed the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The listener runs before the dialog is dismissed, so it still sees it showing. The second
     * and third handlers follow the same order.
     */
    public void onFirstClick(View v) {
        if (firstListener != null) {
            firstListener.onClick(v);
        }

        if (dismissOnFirst) {
            dismiss();
        }
    }

    public void onSecondClick(View v) {
        if (secondListener != null) {
            secondListener.onClick(v);
        }
        if (dismissOnSecond) {
            dismiss();
        }
    }

    public void onThirdClick(View v) {
        if (thirdListener != null) {
            thirdListener.onClick(v);
        }
        if (dismissOnThird) {
            dismiss();
        }
    }

    @Override
    public final void setContentView(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        contentContainer.addView(view);
    }

    /**
     * Notified with 0 at the end of each dismiss call; while it is null, nobody is told.
     */
    public CommonCallback dismissCallback;

    @Override
    public final void setTitle(int titleId) {
        String title = getContext().getResources().getString(titleId);
        setTitleText(title);
    }
    
    public void onConfigChanged(Configuration newConfig) {

    }

    public final void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    public final void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * The first-button setters apply no button theme.
     */
    public final void setFirstButton(int resId, boolean dismiss,
                                     View.OnClickListener l) {
        firstButton.setText(resId);
        firstButton.setVisibility(View.VISIBLE);
        dismissOnFirst = dismiss;
        firstListener = l;
    }

    public final void setSecondButton(int resId, boolean dismiss,
                                      View.OnClickListener l) {
        secondButton.setText(resId);
        dismissOnSecond = dismiss;
        secondButton.setVisibility(View.VISIBLE);
        secondListener = l;
        // Of the button setters, only this int overload calls applyButtonTheme.
        applyButtonTheme(2);
    }

    public final void setSecondButton(String resId, boolean dismiss,
                                      View.OnClickListener l) {
        secondButton.setText(resId);
        // whiteButtonText forces white text only in this String overload.
        if (GDApplication.whiteButtonText) {
            secondButton.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        dismissOnSecond = dismiss;
        secondButton.setVisibility(View.VISIBLE);
        secondListener = l;
    }

    public final void setFirstButton(String text, boolean dismiss,
                                     View.OnClickListener l) {
        firstButton.setText(text);
        firstButton.setVisibility(View.VISIBLE);
        dismissOnFirst = dismiss;
        firstListener = l;
    }

    /** Shows the first count bottom buttons (first, then second) and hides the rest. */
    public final void setButtonCount(int count) {
        // The third button is left as it is.
        firstButton.setVisibility(count >= 1 ? View.VISIBLE : View.GONE);
        secondButton.setVisibility(count >= 2 ? View.VISIBLE : View.GONE);
    }

    public final void hideBottomButtons() {
        findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.GONE);
    }

    public final void setButtonTextColor(int buttonId, int color) {
        // Ids other than 1, 2 and 3 are ignored.
        if (buttonId == 1) {
            firstButton.setTextColor(color);
        } else if (buttonId == 2) {
            secondButton.setTextColor(color);
        } else if (buttonId == 3) {
            thirdButton.setTextColor(color);
        }
    }

    public final void setThirdButton(int resId, View.OnClickListener l) {
        thirdButton.setText(resId);
        // The third button always closes the dialog after its listener runs.
        dismissOnThird = true;
        thirdButton.setVisibility(View.VISIBLE);
        thirdListener = l;
    }

    /**
     * Only buttonId 1 to 3 gets the background drawable. Several branches recolour the text of all
     * three buttons whatever the id. Branch order decides precedence: lanvoria, beta theme,
     * hdProProject, tenantSwitchTwo, then default.
     */
    public final void applyButtonTheme(int buttonId) {
        Drawable backDrawable = null;
        if (GDApplication.lanvoria) {
            backDrawable = AppUtils.getLanvoriaButtonDrawable(getContext());
            firstButton.setTextColor(getContext().getResources().getColor(AppUtils.getThemeColorResId(getContext(), R.attr.lanvoria_theme_shade_font_color)));
            secondButton.setTextColor(getContext().getResources().getColor(R.color.white));
            thirdButton.setTextColor(getContext().getResources().getColor(AppUtils.getThemeColorResId(getContext(), R.attr.lanvoria_theme_shade_font_color)));
        } else if (AppUtils.isBetaTheme(getContext())) {
            // Looks the drawable up by name at run time. An id of 0 means no such resource exists,
            // and the method then returns with no change.
            int backDrawableId = getContext().getResources().getIdentifier("dialog_common_btn_beta_audatexnew", "drawable", getContext().getPackageName());
            if (backDrawableId == 0) {
                return;
            }
            backDrawable = getContext().getResources().getDrawable(backDrawableId);
            if (buttonId == 1) {
                firstButton.setTextColor(getContext().getResources().getColor(R.color.classic_blue));
                firstButton.setBackgroundDrawable(backDrawable);
            } else if (buttonId == 2) {
                secondButton.setTextColor(getContext().getResources().getColor(R.color.classic_blue));
                secondButton.setBackgroundDrawable(backDrawable);
            } else if (buttonId == 3) {
                thirdButton.setTextColor(getContext().getResources().getColor(R.color.classic_blue));
                thirdButton.setBackgroundDrawable(backDrawable);
            }
            // Returns early, so the shared background step below is skipped for this theme.
            return;
        } else if (GDApplication.hdProProject) {
            backDrawable = AppUtils.getHdButtonDrawable(getContext());
        } else if (GDApplication.tenantSwitchTwo) {
            firstButton.setTextColor(getContext().getResources().getColor(R.color.white));
            secondButton.setTextColor(getContext().getResources().getColor(R.color.white));
            thirdButton.setTextColor(getContext().getResources().getColor(R.color.white));
            backDrawable = AppUtils.getButtonDrawable(getContext(), Boolean.TRUE);
        } else {
            // padxPro changes only the text colour here; the background comes from the same
            // default drawable.
            if (GDApplication.padxPro) {
                firstButton.setTextColor(getContext().getResources().getColor(R.color.white));
                secondButton.setTextColor(getContext().getResources().getColor(R.color.white));
                thirdButton.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            backDrawable = AppUtils.getButtonDrawable(getContext(), Boolean.TRUE);
        }

        if (buttonId == 1) {
            firstButton.setBackgroundDrawable(backDrawable);
        } else if (buttonId == 2) {
            secondButton.setBackgroundDrawable(backDrawable);
        } else if (buttonId == 3) {
            thirdButton.setBackgroundDrawable(backDrawable);
        }


    }

    // 0 selects the simulation title style, 1 the regular title style
    public final void setTitleStyle(int style) {
        // Nothing happens unless switchTitleStyle is set, both views exist and style is 0 or 1.
        // button1 here is the same view as firstButton, so its background changes too.
        if (GDApplication.switchTitleStyle) {
            LinearLayout titleBar = findViewById(R.id.view_title);
            Button titleButton = findViewById(R.id.button1);
            if (titleBar != null && titleButton != null) {
                if (style == 0) {
                    titleBar.setBackgroundResource(R.drawable.simulation_title_bg);
                    titleButton.setBackgroundResource(R.drawable.simulation_title_bg);
                } else if (style == 1) {
                    titleBar.setBackgroundResource(R.drawable.title_bar_bg);
                    titleButton.setBackgroundResource(R.drawable.title_button_bg_selector);
                }
            }
        }
    }

    public ImageView warningIcon;

    public final void showWarningIcon() {
        warningIcon.setVisibility(View.VISIBLE);
    }


    public final void setTitleText(String title) {
        // Null or empty titles are ignored, and the current title stays.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
    }

    public final void setTitleVisible(boolean isVisible) {
        // Throws if the layout has no view_title.
        findViewById(R.id.view_title).setVisibility(
                isVisible ? View.VISIBLE : View.GONE);
    }

    public final void setIconIndicator(int resId) {
        // The casts assume the indicator is an ImageView inside a LinearLayout, and that
        // view_scroll exists, also inside a LinearLayout; both are then centered.
        View iconIndicator = findViewById(R.id.linear_contentIconIndicator);
        if (iconIndicator != null) {
            iconIndicator.setVisibility(View.VISIBLE);
            ((ImageView) iconIndicator).setImageResource(resId);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconIndicator
                    .getLayoutParams();
            params.gravity = Gravity.CENTER;
            iconIndicator.setLayoutParams(params);

            View viewById = findViewById(R.id.view_scroll);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) viewById
                    .getLayoutParams();
            params1.gravity = Gravity.CENTER;
            viewById.setLayoutParams(params1);
        }
    }

    /**
     * Example: a width percent of 0.8 on a 1920-pixel screen gives a width of 1536.
     */
    public void applyDefaultSize() {
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        float widthPercent, heightPercent;
        TypedValue typedValue = new TypedValue();
        // The dimension resources are read as raw floats, not as pixel sizes; resolveRefs true
        // follows references.
        resources.getValue(R.dimen.dialog_width_percent,
                typedValue, true);
        widthPercent = typedValue.getFloat();
        resources.getValue(R.dimen.dialog_height_percent,
                typedValue, true);
        heightPercent = typedValue.getFloat();

        if (getOwnerActivity() != null
                && getOwnerActivity() instanceof BaseActivity) {
            int windowPercent = ((BaseActivity) getOwnerActivity()).getWindowPercent();
            // In a 33 or 50 percent split, sizes come from the owner's decor view and both
            // fractions become 0.9, so a decor view 800 wide gives 720.
            if (windowPercent == 33 || windowPercent == 50) {
                screenWidth = getOwnerActivity().getWindow().getDecorView()
                        .getMeasuredWidth();
                screenHeight = getOwnerActivity().getWindow().getDecorView()
                        .getMeasuredHeight();

                widthPercent = heightPercent = 0.9f;
            }
        }

        lp.width = (int) (screenWidth * widthPercent);
        lp.height = (int) (screenHeight * heightPercent);
        window.setAttributes(lp);
    }

    // Resizes and scales the dialog for the given multi-window percentage
    public void applyWindowPercent(int percent) {
        // Example: percent 50 on a 1000-pixel width gives scale 0.45, a width of 450 and a decor
        // scale of 0.9. Percent 33 gives 330 and 0.8. Percent 100 gives wrap content and scale 1.
        double scale = getWidthRatio(percent);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int windowWidth = displayMetrics.widthPixels;

        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            // For an Activity context, the width comes from DensityUtils instead of the display
            // metrics.
            windowWidth = DensityUtils.getScreenSize(activity)[0];
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Below 67 percent the width is a fraction of the window; from 67 up it is wrap content.
        // Percents other than 33 and 50 get the 0.5 ratio, so 40 gives half the width.
        if (scale != 0 && percent < 67) {
            lp.width = (int) (windowWidth * scale);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (layoutType == 1 && percent == 100){
                lp.width = (int) (windowWidth * 0.7);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // The hook runs for every percent except 100, after the window size is set.
        if (percent != 100) {
            onWindowPercentChanged(percent);
        }

        float scaleVal = 1;
        switch (percent) {
            case 33:
                scaleVal = 0.8f;
                break;
            case 50:
                scaleVal = 0.9f;
                break;
            default:
                break;
        }

        AppUtils.setViewScale(getWindow().getDecorView(), scaleVal);
    }

    /**
     * In split mode (MainActivity.windowPercent below 100) the context must be an Activity, and
     * setWidthPercent then sets the width from the same ratio with height as wrap content.
     * Otherwise isDouble turns 1920x1200 into 960x960, and the single case gives 1536x960.
     */
    public final void applyScreenSize(boolean isDouble) {
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        if (MainActivity.windowPercent < 100) {
            double scale = getWidthRatio(MainActivity.windowPercent);
            {
                int width = DensityUtils.getScreenSize((Activity) context)[0];
                lp.width = (int) (width * scale);
            }
            setWidthPercent((float) scale);
        } else if (isDouble) {
            lp.width = (int) (screenWidth * 0.5);
            lp.height = (int) (screenHeight * 0.8);
        } else {
            lp.width = (int) (screenWidth * 0.8);
            lp.height = (int) (screenHeight * 0.8);
        }
        window.setAttributes(lp);
    }

    /**
     * Height becomes wrap content; a value of 0.45 on a 1000-pixel width gives 450.
     */
    public final void setWidthPercent(float widthPercent) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        if (context != null && context instanceof Activity) {
            width = DensityUtils.getScreenSize((Activity) context)[0];
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = (int) (width * widthPercent);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * 33 maps to 0.33 and 50 to 0.45; any other value, 100 included, maps to 0.5.
     */
    public double getWidthRatio(int windowPercent) {
        double scale = 0.5;
        switch (windowPercent) {
            case 33:
                scale = 0.33;
                break;
            case 50:
                scale = 0.45;
                break;
            default:
                break;
        }
        return scale;
    }

    /**
     * Hook for subclasses; applyWindowPercent calls it for any percent except 100.
     */
    public void onWindowPercentChanged(int windowPercent) {

    }



    /**
     * True only while clickButtonByText's performClick runs, so click handlers can tell a spoken
     * command from a touch.
     */
    public boolean autoClicked;
    /**
     * Reset to 0 before each spoken click; a click handler that sets it to nonzero turns the
     * result code into 3.
     */
    public int clickResult = 0;

    // Clicks the button whose label matches the recognized text
    @Override
    public SpeechCmdResult clickButtonByText(String button) {
        String logMessage = d0_2.concat("对话框识别:", button);
        Logger2.log("asmith", logMessage);
        clickResult = 0;
        SpeechCmdResult result = new SpeechCmdResult();
        int resultCode = 0;
        // Labels are trimmed and compared ignoring case, first to third, and the first match wins;
        // visibility is not checked. performClick runs onClick synchronously, so clickResult is
        // already set when it is tested.
        if (firstButton.getText().toString().trim().equalsIgnoreCase(button)) {
            autoClicked = true;
            firstButton.performClick();
            if (clickResult != 0) {
                resultCode = 3;
            }
        } else if (secondButton.getText().toString().trim().equalsIgnoreCase(button)) {
            autoClicked = true;
            secondButton.performClick();
            if (clickResult != 0) {
                resultCode = 3;
            }
        } else if (thirdButton.getText().toString().trim().equalsIgnoreCase(button)) {
            autoClicked = true;
            thirdButton.performClick();
            if (clickResult != 0) {
                resultCode = 3;
            }
        } else {
            // With no match, the content lists the three labels, each followed by a newline, and
            // setResult is not called.
            StringBuilder builder = new StringBuilder();
            builder.append(firstButton.getText().toString());
            builder.append("\n");
            builder.append(secondButton.getText().toString());
            builder.append("\n");
            builder.append(thirdButton.getText().toString());
            builder.append("\n");
            result.setContent(builder.toString());
            return result;
        }
        // Reset after the click, so later touch clicks are not seen as spoken.
        autoClicked = false;
        result.setResult(resultCode);
        return result;
    }
}
