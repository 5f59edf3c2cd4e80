/*
 * Base for the screens of an in-app overlay: it reacts to bus events, shows styled alert dialogs
 * that cannot be cancelled, outlines areas and shows a loader fragment on the current activity,
 * and hands control to the next screen through the navigator. A presenter is registered with
 * EventBus from construction, gets EventBus2 events after subscribe, and leaves both buses and
 * clears the overlay listeners on unsubscribe. One dialog is tracked at a time in a field kept
 * current by the show, dismiss and cancel listeners. A flag lets a configuration change dismiss
 * and re-show that dialog without losing the reference. Overlay, loader, login-prompt and
 * dialog-refresh work is posted to the main looper.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Implements three listener interfaces so subclasses inherit empty or shared handling and override
 * only the hooks they need.
 */
public abstract class BaseDialogPresenter implements EventBus.EventListener, EventBus2.Listener, BubbleListener {

    /**
     * Context for navigation, the promotion store and the overlay manager. Every use here is
     * guarded against null, and isReady also requires it to be active.
     */
    public ScreenContext sdk;

    /**
     * Raised just before a refresh dismiss so the dismiss listener keeps the dialog field instead
     * of nulling it; the listener lowers it again.
     */
    private boolean suppressDismiss = false;

    /**
     * The same tag is used to add the loader fragment and later to find it for removal.
     */
    private static String LOADER_TAG = "WALKME_FRAGMENT_LOADER";

    /**
     * The single highlight view currently attached. showHighlight replaces it and
     * removeOverlayAfter takes it off its parent.
     */
    private View overlayView;

    /**
     * Last dialog shown. It is set in attachDialog and again in the show listener, and cleared by
     * a normal dismiss or a cancel.
     */
    private AlertDialog dialog;

    /**
     * Registration happens here rather than in subscribe, so these keys arrive from construction
     * until unsubscribe. onBusEvent below acts on four of them; the rest pass through it with no
     * effect.
     */
    public BaseDialogPresenter(ScreenContext sdk) {
        this.sdk = sdk;
        // register to event bus
        EventBus.getInstance().register(this,
                "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED",
                "walkme.sdk.BUS_KEY_PROMOTION_CHOSEN",
                "walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE",
                "walkme.sdk.BUS_KEY_SIMULATE_ERROR_MESSAGE",
                "walkme.sdk.KEY_SHOUTOUT_STARTED",
                "walkme.sdk.BUS_KEY_RECAPTURE_SCREEN_CHOSEN",
                "walkme.sdk.BUS_KEY_SHOW_ELEMENT_CHOSEN",
                "BUS_KEY_TOKEN_EXPIRED",
                "walkme.sdk.BUS_KEY_SIMULATE_GOAL_REACHED_MESSAGE",
                "walkme.sdk.KEY_SEND_LOGS",
                "walkme.sdk.DATA_FETCHED",
                "walkme.sdk.KEY_SYNC_APP",
                "walkme.sdk.IS_APP_FOREGROUND",
                "BUS_KEY_TOKEN_EXPIRED_WITH_RE_LOGIN");
    }

