/*
 * Runs an in-app preview session for one promotion, mostly walk-thrus, and offers editing,
 * language switching and simulate mode from it. The central path is refreshCampaign, which
 * refetches the held promotion by id and hands it to applyPromotion; applyPromotion starts it
 * through PromotionManager and forwards a visible-state event. Bus events, walk-thru listener
 * callbacks, preview bar actions and dialog choices all re-enter that path or branch into further
 * dialogs. Every method shares the promotion, stepIndex, walkthruPanel and overlay fields.
 * campaignSession is set only in subscribe, and until then the edit checks return false and
 * refreshCampaignWithLanguage skips the language fetch.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import abbi.io.abbisdk.model.WMPromotionObject;
import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Acts as the walk-thru listener registered through PromotionManager.forwardWalkthroughListener,
 * and as the action target of every PreviewBarView it builds, so step callbacks and bar taps both
 * arrive here.
 */
public class DiscardAction extends BaseDialogPresenter implements WalkThrough.WalkThroughListener, PreviewBarView.PreviewActions {

    /**
     * Promotion being previewed. refreshCampaign replaces it with the freshly fetched object of
     * the same id, and the promotion-chosen bus event replaces it with a registry lookup. Several
     * methods cast it to PromotionSource without checking.
     */
    private WMPromotionObject promotion = null;
    /**
     * Preview bar, created only for SWT promotions. Whenever it is shown, the plain visibleState()
     * event is forwarded instead of one that carries a PopupState.
     */
    private BaseBarView walkthruPanel;
    /**
     * Highlight overlay built in onMoveToStep. clearOverlay removes it and sets the field back to
     * null, so at most one is kept at a time.
     */
    private OverlayView overlay = null;
    /**
     * Copied from ActivityTracker2 in subscribe. While it is null, multi-language refresh is
     * skipped and canEditWalkthru and isEditable return false.
     */
    private AppDefinition campaignSession;
    /**
     * Language name to language code, as returned by fetchLanguages. The language dialog lists its
     * keys, and a pick looks up the code here.
     */
    private HashMap<String, String> languageMap;
    /**
     * Code chosen in the language dialog. refreshCampaignWithLanguage prefers it over
     * defaultLanguage when both are set.
     */
    private String languageCode;
    /**
     * Name of the language shown in the primary colour in the language dialog. It is updated on
     * each pick.
     */
    private String currentLanguage;
    /**
     * Labels of the preview menu as last built. The click handler switches on the label text
     * rather than the position, because the number and order of entries change with edit rights
     * and language support.
     */
    private String[] menuItems;
    private String defaultLanguage;
    /**
     * Zero-based step to start from. Null means applyPromotion falls back to the saved step for
     * SWT promotions and to 0 otherwise.
     */
    private Integer stepIndex = null;

    /**
     * Set by the AutoSteps dialog: false is play automatically, true is auto pause. applyPromotion
     * copies it onto every auto step before starting.
     */
    private boolean autoPaused = false;

    /**
     * Builds a presenter with no promotion. loadCampaignList forwards one of these after opening
     * the campaign list.
     */
    public DiscardAction(ScreenContext screenContext) {
        super(screenContext);
    }

    /**
     * Shows the loading state, then refetches the promotion. Because drawAutoSteps is true, a
     * promotion with auto steps first asks for the AutoSteps mode.
     */
    public DiscardAction(ScreenContext sdk, PromotionSource promotion) {
        super(sdk);
        this.promotion = promotion;
        forwardEvent(CaptureEvents.loadingState());
        refreshCampaign(true);
    }

    /**
     * Jumps straight to the given step without any network fetch. The preview bar is built only
     * when the promotion is SWT and an activity is in front.
     */
    public DiscardAction(ScreenContext sdk, PromotionSource promotion, int stepIndex) {
        this(sdk);
        this.promotion = promotion;
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (promotion.isSWT() && this.promotion != null && activity != null) {
            // isEditable reads campaignSession, which stays null until subscribe, so at
            // construction time the bar is created non-editable.
            walkthruPanel = new PreviewBarView(activity, this.promotion, this, isEditable());
        }
        // Collects link and action-link data for the promotion before showStepAt starts it.
        notifyPromotionListeners(promotion);
        showStepAt(promotion, stepIndex);
    }