    /**
     * Asks the navigator to switch to the given screen. A null context does nothing, and any
     * exception is logged and swallowed, so a failed navigation leaves the current screen in
     * place.
     */
    public void bindPresenter(BaseDialogPresenter presenter) {
        try {
            if (sdk != null)
                sdk.getNavigator().navigateTo(presenter);
        }catch (Exception e){
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("")));
        }
    }

    @Override
    public void onBusEvent(String key, Bundle value) {

        // On a configuration change the tracked dialog is dismissed and shown again on the main
        // thread. show is in the finally block, so the dialog reappears even if dismiss throws.
        if ("walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED".equals(key)) {
            try {
                // refresh dialog
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // refresh dialog presented if needed
                            if (dialog != null) {
                                try {
                                    // keep the dialog reference when the dismiss listener fires
                                    suppressDismiss = true;
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Logger2.log("focus change on presented alert:  " + e);
                                } finally {
                                    dialog.show();
                                }
                            }
                        } catch (Exception e) {
                            Logger2.log(e.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("something went wrong with configuration change ")));
            }
        }

        // A fresh data fetch while logged in and not simulating clears the cached promotion lists
        // and tears down every campaign, so nothing built from the old data stays on screen.
        if ("walkme.sdk.DATA_FETCHED".equals(key) && LicenseManager.getInstance().isLoggedIn() && !LicenseManager.getInstance().isSimulating()) {
            PromotionLoader dataContainer = PromoManager.getInstance().getPromoData();
            if (dataContainer != null)
                dataContainer.clearPromotionLists();
            dismissAllCampaigns();
        }

        // On token expiry the campaigns go away and clearSession resets the session, which also
        // navigates to the simulate-promotions screen.
        if ("BUS_KEY_TOKEN_EXPIRED".equals(key) && LicenseManager.getInstance().isLoggedIn()) {
            dismissAllCampaigns();
            clearSession();
        }
        // Same cleanup as plain expiry, then a login prompt whose Login button opens the login
        // screen. The prompt builds views, so it is posted to the main looper.
        if ("BUS_KEY_TOKEN_EXPIRED_WITH_RE_LOGIN".equals(key) && LicenseManager.getInstance().isLoggedIn()) {
            dismissAllCampaigns();
            clearSession();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog("Token Expired", "Your login has expired. Please re-login in order to continue using Power Mode");
                }
            });
        }

    }

    /**
     * Steps run in order: store the linked promotions, set the flag, clear the cached lists, drop
     * the three simulation preferences, remove the loader, dismiss campaigns, then go to the menu
     * screen. An exception stops the remaining steps and is logged at error level.
     */
    public void handleLinkedPromotions(JSONObject linkedPromotions) {
        try {
            if (sdk != null && linkedPromotions != null)
                sdk.getPromotionStore().addLinkedPromotions(linkedPromotions);
            // Set even when the context or the JSON is null, since only the store call is guarded.
            ABBI.setFlag(1739);
            PromotionLoader dataContainer = PromoManager.getInstance().getPromoData();
            if (dataContainer != null)
                dataContainer.clearPromotionLists();
            {
                PreferenceStore prefs = PreferenceStore.getInstance();
                prefs.remove("WalkMeUser", "POWER_MODE_SIMULATE_DEVICE_ID");
                prefs.remove("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS");
                prefs.remove("WalkMeUser", "POWER_MODE_SIMULATE_GOALS_IDS");
                // apply persists the three removals together after they are all queued.
                prefs.apply();
            }
            // Removal is posted, so the loader actually goes away later on the main thread, after
            // this method returns.
            removeLoaderFragment();
            dismissAllCampaigns();
            if (sdk != null)
                bindPresenter(new PowerModeMenuScreen(sdk));
        } catch (Exception e) {
            Logger2.logWithLevel(e0_2.appendMessageToString(e, TextBuilder.of("===ERR handleLinkedPromotions add linked promotion ")), PromoManager.class.getName(), Log.ERROR);
        }
    }

    /**
     * Clears the pending and launcher promotions and the pending walkthrough before destroying
     * live campaigns. An exception in one step skips the steps after it.
     */
    public void dismissAllCampaigns() {
        try {
            PromoManager.getInstance().clearPendingPromotion();
            PromoManager.getInstance().clearLauncherPromotion();
            PromotionManager.getInstance().clearPendingWalkthrough();
            PromotionManager.getInstance().destroyAllCampaigns();
        } catch (Exception e) {
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("dismissAllActiveCampaigns ")));
        }
    }

    /**
     * A dialog that is still showing is dismissed first, so only one is on screen. The new one is
     * styled, made non-cancelable, given a custom title when a title is present, shown, then
     * attached. For example, a null title keeps the builder's own title, as the login prompt does.
     * Title "T" with description null gives a bold 20sp "T" in fillColor and no description line.
     */
    public void showStyledDialog(final AlertDialog.Builder builder, String title, String description, int fillColor) {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            final AlertDialog alertDialog = builder.create();

            // set style for content view
            ListView contentView = alertDialog.getListView();
            // A list view exists only for list-style dialogs, so message or button-only dialogs
            // skip the divider styling.
            if (contentView != null) {
                try {
                    // Layout and text direction setters need API 17, so older devices keep their
                    // defaults. Throwables are caught in case a device rejects the call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        contentView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        contentView.setTextDirection(View.TEXT_DIRECTION_LTR);
                    }
                } catch (Throwable e) {
                    Logger2.log("" + e.getMessage());
                }

                // Light gray divider, 2 pixels high.
                contentView.setDivider(new ColorDrawable(Color.parseColor(Colors.lightGrayColor)));
                contentView.setDividerHeight(2);
            }

            // set buttons style
            alertDialog.setCanceledOnTouchOutside(false);
            // Together with the outside-touch flag, this means neither back nor an outside tap
            // closes the dialog; only the buttons or an explicit dismiss do.
            alertDialog.setCancelable(false);
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Storing the dialog here also covers the re-show after a configuration
                    // refresh. The buttons exist only once the dialog has been created at show
                    // time, which is why they are colored here: negative in the secondary text
                    // color, positive in the primary color.
                    BaseDialogPresenter.this.dialog = alertDialog;
                    TextView noButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (noButton != null)
                        noButton.setTextColor(Color.parseColor(Colors.secondaryTextColor));
                    TextView yesButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (yesButton != null)
                        yesButton.setTextColor(Color.parseColor(Colors.primaryColor));

                }
            });


            // add title
            if (!TextUtils.isEmpty(title)) {
                // Every view in the custom title uses the current activity as context. The
                // container has 5dp padding and the inner group a 10dp left margin with 5dp
                // elsewhere.
                LinearLayout titleContainer = new LinearLayout(ActivityTracker2.getInstance().getCurrentActivity());
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        titleContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        titleContainer.setTextDirection(View.TEXT_DIRECTION_LTR);
                    }
                } catch (Throwable e) {
                    Logger2.log("" + e.getMessage());
                }
                int padding = ViewUtils2.dpToPx(5);
                titleContainer.setPadding(padding, padding, padding, padding);
                titleContainer.setOrientation(LinearLayout.VERTICAL);
                LinearLayout titleGroup = new LinearLayout(ActivityTracker2.getInstance().getCurrentActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                padding = ViewUtils2.dpToPx(5);
                params.setMargins(ViewUtils2.dpToPx(10), padding, padding, padding);
                titleGroup.setLayoutParams(params);
                titleGroup.setOrientation(LinearLayout.VERTICAL);
                TextView titleView = new TextView(ActivityTracker2.getInstance().getCurrentActivity());
                titleView.setTextSize(20);
                titleView.setLineSpacing(1.0f, 1.0f);
                titleView.setText(title);
                titleView.setTypeface(null, Typeface.BOLD);
                // Only the title takes fillColor; the optional 18sp description keeps the TextView
                // default color.
                titleView.setTextColor(fillColor);
                titleGroup.addView(titleView);
                if (!TextUtils.isEmpty(description)) {
                    TextView descriptionView = new TextView(ActivityTracker2.getInstance().getCurrentActivity());
                    descriptionView.setTextSize(18);
                    descriptionView.setLineSpacing(1.0f, 1.0f);
                    descriptionView.setText(description);
                    titleGroup.addView(descriptionView);
                }
                titleContainer.addView(titleGroup);
                // The custom title replaces any title set on the builder.
                alertDialog.setCustomTitle(titleContainer);
            }

            // show dialog non cancelable
            alertDialog.show();

            // Runs after show so the window's decor view already exists when attachDialog looks it
            // up.
            attachDialog(alertDialog);

        } catch (Exception e) {
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("setDialogStyle ")));
        }
    }

    /**
     * Walks the view tree depth first. Each TextView with exactly white text is switched to black,
     * and on API 17+ is forced to left-to-right. ViewGroups are recursed into, and other views are
     * left as they are. For example, a white message label becomes black, while a light gray one
     * is unchanged.
     */
    private void applyTextDirection(View view) {
        if (view instanceof TextView) {
            try {
                TextView textview = (TextView) view;
                if (textview.getCurrentTextColor() == Color.WHITE)
                    textview.setTextColor(Color.BLACK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textview.setTextDirection(View.TEXT_DIRECTION_LTR);
                    textview.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            } catch (Throwable e) {
                Logger2.log(TextBuilder.of("").append(e.getMessage()).toString());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            for (int i = 0; i < v.getChildCount(); i++)
                applyTextDirection(v.getChildAt(i));
        }
    }

    /**
     * No custom title, so the builder's title and message are used as set.
     */
    public void showDialog(AlertDialog.Builder builder) {
        showDialogWithMessage(builder, null, null);
    }

    /**
     * Uses black for the custom title color.
     */
    public void showDialogWithMessage(AlertDialog.Builder builder, String title, String description) {
        showStyledDialog(builder, title, description, Color.BLACK);
    }

    /**
     * Tags the decor view, schedules text styling 50 ms later, records the dialog, then installs
     * the dismiss and cancel listeners. These setters replace any dismiss or cancel listener set
     * on the builder. Any exception is swallowed with no logging.
     */
    public void attachDialog(final AlertDialog destination) {
        try {
            View view = destination.getWindow().peekDecorView();
            if (view != null) {
                view.setTag("WALKME_VIEW");
            }
            {
                // style the dialog's texts once it has been laid out
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View view = destination.getWindow().peekDecorView();
                            if (view != null) {
                                View contentView = ViewUtils2.findContentView(new WeakReference<>(view));
                                if (contentView != null)
                                    applyTextDirection(contentView);
                            }
                        } catch (Exception e) {
                            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("")));
                        }
                    }
                }, 50);
            }
            dialog = destination;
            // add dismiss listener
            destination.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // a dismiss caused by a configuration change keeps the dialog reference
                    if (suppressDismiss) {
                        suppressDismiss = false;
                    } else {
                        BaseDialogPresenter.this.dialog = null;
                    }
                }
            });
            // add cancel listener
            destination.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    BaseDialogPresenter.this.dialog = null;
                }
            });
        } catch (Exception e) {

        }
    }

    // outline the given area on the current activity
    public void showHighlight(final RectF absolute) {
        // Runs on the main looper. The previous outline is removed before a new one is built for
        // the rect in the danger color and added to the decor view. With no current activity or
        // decor view nothing changes, and the old outline stays.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                    if (activity != null) {
                        View view = activity.getWindow().peekDecorView();
                        if (view != null) {
                            ViewGroup root = (ViewGroup) view;
                            if (overlayView != null && overlayView.getParent() != null) {
                                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                                overlayView = null;
                            }
                            overlayView = ViewUtils2.createHighlightView(absolute,
                                    Color.parseColor(Colors.dangerColor), 10);
                            root.addView(overlayView);
                        }
                    }
                } catch (Exception e) {
                    Logger2.log(e.toString());
                }
            }
        });
    }

    /**
     * Empty hook; subclasses override it to react to touches.
     */
    @Override
    public void onTouch(MotionEvent event) {

    }

    /**
     * Empty hook; subclasses override it to react to focus changes.
     */
    @Override
    public void onFocusChanged(final boolean isFragmentInFront) {

    }

    /**
     * Only EventBus2 is joined here, because EventBus registration already happened in the
     * constructor.
     */
    public void subscribe() {
        EventBus2.getInstance().register(this);
    }

    /**
     * Leaves both buses. The overlay's bubble and capture listeners are cleared only while the
     * context is ready.
     */
    public void unsubscribe() {
        EventBus2.getInstance().unregister(this);
        EventBus.getInstance().unregister(this);
        if (sdk != null && isReady()) {
            sdk.getOverlayManager().setBubbleListener((BubbleListener) null);
            sdk.getOverlayManager().setPreciseCaptureListener2((CaptureListener) null);
        }
    }

    /**
     * Re-attaches the overlay views whenever the state changes, whichever way the flag points, as
     * long as the context is ready and the user is logged in.
     */
    @Override
    public void onStateChanged(boolean isFragmentInFront) {
        if (sdk != null && isReady() && LicenseManager.getInstance().isLoggedIn()) {
            sdk.getOverlayManager().attachViewsToActivity();
        }
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onRefresh2() {

    }

    /**
     * The field is read when the delayed task runs, not when it is scheduled. If showHighlight
     * replaced the outline in between, the newer outline is the one removed.
     */
    public void removeOverlayAfter(int milliseconds) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (overlayView != null && overlayView.getParent() != null) {
                        ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                        overlayView = null;
                    }
                } catch (Exception e) {
                    Logger2.log(e.toString());
                }
            }
        }, milliseconds);
    }

    /**
     * Silently dropped when the context is missing or inactive.
     */
    public void forwardEvent(EventListener listener) {
        if (sdk != null && isReady()) {
            sdk.getOverlayManager().setEventListener(listener);
        }
    }

    /**
     * The answer comes from the overlay manager's back-press handling, so asking can also make the
     * overlay handle the back press.
     */
    public boolean hasActivePromotion() {

        if (isReady() && sdk.getOverlayManager().handleBackPress()) {
            return true;
        }

        return false;
    }

    public boolean isReady() {
        return sdk != null && sdk.isActive();
    }

    /**
     * The overlay manager, or null when there is no context; unlike isReady, it does not check
     * that the context is active.
     */
    public FloatingOverlayManager getSession() {
        return sdk != null ? sdk.getOverlayManager() : null;
    }

    /**
     * Adds a new loader over the activity content with a fade on each call.
     * commitAllowingStateLoss keeps the commit from throwing after the activity has saved its
     * state. With no current activity it does nothing.
     */
    public void addLoaderFragment() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                    if (activity == null)
                        return;
                    LoaderFragment loaderFragment = new LoaderFragment();
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                    transaction.add(android.R.id.content, loaderFragment, LOADER_TAG);
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of(" addLoaderFragment failed :  ")));
                }
            }
        });
    }

    /**
     * Finds the loader by tag and removes that one fragment with a fade. If several were added,
     * findFragmentByTag returns only one of them per call.
     */
    void removeLoaderFragment() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                    if (activity == null)
                        return;
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentByTag(LOADER_TAG);
                    if (fragment != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                        Logger2.debug("remove fragment with tag  = ");
                        transaction.remove(fragment).commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of(" removeLoaderFragment failed :  ")));
                }
            }
        });
    }

    /**
     * Resets the session, empties the promotion store, then shows the simulate-promotions screen.
     * With no context, nothing happens.
     */
    public void clearSession() {
        if (sdk != null) {
            sdk.resetSession();
            sdk.getPromotionStore().clear();
            bindPresenter(new SimulatePromotionsScreen(sdk));
        }
    }

    /**
     * Built on the current activity with the dialog theme and shown through showDialog, so the
     * builder's title and message are used. Cancel dismisses the dialog, Login navigates to the
     * login screen, and both clicks are passed to the analytics helper.
     */
    private void showLoginDialog(String title, String message) {
        try {
            Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, Colors.dialogThemeId);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    bindPresenter(new LoginController(sdk));
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            showDialog(builder);
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
    }

    /**
     * The answer comes entirely from the shared dialog-blocked check in ViewUtils2.
     */
    public boolean canShowDialog() {
        return !ViewUtils2.isDialogBlocked();
    }

}