    /**
     * Lets the user pick a one-based step number and restarts the preview there. For example,
     * picking 3 of 5 stores stepIndex 2, and the preview menu then reads "Refresh Campaign (step
     * 3)".
     */
    private void showGoToStepDialog() {

        try {
            // Only walk-thru sources have steps, so for any other promotion nothing is shown.
            if (promotion instanceof PromotionSource) {
                final Activity context = ActivityTracker2.getInstance().getCurrentActivity();
                if (context == null) return;

                final NumberPicker picker = new NumberPicker(context);
                // The picker's upper bound is the step count, so the wheel runs from 1 to the last
                // step and cannot wrap.
                picker.setMaxValue(((PromotionSource) promotion).getStepCount());
                picker.setMinValue(1);
                picker.setWrapSelectorWheel(false);
                // Blocking descendant focus keeps the picker's inner text field from taking focus
                // and raising the keyboard, so the value can only be changed by scrolling.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // Recolours the selection divider through reflection; a failure there leaves the
                // default look.
                styleNumberPicker(picker);

                FrameLayout layout = new FrameLayout(context);
                layout.addView(picker, new FrameLayout.LayoutParams(
                        ViewNameEncoder.parseDimension("width", "200px", 1), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

                AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
                builder.setView(layout);
                builder.setPositiveButton(
                        "Ok",
                        (dialog, id) -> {
                            try {
                                // Converts the one-based picker value back to the zero-based index
                                // that applyPromotion and the menu label use.
                                stepIndex = picker.getValue() - 1;
                                // Passing false skips the AutoSteps chooser, so the refetched
                                // promotion goes straight to applyPromotion at the new step.
                                refreshCampaign(false);
                                dialog.dismiss();
                            } catch (Exception e) {
                                Logger2.error(e.getMessage());
                            }
                        });

                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                showDialogWithMessage(builder, "Go to Step", null);
            }
        } catch (Exception exception) {
            // Any failure while building the picker is logged here, and no dialog appears.
            Logger2.error(e0_2.appendMessageToString(exception, TextBuilder.create("failed to createStartingStepDialog ")));
        }
    }


    /**
     * Shown by onStepStarted for ordinary steps. The title uses the one-based step number, and the
     * message gives the step's screen name and element xpath when the step has an element.
     */
    private void showStepNotFoundDialog() {
        final Context context = ActivityTracker2.getInstance().getCurrentActivity();
        if (context == null || !(promotion instanceof PromotionSource)) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
        int index = ((PromotionSource) promotion).getStepIndex();
        builder.setTitle(TextBuilder.create("Can't Find Step - ").append(index + 1).toString());

        PromotionItem step = ((PromotionSource) promotion).getCurrentStep();
        if (step != null && step.getElement() != null) {
            builder.setMessage(TextBuilder.create("Screen: ").append(step.getScreenName()).append("\nText: ").append(step.getElement().getXpath()).toString());
        }
        // The edit button appears only when canEditWalkthru passes. It runs the same gate as
        // onEditRequested: published warning first, then the one-time caution, then the step
        // actions.
        if (canEditWalkthru())
            builder.setPositiveButton("Edit Walk-thru", (dialog, which) -> {
                if (sdk != null) {
                    if (isActiveWalkthrough()) {
                        showPublishedDialog(context);
                    } else if (!sdk.getSettings().isEditCautionAccepted()) {
                        showEditCautionDialog(context);
                    } else {
                        showStepActionsDialog(context);
                    }
                } else {
                    showStepActionsDialog(context);
                }
            });

        builder.setNegativeButton("ok, got it", (dialog, which) -> {
        });
        // Shown through the main looper, so the dialog reaches the UI thread whatever thread the
        // step callback arrived on.
        new Handler(Looper.getMainLooper()).post(() -> showDialog(builder));
    }


    /**
     * Offers to capture an element for the current step. It is reached from onStepStarted when the
     * step type is 6.
     */
    private void showPendingCaptureDialog() {
        final Activity context = ActivityTracker2.getInstance().getCurrentActivity();
        if (context == null || !(promotion instanceof PromotionSource)) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
        builder.setTitle("This Step is Pending Capture");
        PromotionItem step = ((PromotionSource) promotion).getCurrentStep();
        if (step != null)
            builder.setMessage(TextBuilder.create("Capture an element for the step with text <<")
                    .append(step.getStepText())
                    .append(">>").toString());

        if (canEditWalkthru()) {
            // The index is read when the dialog is built, so the capture targets the step shown
            // even if the walk-thru moves on before the tap.
            final int index = ((PromotionSource) promotion).getStepIndex();
            // Needs both canEditWalkthru and the allowed-to-edit setting. Otherwise only Cancel is
            // offered.
            if (sdk.getSettings().isAllowedToEdit())
                builder.setPositiveButton("Capture", (dialog, which) -> {
                    dialog.dismiss();
                    if (promotion != null) {
                        // Uses the same arguments as runStepAction, so capture start and insert
                        // positions are both the current index with modification 1. Campaigns are
                        // dismissed afterwards so the capture screen is not covered.
                        forwardEvent(new StepAction(sdk, (PromotionSource) promotion, index, index, 1, null));
                        dismissAllCampaigns();
                    }
                });
        }
        builder.setNegativeButton("Cancel", (dialog, which) -> {
        });
        showDialog(builder);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        if (getSession() != null) {
            sdk.getBus().register(this);
            Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
            // While the campaign list activity is in front, no visible-state event is sent, so the
            // preview UI stays out of the list's way.
            if (promotion != null && !(activity instanceof WMPromotionsActivity)) {
                forwardEvent(CaptureEvents.visibleState(null));
            }
        }
        // From here on the edit checks and the multi-language refresh can pass; languageMap is
        // cleared so the next language dialog fills it from a fresh fetch.
        campaignSession = ActivityTracker2.getInstance().getAppDefinition();
        if (campaignSession != null) {
            currentLanguage = SdkSettings.getInstance().getCurrentLanguage();
            languageMap = null;
            defaultLanguage = SdkSettings.getInstance().getDefaultLanguage();
        }
    }

    /**
     * Builds the dialog subtitle, for example a walk-thru named Tour on its second of five steps
     * gives "Tour" (2/5) with a trailing space. Other promotions get only the quoted name. If
     * reading the name throws, the text is just the opening quote.
     */
    private String describePromotion(WMPromotionObject promotionObject) {
        StringBuilder text = new StringBuilder();
        // Name
        text.append("\"");
        try {
            text.append(promotionObject.getName());
            text.append("\"");
            if (promotionObject.isWalkthrough()) {
                PromotionSource walkthru = (PromotionSource) promotionObject;
                text.append(" (");
                // getStepIndex is zero-based, so one is added for display.
                text.append(walkthru.getStepIndex() + 1);
                text.append("/");
                text.append(walkthru.getStepCount());
                text.append(") ");
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return text.toString();
    }

    /**
     * Starts the walk-thru at the given step without any refetch.
     */
    private void showStepAt(PromotionSource promotion, int stepIndex) {
        PromotionManager.getInstance().startWalkthrough(promotion, stepIndex);
    }


    /**
     * Presents the held promotion in one pass. It rebuilds the preview bar for SWT, seeds it with
     * stepIndex, copies the AutoSteps choice onto auto steps, then starts the walk-thru or
     * presents the plain promotion. Finally it reports the visible state. Every caller shown
     * passes the promotion field and runs on the main thread.
     */
    private void applyPromotion(final WMPromotionObject promotion, boolean forceRefresh) {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (activity != null && this.promotion != null && this.promotion.getCls() == CampaignClassType.SWT) {
            try {
                // A fresh bar is built on every apply, so a layout change between refreshes is
                // picked up.
                walkthruPanel = new PreviewBarView(activity, promotion, this, isEditable());
                if (stepIndex != null) {
                    ((PreviewBarView) walkthruPanel).setStepIndex(stepIndex);
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }

        notifyPromotionListeners(promotion);

        if (promotion instanceof PromotionSource) {
            // Reads the field rather than the parameter. The callers pass the field, so both are
            // the same object.
            final PromotionSource  walkthru = (PromotionSource) this.promotion;
            if (walkthru != null) {
                for (PromotionItem item : walkthru.getSteps()) {
                    // Only auto steps carry the pause flag; other steps are left as they are.
                    if (item.isAutoStep()) item.setAutoPaused(autoPaused);
                }
            }
        }

        final PopupState promoInfo;
        if (promotion instanceof PromotionSource) {
            final PromotionSource walkthru = (PromotionSource) promotion;
            // Chooses the start step. For example, with stepIndex 2 it is 2. With stepIndex null
            // it is the saved index for an SWT walk-thru, say 3, and 0 for any other walk-thru.
            int localStepIndex = (stepIndex == null) ? (walkthru.isSWT() ? walkthru.getSavedStepIndex() : 0) : stepIndex;
            // The step is looked up only for SWT, so non-SWT walk-thrus always start at once.
            PromotionItem step = (walkthru.isSWT()) ? walkthru.getStep(localStepIndex) : null;
            if (step != null && step.needsDelay()) {
                // A step that needs a delay is started one second later on the current thread's
                // looper, and the listener is attached in the same delayed run.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PromotionManager.getInstance().startWalkthrough(walkthru, localStepIndex);
                        PromotionManager.getInstance().forwardWalkthroughListener(DiscardAction.this);
                    }
                }, 1000);
            } else {
                PromotionManager.getInstance().startWalkthrough(walkthru, localStepIndex);
                // Re-registers this presenter so its step callbacks keep arriving after the
                // walk-thru restarts.
                PromotionManager.getInstance().forwardWalkthroughListener(this);
            }
            // forceRefresh is passed on, so a refresh-driven apply differs from one chosen from
            // the list.
            promoInfo = new PopupState(walkthru, false, isNotSwt(walkthru), forceRefresh);
        } else {
            // Non-walk-thru promotions are presented with their own trigger and carry no
            // PopupState.
            PromotionManager.getInstance().presentPromotion(promotion, promotion.getPromotionEventsData().getTrigger());
            promoInfo = null;
        }
        // While the bar is visible it already represents the preview, so the PopupState is left
        // out of the event.
        forwardEvent((walkthruPanel != null && walkthruPanel.isShown()) ? CaptureEvents.visibleState() : CaptureEvents.visibleState(promoInfo));
    }


    @Override
    public void onStepStarted(final PromotionSource walkthru, PromotionItem step) {
        if (step.isHidden() || step.isDisabled()) {
            return;
        } else if (step.getType() == 6) { // capture scenario
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPendingCaptureDialog();
                }
            }, 500);
        } else {
            showStepNotFoundDialog();
        }
    }

    @Override
    public void onStepPresented(PromotionSource walkthru) {
    }

    @Override
    public void onMoveToStep(PromotionSource promotionSource, PromotionItem oldStep, PromotionItem step, ViewTarget target) {
        final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (target == null || activity == null) return;
        try {
            if (step.isAutoStep() && step.isPlayable()) {
                final Rect rect = new Rect();
                // Targets whose element is visible are measured from the stored element bounds;
                // others are measured from the view's global visible rect. If neither applies,
                // rect stays empty.
                if (target.isElementVisible()) {
                    ElementEntry holder = target.getHolder();
                    if (holder != null) {
                        ElementDescription elementDescription = holder.getElement();
                        if (elementDescription != null) {
                            ElementRect bounds = elementDescription.getWebElemDesc();
                            if (bounds != null) {
                                bounds.getBounds().round(rect);
                            }
                        }
                    }
                } else if (target.getView() != null) {
                    target.getView().getGlobalVisibleRect(rect);
                }

                // Any earlier overlay is removed first, so only one highlight exists at a time.
                clearOverlay();
                final ViewGroup parent;
                final boolean overlayEnabled = ViewUtils2.isOverlayEnabled();
                if (overlayEnabled && target.getView() != null) {
                    parent = (ViewGroup) ViewUtils2.getOverlayRoot();
                    View view = ViewUtils2.getHighlightView(target.getView());
                    int[] coordinates = new int[2];
                    view.getLocationInWindow(coordinates);
                    // Moves the rect from screen coordinates into the highlight view's window
                    // coordinates. For example, a left edge at 300 with the view at x 100 becomes
                    // 200.
                    rect.left -= coordinates[0];
                    rect.right -= coordinates[0];
                    rect.top -= coordinates[1];
                    rect.bottom -= coordinates[1];
                    overlay = new OverlayView(activity, rect, view.getWidth(), view.getHeight(), null, true);
                    overlay.setLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight()));
                } else {
                    parent = (ViewGroup) ViewUtils2.getActivityRoot(activity);
                    // When the activity root cannot be found, no overlay is created and nothing is
                    // added.
                    if (parent != null) {
                        overlay = new OverlayView(activity, rect, parent.getWidth(), parent.getHeight(), null, true);
                    }
                }
                // The view is added on the main looper, because this callback may arrive off the
                // UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (parent != null) parent.addView(overlay);
                        } catch (Exception e) {
                            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("failed to add view ")));
                        }
                    }
                });

                if (overlay != null) {
                    overlay.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The touch is consumed when it lies outside the rect by raw screen
                            // position and, with the overlay enabled, also by view-local position.
                            // For example, with rect (100,200)-(300,260) a tap at raw (150,230)
                            // falls inside, so the overlay is removed, the walk-thru pauses, and
                            // false lets the touch reach the views beneath.
                            if ((!rect.contains((int) event.getRawX(), (int) event.getRawY())) && ((!overlayEnabled || !rect.contains((int) event.getX(), (int) event.getY())))) {
                                return true;
                            } else {
                                clearOverlay();
                                PromotionManager.getInstance().pauseWalkthrough();
                                return false;
                            }
                        }
                    });
                }
            }
        } catch (Exception exception) {
            Logger2.error(exception.getMessage());
        }
    }

    @Override
    public void onStepIndexChanged(Integer newIndex) {
        this.stepIndex = newIndex;
        refreshCampaignWithLanguage();
    }

    /**
     * Refreshes the promotion, first loading translations when multi-language is on and a chosen
     * or default language exists. The success path, the failure path and the catch all end in
     * refreshCampaign(true), so a failed translation fetch still refreshes with the current texts.
     */
    private void refreshCampaignWithLanguage() {
        try {
            if (campaignSession != null && campaignSession.isMultiLanguageEnabled() && (!TextUtils.isEmpty(languageCode) || !TextUtils.isEmpty(defaultLanguage))) {
                ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject responseJson, Map<String, List<String>> headers) {
                        Logger2.debug("Fetching multi language map - httpCallCompletedWithOk");
                        if (responseJson != null) {
                            LanguageMap.getInstance().loadTranslations(responseJson);
                        }
                        refreshCampaign(true);
                    }
                    @Override
                    public void onFailure(JSONObject responseJson, Error e) {
                        Logger2.error("Fetching multi language map - httpCallCompletedWithError");
                        refreshCampaign(true);
                    }
                };
                // The chosen language wins; the default language is used only when no choice was
                // made.
                if (!TextUtils.isEmpty(languageCode)) {
                    CampaignManager.getInstance().loadCampaign(null, languageCode, true, callback);
                } else if (!TextUtils.isEmpty(defaultLanguage)) {
                    CampaignManager.getInstance().loadCampaign(defaultLanguage, callback);
                }
            } else {
                refreshCampaign(true);
            }
        } catch (Exception e) {
            Logger2.error("failed to get language anf refresh campaign");
            refreshCampaign(true);
        }
    }

    @Override
    public void onBusEvent(String event, Bundle data) {
        super.onBusEvent(event, data);
        try {
            switch (event) {
                case "walkme.sdk.BUS_KEY_PROMOTION_CHOSEN": {
                    long[] promotions = data.getLongArray("promotions");
                    long[] goals = data.getLongArray("goals");
                    int state = data.getInt("state");
                    switch (state) {
                        case 1: {
                           // Reacts only to a single chosen promotion, and only once the campaign
                           // list from loadCampaignList's saveCampaigns has reached the registry.
                           if (promotions != null && promotions.length == 1 && ElementRegistry.getInstance().getCampaigns() != null) {
                                forwardEvent(CaptureEvents.loadingState());
                                // The lookup waits 500 ms. The AutoSteps dialog is opened with
                                // false, so it has no Cancel button and a mode must be chosen.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        promotion = ElementRegistry.getInstance().getPromotion(promotions[0]);
                                        if (promotion != null) {
                                            if (promotion.isCampaignHasAutoSteps()) {
                                                showAutoStepsDialog(false);
                                            } else {
                                                applyPromotion(promotion, false);
                                            }
                                        }
                                    }
                                }, 500);
                            }
                            break;
                        }
                        case 2: {
                            // Simulate mode defined.
                            MainThread.runDelayed(() -> {
                                // Builds comma-terminated id lists, for example ids 12 and 34 give
                                // "12,34," and a null or empty array gives "". The lists are
                                // stored before the simulate dialog opens, and its Cancel removes
                                // them.
                                StringBuilder promotionIds = new StringBuilder();
                                if (promotions != null) {
                                    for (long promotion : promotions) {
                                        promotionIds.append(promotion).append(",");
                                    }
                                }
                                saveSimulatedPromotions(promotionIds.toString());
                                StringBuilder goalIds = new StringBuilder();
                                if (goals != null) {
                                    for (long goal : goals) {
                                        goalIds.append(goal).append(",");
                                    }
                                }
                                saveSimulatedGoals(goalIds.toString());
                                showSimulateModeDialog();
                            }, 500);
                            break;
                        }
                    }
                    break;
                }
                case "walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE": {
                    // Leaving the campaign list returns to the power mode menu.
                    forwardEvent(new PowerModeMenuScreen(sdk));
                    break;
                }
                case "walkme.sdk.KEY_SHOUTOUT_STARTED": {
                    long promotionId = data.getLong("walkme.sdk.PROMOTION_ID");
                    // Bundle.getLong returns 0 for a missing key, so a missing id ends handling
                    // here.
                    if (promotionId == 0) return;
                    final WMPromotionObject promotion = ElementRegistry.getInstance().getPromotion(promotionId);
                    EventListener msg;
                    if (promotion != null && promotion.isWalkthrough()) {
                        // Resizes the bar to the position of the step that just started.
                        if (walkthruPanel != null && walkthruPanel instanceof PreviewBarView && promotion instanceof PromotionSource) {
                            PromotionItem currentStep = ((PromotionSource) promotion).getCurrentStep();
                            if (currentStep != null) {
                                ((PreviewBarView) walkthruPanel).applyScreenSize(currentStep.getPosition());
                            }
                        }
                        PromotionManager.getInstance().forwardWalkthroughListener(this);
                        PopupState promoInfo = new PopupState((PromotionSource) promotion, false, isNotSwt((PromotionSource) promotion), true);
                        // As in applyPromotion, a visible bar suppresses the PopupState;
                        // promotions that are not walk-thrus get a null one.
                        msg = (walkthruPanel != null && walkthruPanel.isShown()) ? CaptureEvents.visibleState() : CaptureEvents.visibleState(promoInfo);
                    } else {
                        msg = (walkthruPanel != null && walkthruPanel.isShown()) ? CaptureEvents.visibleState() : CaptureEvents.visibleState(null);
                    }
                    forwardEvent(msg);
                    // Only connected promotions go on to update the bar.
                    if (promotion == null || !promotion.getPromotionEventsData().isConnected()) return;
                    if (walkthruPanel != null && walkthruPanel instanceof PreviewBarView) {
                        // The bar is updated on the main looper, and a failure is logged without
                        // affecting the event handling.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((PreviewBarView) walkthruPanel).setConnectedPromotion(promotion);
                                } catch (Exception e) {
                                    Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("failed to setConnectedPromotion ")));
                                }
                            }
                        });
                    }
                    break;
                }
                case "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED": {
                    // After a configuration change, only the SWT bar needs its layout redone.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (walkthruPanel != null && promotion != null && promotion.getCls() == CampaignClassType.SWT) {
                                    walkthruPanel.updateLayout();
                                }
                            } catch (Exception exception) {
                                Logger2.error(exception.getMessage());
                            }
                        }
                    });
                    break;
                }
                case "walkme.sdk.IS_APP_FOREGROUND": {
                    // A missing flag counts as foreground, so the bar is dismissed only on an
                    // explicit background signal.
                    final boolean isForeground = data.getBoolean("walkme.sdk.IS_APP_FOREGROUND", true);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isForeground && walkthruPanel != null && walkthruPanel.isShown()) {
                                walkthruPanel.dismiss();
                            }
                        }
                    });
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Stored under the same user keys that the simulate dialog's Cancel removes.
     */
    private void saveSimulatedPromotions(String promotionIds) {
        PreferenceStore.getInstance().putString("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS", promotionIds);
    }

    /**
     * Builds the preview menu. It has four variants, depending on multi-language support and
     * canEditWalkthru. Without edit rights both "Edit Walk-Thru" and "Go to Step" are dropped.
     */
    private void showPreviewMenu() {
        try {
            final Activity context = ActivityTracker2.getInstance().getCurrentActivity();
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
            if (campaignSession != null && campaignSession.isMultiLanguageEnabled()) {
                // The refresh label shows the pending one-based step, for example stepIndex 1
                // gives "Refresh Campaign (step 2)". That is why the handler matches it by prefix.
                menuItems = new String[]{"Edit Walk-Thru", "Refresh Campaign" + (((stepIndex == null) ? "" : " (step " + (stepIndex + 1) + ")")), "Go to Step", "Change Language", "Preview Another Campaign", "Stop Preview"};
            } else {
                menuItems = new String[]{"Edit Walk-Thru", "Refresh Campaign" + (((stepIndex == null) ? "" : " (step " + (stepIndex + 1) + ")")), "Go to Step", "Preview Another Campaign", "Stop Preview"};
            }
            if (!canEditWalkthru()) {
                if (campaignSession != null && campaignSession.isMultiLanguageEnabled()) {
                    menuItems = new String[]{"Refresh Campaign" + (((stepIndex == null) ? "" : " (step " + (stepIndex + 1) + ")")), "Change Language", "Preview Another Campaign", "Stop Preview"};
                } else {
                    menuItems = new String[]{"Refresh Campaign" + (((stepIndex == null) ? "" : " (step " + (stepIndex + 1) + ")")), "Preview Another Campaign", "Stop Preview"};
                }
            }

            builder.setItems(menuItems, (dialog, which) -> {
                try {
                    if (menuItems != null) {
                        // which indexes the labels as built, so the switch works whatever variant
                        // is shown.
                        switch (menuItems[which]) {
                            case "Preview Another Campaign":
                                Logger2.debug("showSelectAdminActionDialog - Back to Campaigns");
                                exitToCampaigns();
                                break;

                            case "Change Language":
                                Logger2.debug("Change Language");
                                showLanguageDialog();
                                break;

                            case "Stop Preview":
                                stopPreview();
                                break;

                            case "Go to Step":
                                showGoToStepDialog();
                                break;

                            case "Edit Walk-Thru":
                                onEditRequested();
                                break;

                            default:
                                if (menuItems[which].startsWith("Refresh Campaign")) {
                                    Logger2.debug("showSelectAdminActionDialog - Refresh campaign");
                                    refreshCampaignWithLanguage();
                                }
                                break;
                        }
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            // The subtitle names the promotion and, for walk-thrus, its step position.
            showDialogWithMessage(builder, "Preview", ((promotion != null) ? describePromotion(promotion) : ""));
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Tears down the preview, hides capture UI, then reloads the campaign list.
     */
    private void exitToCampaigns() {
        dismissAllCampaigns();
        forwardEvent(CaptureEvents.hiddenState());
        loadCampaignList();
    }

    /**
     * Fetches every campaign (a null id), stores them, opens the campaign list activity and swaps
     * in a presenter with no promotion. The parallel saveCampaigns fills the registry campaign
     * list that the promotion-chosen event requires.
     */
    private void loadCampaignList() {
        if (sdk == null) return;

        ApiClient apiClient = new ApiClient();
        apiClient.fetchCampaigns(null, sdk.getSettings().getAccountId(), sdk.getSettings().getAppKey(), new ApiClient.CampaignLoadCallback() {
            @Override
            public void onError(Error e) {
                // The error message is read as an HTTP status; a 403 is dropped silently instead
                // of showing a failure dialog.
                if (e != null && e.getMessage() != null && Integer.parseInt(e.getMessage()) == 403) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> showMessageDialog("Failed to get campaigns"));
            }

            @Override
            public void onCampaignsLoaded(ArrayList<WMPromotionObject> promotions) {
                ElementRegistry.getInstance().setPromotions(promotions);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = ActivityTracker2.getInstance().getCurrentActivity();
                        // The list activity receives the edit permission and list state 1 as
                        // extras, and is started only when an activity is in front.
                        boolean isAllowedToEdit = sdk.getSettings().isAllowedToEdit();
                        Intent intent = new Intent(context, WMPromotionsActivity.class);
                        intent.putExtra("activity_state", 1);
                        intent.putExtra("is_allow_to_edit", isAllowedToEdit);
                        if (context != null) context.startActivity(intent);
                        // The next screen is a presenter with no promotion.
                        forwardEvent(new DiscardAction(sdk));
                    }
                });
            }
        });
        apiClient.saveCampaigns(sdk.getSettings().getAccountId(), sdk.getSettings().getAppKey(), new ApiClient.SaveCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSaved(ArrayList<Campaign> promotions) {
                // These campaigns are kept apart from the promotions list.
                ElementRegistry.getInstance().setCampaigns(promotions);
            }
        });
    }


    private void showMessageDialog(String message) {
        // A one-button dialog; showDialog gets the builder even if no activity is in front.
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, Colors.dialogThemeId);
        builder.setTitle(message);
        builder.setNegativeButton("OK", (dialog, which) -> dialog.dismiss());
        showDialog(builder);
    }

    /**
     * Refetches only the held promotion and presents it again. The loader is shown from the fetch
     * until either callback removes it. A failed fetch, other than a 403, shows a toast and then
     * re-applies the promotion already held. drawAutoSteps decides whether a promotion with auto
     * steps first asks for the AutoSteps mode.
     */
    private void refreshCampaign(boolean drawAutoSteps) {
        // The old run and its overlay are removed first, so the re-apply starts from a clean
        // screen.
        dismissAllCampaigns();
        clearOverlay();
        ApiClient apiClient = new ApiClient();
        addLoaderFragment();
        apiClient.fetchCampaigns((promotion != null) ? String.valueOf(promotion.getPromotionId()) : null, sdk.getSettings().getAccountId(), sdk.getSettings().getAppKey(), new ApiClient.CampaignLoadCallback() {
            @Override
            public void onError(Error e) {
                removeLoaderFragment();
                // On a 403 the loader is removed but nothing is re-applied, so the preview stays
                // dismissed.
                if (e != null && e.getMessage() != null && Integer.parseInt(e.getMessage()) == 403) {
                    return;
                }
                Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AbbiSdk.getApplication(), "Failed to refresh campaign", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (promotion != null) {
                            // The chooser opened here has a Cancel button, because true is passed.
                            if (promotion.isCampaignHasAutoSteps() && drawAutoSteps) {
                                showAutoStepsDialog(true);
                            } else {
                                applyPromotion(promotion, true);
                            }
                        }
                    }
                });
            }

            @Override
            public void onCampaignsLoaded(ArrayList<WMPromotionObject> list) {
                removeLoaderFragment();
                // The loop variable hides the field. The match is by promotion id, and the fetched
                // object replaces the field and is added to the registry.
                for (WMPromotionObject promotion : list) {
                    if (DiscardAction.this.promotion != null && promotion.getPromotionId() == DiscardAction.this.promotion.getPromotionId()) {
                        ElementRegistry.getInstance().addPromotion(promotion);
                        DiscardAction.this.promotion = promotion;
                        break;
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Outside the loop this name is the field again, which by now holds the
                        // fetched copy when an id matched.
                        if (promotion != null) {
                            if (promotion.isCampaignHasAutoSteps() && drawAutoSteps) {
                                showAutoStepsDialog(true);
                            } else {
                                applyPromotion(promotion, true);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        WMPromotionObject promoFromRegistry = PromotionManager.getInstance().getCurrentPromotion();
        // Another promotion is now current, so the saved step no longer applies.
        if (promotion != null && promoFromRegistry != null && promotion.getPromotionId() != promoFromRegistry.getPromotionId()) {
            stepIndex = null;
        }
        // Refetches, with translations when multi-language applies, keeping stepIndex unless it
        // was cleared just above.
        refreshCampaignWithLanguage();
    }

    @Override
    public void onAttached() {
        super.onAttached();
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if ((activity instanceof WMPromotionsActivity) || activity == null) return;
        if (promotion != null && promotion.getCls() == CampaignClassType.SWT && canShowDialog()) {
            forwardEvent(CaptureEvents.visibleState());
            // The bar is built lazily here with the plain allowed-to-edit setting rather than
            // isEditable, and reused on later attaches.
            if (walkthruPanel == null) {
                boolean isAllowToEdit = sdk.getSettings().isAllowedToEdit();
                this.walkthruPanel = new PreviewBarView(activity, promotion, this, isAllowToEdit);
            }
            walkthruPanel.show();
        } else {
            showPreviewMenu();
        }
    }

    @Override
    public void onStepCompleted(PromotionSource walkthru) {
    }


    @Override
    public void onStepFinished(PromotionSource walkthru) {
        final PopupState promoInfo = new PopupState(walkthru, false, isNotSwt(walkthru), false);
        if (walkthruPanel != null && walkthruPanel instanceof PreviewBarView) {
            PromotionItem currentStep = walkthru.getCurrentStep();
            if (currentStep != null) {
                ((PreviewBarView) walkthruPanel).applyScreenSize(currentStep.getPosition());
            }
        }
        if (walkthruPanel == null || !walkthruPanel.isShown()) {
            forwardEvent(CaptureEvents.hiddenState(false));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                forwardEvent((walkthruPanel != null && walkthruPanel.isShown()) ? CaptureEvents.visibleState() : CaptureEvents.visibleState(promoInfo));
            }
        });
    }

    @Override
    public void onWalkthroughDismissed(PromotionSource walkthru) {
    }

    @Override
    public void onRefresh2() {
        super.onRefresh2();
        WMPromotionObject registeredPromotion = PromotionManager.getInstance().getCurrentPromotion();
        if (registeredPromotion != null && registeredPromotion.isWalkthrough()) {
            PromotionSource walkthru = (PromotionSource) registeredPromotion;
            forwardEvent(CaptureEvents.visibleState(new PopupState(walkthru, true, isNotSwt(walkthru), false)));
        }
    }

    /**
     * True only when neither the given walk-thru nor the held promotion is SWT, for example a
     * non-SWT walk-thru while an SWT promotion is held gives false. A null walk-thru gives false.
     */
    private boolean isNotSwt(PromotionSource walkthru) {
        return walkthru != null && walkthru.getCls() != CampaignClassType.SWT && (promotion == null || promotion.getCls() != CampaignClassType.SWT);
    }

    @Override
    public void onStopPreview() {
        stopPreview();
    }

    @Override
    public void onDismissed() {
        forwardEvent((walkthruPanel != null && walkthruPanel.isShown()) ? CaptureEvents.visibleState() : CaptureEvents.visibleState(null));
    }

    @Override
    public boolean hasActivePromotion() {
        if (walkthruPanel != null && walkthruPanel.isShown()) {
            walkthruPanel.hide(true);
            return true;
        }
        return super.hasActivePromotion();
    }

    @Override
    public void onChangeLanguage() {
        onDismissed();
        showLanguageDialog();
    }

    @Override
    public void onPreviewAnother() {
        exitToCampaigns();
    }

    @Override
    public void onEditClicked(Integer stepIndex) {
        onEditRequested();
    }

    /**
     * Removes the highlight and clears the field, so a second call does nothing.
     */
    private void clearOverlay() {
        if (overlay != null) {
            ViewUtils2.removeOverlay(overlay);
            overlay = null;
        }
    }

    /**
     * Edit gate. A published walk-thru first shows a warning, and an unaccepted caution shows the
     * caution dialog. Each of those dialogs continues to the step actions itself, so this method
     * returns after showing one.
     */
    private void onEditRequested() {
        Activity context = ActivityTracker2.getInstance().getCurrentActivity();
        if (context == null) return;

        if (sdk != null) {
            if (isActiveWalkthrough()) {
                showPublishedDialog(context);
                return;
            } else if (!sdk.getSettings().isEditCautionAccepted()) {
                showEditCautionDialog(context);
                return;
            }
        }
        showStepActionsDialog(context);
    }

    /**
     * SWT promotions go straight to a recapture of the current step. Others choose between
     * recapture, insert before and insert after, and the choice is turned into a StepAction with a
     * modification id and a target index.
     */
    private void showStepActionsDialog(Context context) {
        if (promotion == null) return;

        String[] choices;
        final int index = ((PromotionSource) promotion).getStepIndex();
        if (promotion.isSWT()) {
            runStepAction(index);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);

            String[] selectStepActionMenuItems = new String[]{"Recapture step", "Add step before", "Add step after"};
            // If current step was WT, we want to skip recapture selection label.
            choices = (!promotion.isCurrentStepWT()) ? Arrays.copyOfRange(selectStepActionMenuItems, 1, 3) : selectStepActionMenuItems;

            builder.setItems(choices, (dialog, select) -> {
                try {
                    int modificationID = 0;
                    int clickIndex = index;
                    if (promotion != null) {
                        // If current step was WT, user can select from all modes.
                        switch (promotion.isCurrentStepWT() ? select : select + 1) {
                            case 0: {
                                Logger2.debug("Recapture step");
                                modificationID = 1;
                                break;
                            }
                            case 2: {
                                Logger2.debug("Add step after");
                                modificationID = 3;
                                clickIndex = clickIndex + 1;
                                break;
                            }
                            case 1: {
                                Logger2.debug("Add step before");
                                modificationID = 2;
                                break;
                            }
                            default:
                                modificationID = 0;
                                break;
                        }
                    }
                    dialog.dismiss();
                    if (promotion != null) {
                        forwardEvent(promotion.isSWT() ? new StepAction(sdk, (PromotionSource) promotion, index, index, 1, null) :
                                new StepAction(sdk, (PromotionSource) promotion, index, clickIndex, modificationID, null));
                        // Campaigns are dismissed once the StepAction has been sent.
                        dismissAllCampaigns();
                    }
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialogWithMessage(builder, "Edit", (promotion != null) ? describePromotion(promotion) : "");
                }
            });
        }
    }

    /**
     * Warns that edits go live as soon as they are saved. OK leads directly to the step actions;
     * the caution check is not made on this path.
     */
    private void showPublishedDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
        builder.setTitle("This Walk-Thru is published.");
        builder.setMessage("Any edits you make to it will be available to end users as soon as you save them here.");
        builder.setPositiveButton("OK", (dialog, which) -> {
            try {
                dialog.dismiss();
                showStepActionsDialog(context);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog(builder);
            }
        });
    }

    /**
     * Accepting stores the flag in settings, so onEditRequested and the step-not-found dialog skip
     * this dialog from then on.
     */
    private void showEditCautionDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
        builder.setTitle("Edit with Caution!");
        builder.setMessage("To avoid conflicts, review this Walk-Thru in the console as you edit.");
        builder.setPositiveButton("Got it", (dialog, which) -> {
            try {
                sdk.getSettings().setEditCautionAccepted(true);
                dialog.dismiss();
                showStepActionsDialog(context);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog(builder);
            }
        });
    }

    @Override
    public void handlePostActions(PromotionSource walkthru, String postAction) {
        try {
            if (walkthru.getSourceType() == 0) {
                if (!TextUtils.isEmpty(postAction)) {
                    PromotionManager.getInstance().handleUrl(postAction, walkthru);
                } else {
                    PromotionManager.getInstance().runPostActions((WMPromotionObject) walkthru);
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("Failed to handle post actions: ")));
        }
    }

    /**
     * Editing needs the edit permission, an unconnected walk-thru and a session. An active
     * walk-thru is also blocked when account approval is on or walk-thru editing is off. For
     * example, an active walk-thru with approval on gives false, and the same walk-thru inactive
     * gives true.
     */
    private boolean canEditWalkthru() {
        try {
            WMPromotionObject promotion = this.promotion;
            return sdk.getSettings().isAllowedToEdit() &&
                    promotion != null &&
                    promotion.isWalkthrough() &&
                    !((PromotionSource) promotion).getPromotionEventsData().isConnected() &&
                    campaignSession != null &&
                    !((campaignSession.isAccountApprovalEnabled() || !sdk.getSettings().isWalkthroughEditAllowed()) &&
                    isActiveWalkthrough());
        } catch (Exception e) {
            // Any exception while checking, such as a failed cast, counts as not editable.
            Logger2.error(e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Recapture of the given step: both positions are the same index with modification 1.
     */
    private void runStepAction(int stepIndex) {
        if (promotion != null) {
            dismissAllCampaigns();
            forwardEvent(new StepAction(sdk, (PromotionSource) promotion, stepIndex, stepIndex, 1, null));
        }
    }

    /**
     * Dismisses the preview and returns to the power mode menu.
     */
    private void stopPreview() {
        Logger2.debug("Stop preview");
        dismissAllCampaigns();
        forwardEvent(new PowerModeMenuScreen(sdk));
    }

    /**
     * Active means published; a walk-thru in this state triggers the published warning before
     * editing.
     */
    private boolean isActiveWalkthrough() {
        try {
            WMPromotionObject promotion = this.promotion;
            return promotion != null && promotion.isWalkthrough() && promotion.isActive();
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Same rule as canEditWalkthru, reading the connected flag without casting to PromotionSource.
     * It decides whether the preview bar is built editable.
     */
    private boolean isEditable() {
        try {
            WMPromotionObject promotion = this.promotion;
            return sdk.getSettings().isAllowedToEdit() &&
                    promotion != null &&
                    promotion.isWalkthrough() &&
                    !promotion.getPromotionEventsData().isConnected() &&
                    campaignSession != null &&
                    !((campaignSession.isAccountApprovalEnabled() || !sdk.getSettings().isWalkthroughEditAllowed()) &&
                    isWalkthroughActive());
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
            return false;
        }
    }

    private boolean isWalkthroughActive() {
        try {
            WMPromotionObject promotion = this.promotion;
            return promotion != null &&
                    promotion.isWalkthrough() &&
                    promotion.isActive();
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Relaunches the app in simulate mode. The launch intent is wrapped in a pending intent, and
     * the process exits right after scheduling it. Above Android P the user relaunches by tapping
     * a notification; on older versions an alarm 100 ms ahead starts the app. If the package has
     * no launch intent, nothing happens and the app keeps running.
     */
    private void restartForSimulate(Activity context) {
        if (context == null) return;
        try {
            final PackageManager pm = context.getPackageManager();
            if (pm == null) return;
            final Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The two hook calls around getActivity receive the same request code, intent and
                // flags as the pending intent itself.
                PushAutoTrackHelper.hookIntentGetActivity(context, 223344, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                final PendingIntent mPendingIntent = PendingIntent.getActivity(context, 223344, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetActivity(mPendingIntent, context, 223344, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    createSimulateChannel(context);
                    final Context appContext = AbbiSdk.getApplication();
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "WalkMeSDK");
                    // When no application is available, the small icon id is 0.
                    int icon = (appContext != null) ? appContext.getApplicationInfo().icon : 0;
                    mBuilder.setSmallIcon(icon);
                    mBuilder.setContentTitle("Start Simulate");
                    mBuilder.setContentText("Tap to open the app in Simulate mode");
                    mBuilder.setContentIntent(mPendingIntent);
                    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    final NotificationManagerCompat notifier = NotificationManagerCompat.from(context);
                    // Random notification id from 0 to 999, so a new notification does not reuse a
                    // fixed id.
                    final int id = (int) (Math.random() * 1000);
                    notifier.notify(id, mBuilder.build());
                } else {
                    final AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (mgr != null)
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                }
                // Ends the process, so nothing after this point runs and the relaunch depends
                // entirely on the notification or alarm.
                Runtime.getRuntime().exit(0);
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("Error reset app for simulate: ")));
        }
    }

    /**
     * Seeds the included set with the promotion's own id, then collects linked and action-linked
     * campaigns from the stored promotion content. Nothing is collected when the promo data is
     * null.
     */
    private void notifyPromotionListeners(WMPromotionObject promotion) {
        HashSet<Long> includedCampaigns = new HashSet<>();
        includedCampaigns.add(promotion.getPromotionId());
        PromotionLoader pd = PromotionManager.getInstance().getPromoData();
        JSONObject promotionData = ConfigStore.getInstance().getJson("PROMOTION_CONTENT");
        if (pd != null) {
            pd.collectLinks(promotion, includedCampaigns, promotionData);
            pd.collectActionLinks(promotion, includedCampaigns, promotionData);
        }
    }

    /**
     * Simulate choice. Past activity restarts at once. New user first stores a fresh device id of
     * the form simulate_ plus a random UUID and restarts 150 ms later. Cancel removes the saved
     * promotion and goal lists, applies the change and returns to the menu.
     */
    private void showSimulateModeDialog() {
        try {
            Activity context = ActivityTracker2.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
            builder.setItems(new String[]{"Simulate as new user", "Simulate my past activity"}, (dialog, select) -> {
                switch (select) {
                    case 1: {
                        Logger2.debug("Simulate my past activity");
                        restartForSimulate(ActivityTracker2.getInstance().getCurrentActivity());
                        break;
                    }
                    case 0: {
                        Logger2.debug("Simulate as new user");
                        final String simulateDeviceId = "simulate_" + UUID.randomUUID().toString();
                        PreferenceStore.getInstance().putString("WalkMeUser", "POWER_MODE_SIMULATE_DEVICE_ID", simulateDeviceId);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restartForSimulate(ActivityTracker2.getInstance().getCurrentActivity());
                            }
                        }, 150);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                dialog.dismiss();
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> {
                PreferenceStore.getInstance().remove("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS");
                PreferenceStore.getInstance().remove("WalkMeUser", "POWER_MODE_SIMULATE_GOALS_IDS");
                PreferenceStore.getInstance().apply();
                dialog.dismiss();
                forwardEvent(new PowerModeMenuScreen(sdk));
            });
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialogWithMessage(builder, "Simulate", "Notice: The mode will be on until you select \"Stop Simulate\" from the menu.");
                }
            });
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Fetches the language list, shows it with the current language in the primary colour, and on
     * a pick loads the campaign in that language. The order follows HashMap key iteration, so it
     * is not sorted. Unlike refreshCampaignWithLanguage, a failed translation load only logs and
     * does not refresh.
     */
    private void showLanguageDialog() {
        try {
            Activity context = ActivityTracker2.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
            ApiClient api = new ApiClient();
            api.fetchLanguages(sdk.getSettings().getAccountId(), sdk.getSettings().getAppKey(), new ApiClient.LanguagesCallback() {
                @Override
                public void onLanguages(HashMap<String, String> map) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            languageMap = map;
                            // Built on the main looper from the fetched map, which becomes the
                            // field the click handler reads.
                            final SpannableString[] languages = new SpannableString[languageMap.size()];
                            int index = 0;
                            for (String key : languageMap.keySet()) {
                                languages[index] = new SpannableString(key);
                                if (key.equals(currentLanguage)) {
                                    languages[index].setSpan(new ForegroundColorSpan(Color.parseColor(Colors.primaryColor)), 0, languages[index].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                index++;
                            }
                            builder.setItems(languages, (dialog, which) -> {
                                try {
                                    if (languageMap != null) {
                                        // A name missing from the map leaves languageCode null.
                                        // The highlighted name still changes, but nothing is
                                        // loaded.
                                        languageCode = languageMap.get(languages[which].toString());
                                        currentLanguage = languages[which].toString();
                                        if (languageCode != null) {
                                            CampaignManager.getInstance().loadCampaign(null, languageCode, true, new ResponseCallback() {
                                                @Override
                                                public void onSuccess(JSONObject responseJson, Map<String, List<String>> headers) {
                                                    Logger2.debug("Fetching multi language map - httpCallCompletedWithOk");
                                                    if (responseJson != null) {
                                                        LanguageMap.getInstance().loadTranslations(responseJson);
                                                    }
                                                    // Passing false skips the AutoSteps chooser after a
                                                    // language change.
                                                    refreshCampaign(false);
                                                }
                                                @Override
                                                public void onFailure(JSONObject responseJson, Error e) {
                                                    Logger2.error("Fetching multi language map - httpCallCompletedWithError");
                                                }
                                            });
                                        }
                                    }
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Logger2.error(e.getMessage());
                                }
                            });
                            builder.setNegativeButton("Cancel", (dialog, which) -> {
                                dialog.dismiss();
                            });
                            showDialogWithMessage(builder, "Change Language", null);
                        }
                    });
                }

                @Override
                public void onError(Error e) {
                    // As elsewhere, a 403 is dropped without a message dialog.
                    if (e != null && e.getMessage() != null && Integer.parseInt(e.getMessage()) == 403) {
                        return;
                    }
                    showMessageDialog("Failed to get languages");
                }
            });
        } catch (Exception e) {
            Logger2.error("");
        }
    }

    /**
     * Chooses play or pause for auto steps, then applies the held promotion with the argument as
     * forceRefresh. Cancel exists only for refreshes, so the first apply after choosing a
     * promotion cannot be cancelled.
     */
    private void showAutoStepsDialog(boolean refreshCampaign) {
        try {
            Activity context = ActivityTracker2.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
            builder.setItems(new String[]{"AutoSteps mode: Play automatically", "AutoSteps mode: Auto pause"}, (dialog, select) -> {
                switch (select) {
                    case 0: {
                        autoPaused = false;
                        break;
                    }
                    case 1: {
                        autoPaused = true;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                dialog.dismiss();
                if (promotion != null)
                    applyPromotion(promotion, refreshCampaign);
            });
            if (refreshCampaign) {
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
            }
            showDialogWithMessage(builder, "Choose AutoSteps preview mode", "");
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Creates, on Android O and later, the high-importance channel whose id matches the one the
     * simulate notification is built with.
     */
    private void createSimulateChannel(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("WalkMeSDK", "GKSimulate", importance);
            mChannel.setDescription("Guidekit start simulate mode");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Recolours the private selection divider through reflection, repeated once per child view. If
     * the field cannot be reached, the failure is logged and the default divider stays.
     */
    private void styleNumberPicker(NumberPicker pick) {
        int count = pick.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                Field selectedDividerField = pick.getClass().getDeclaredField("mSelectionDivider");
                selectedDividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(Colors.primaryColor));
                selectedDividerField.set(pick, colorDrawable);
                pick.invalidate();
            } catch (Exception exception) {
                Logger2.error("Error while trying to access mSelectionDivider via Reflection. error: %s", exception.getMessage());
            }
        }
    }

    /**
     * Stored under the same key that the simulate dialog's Cancel removes.
     */
    private void saveSimulatedGoals(String goals) {
        PreferenceStore.getInstance().putString("WalkMeUser", "POWER_MODE_SIMULATE_GOALS_IDS", goals);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        clearOverlay();
        JSONObject translationFile = ConfigStore.getInstance().getJson("TRANSLATION_DATA");
        if (translationFile != null) {
            LanguageMap.getInstance().loadTranslations(translationFile);
        }
    }
}
