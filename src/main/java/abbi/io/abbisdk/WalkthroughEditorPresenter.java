/*
 * Runs an in-app editor for a walkthrough: it starts playback at a chosen step, builds an editing
 * card for SWT walkthroughs, and turns choices made in dialogs or on the card into SaveAction,
 * DiscardAction and StepAction events sent through forwardEvent. The presenter receives playback
 * callbacks (step not found, step changed, element changed, resumed) and card callbacks (exit,
 * save, pause, step selected). It sets an idle state when the card is shown and a paused or
 * capture state otherwise. The walkthrough, media map, card and overlay are fields shared by every
 * handler, and handlers remove the overlay before moving to another step. Several dialogs are
 * posted to the main looper so they appear on the UI thread.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.model.WMPromotionObject;
import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class WalkthroughEditorPresenter extends BaseDialogPresenter implements WalkThrough.WalkThroughListener, EditingModeCard.EditingModeListener {

    /**
     * Null until the second constructor sets it; handlers check it for null before forwarding any
     * event.
     */
    private PromotionSource walkthrough = null;
    private OverlayView overlayView = null;
    /**
     * Starts empty; the second constructor replaces it with the caller's reference, which is then
     * handed unchanged to SaveAction and to every StepAction.
     */
    private HashMap<String, byte[]> mediaMap = new HashMap<>();
    /**
     * Set only to an EditingModeCard, either in the second constructor or on a configuration
     * change. While it is null, onAttached falls back to the edit menu dialog and every state
     * update chooses the paused state.
     */
    private BaseBarView popupController;

    public WalkthroughEditorPresenter(ScreenContext screenContext) {
        super(screenContext);
    }

    /**
     * The order matters: fields are assigned first so the card can read them, links are collected
     * next, and playback starts last, which also registers this presenter as the walkthrough
     * listener.
     */
    public WalkthroughEditorPresenter(final ScreenContext screenContext, PromotionSource walkthrough, int stepIndex, boolean pausePlayback, HashMap<String, byte[]> mediaMap) {
        this(screenContext);
        this.walkthrough = walkthrough;
        this.mediaMap = mediaMap;

        // With no foreground activity no card is built and popupController stays null.
        final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (activity != null && walkthrough.isSWT() && this.walkthrough != null) {
            boolean editMode = sdk.getSettings().isEditMode();
            popupController = new EditingModeCard(activity, this.walkthrough, this, editMode);
            // When playback should stay paused, the card preselects the requested step, passing 0
            // as its second argument.
            if (pausePlayback) {
                ((EditingModeCard) popupController).selectStep(Integer.valueOf(stepIndex), 0);
            }
        }

        collectPromotionLinks(walkthrough);

        startWalkthroughAt(walkthrough, stepIndex);
    }

    /**
     * Start walkthrough at selected step
     * @param walkthrough - selected walkthrough
     * @param index - specified step index
     */
    private void startWalkthroughAt(PromotionSource walkthrough, int index) {
        // The index is boxed for the manager; forwarding the listener afterwards routes later step
        // callbacks to this presenter. onStepChanged calls this again for each step change.
        PromotionManager.getInstance().startWalkthrough(walkthrough, Integer.valueOf(index));
        PromotionManager.getInstance().forwardWalkthroughListener(this);
    }

    /**
     * Prefetch all links and actions used in SWT
     * @param walkthrough - walkthrough
     */
    private void collectPromotionLinks(final WMPromotionObject walkthrough) {
        // The set is seeded with the walkthrough's own promotion id before the loader adds the ids
        // it finds.
        final HashSet<Long> collector = new HashSet<>();
        collector.add(walkthrough.getPromotionId());

        final PromotionLoader promoLoader = PromoManager.getInstance().getPromoData();
        final JSONObject promoContainer = ConfigStore.getInstance().getJson("PROMOTION_CONTENT");
        // Both passes read the stored "PROMOTION_CONTENT" JSON; when no loader is available,
        // nothing is collected.
        if (promoLoader != null) {
            promoLoader.collectLinks(walkthrough, collector, promoContainer);
            promoLoader.collectActionLinks(walkthrough, collector, promoContainer);
        }
    }

    /**
     * Offers a choice between saving through saveEdits and forwarding a DiscardAction; the discard
     * path does nothing beyond closing the dialog when no walkthrough is set.
     */
    private void showUnsavedDialog() {
        final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, Colors.dialogThemeId);

        builder.setTitle("You Have Unsaved Edits");
        builder.setMessage("Save your changes before you go. Unsaved changes will be lost");
        builder.setPositiveButton("save edits", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                saveEdits();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("discard edits", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (walkthrough != null) {
                    forwardEvent(new DiscardAction(sdk, walkthrough));
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // Posting to the main looper puts the dialog on the UI thread whichever thread calls this,
        // for example onExitRequested or the "Discard all edits" menu entry.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog(builder);
            }
        });
    }

    /**
     * Saves only when both the walkthrough and its name are non-null; otherwise nothing is sent.
     * Any exception is logged and not rethrown, so callers continue to dismiss campaigns and the
     * overlay.
     */
    private void saveEdits() {
        try {
            if (walkthrough != null && walkthrough.getName() != null) {
                forwardEvent(new SaveAction(sdk, walkthrough.getName(), walkthrough.getPromotionId(), walkthrough, mediaMap));
            }
        } catch (Exception e) {
            Logger2.error("Failed to save edits: %s", e.getMessage());
        }
    }

    /**
     * Nulling the field after detaching lets repeated calls do nothing, which lets every handler
     * call this freely.
     */
    private void removeOverlay() {
        if (overlayView != null) {
            ViewUtils2.detach(overlayView);
            overlayView = null;
        }
    }

    /**
     * Shows nothing when no activity or no walkthrough is available.
     */
    private void showCantFindDialog() {
        final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (activity == null) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, Colors.dialogThemeId);
        final PromotionSource walkThroughObject = walkthrough;

        if (walkThroughObject != null) {
            int stepIndex = walkThroughObject.getStepIndex();
            // The stored index is zero-based, so step index 0 produces the title "Can't Find Step
            // - 1".
            builder.setTitle(TextBuilder.start("Can't Find Step - ").append(stepIndex + 1).toString());

            // Set text to specific screen / selector if we can
            PromotionItem promotionItem = walkThroughObject.getElement();
            // The message naming the screen and the selector value is added only when the element
            // and its selector both exist; otherwise the dialog has a title alone.
            if (promotionItem != null && promotionItem.getSelector() != null) {
                builder.setMessage(TextBuilder.start("Screen: ").append(promotionItem.getScreen()).append("\nText: ").append(promotionItem.getSelector().getValue()).toString());
            }

            // The button that opens the edit menu is offered only in edit mode; the negative
            // button just closes the dialog.
            if (sdk.getSettings().isEditMode()) {
                builder.setPositiveButton("Edit Walk-thru", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        showEditMenu(activity);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
            }
            builder.setNegativeButton("ok, got it", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            showDialog(builder);
        }
    }

    /**
     * Asks the user to capture an element for a step that is pending capture; it shows nothing
     * without a foreground activity.
     */
    private void showCaptureDialog() {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (activity == null) return;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, Colors.dialogThemeId);

        builder.setTitle("This Step is Pending Capture");

        PromotionSource walkthrough = WalkthroughEditorPresenter.this.walkthrough;
        PromotionItem promotionItem = null;
        if (walkthrough != null) {
            promotionItem = walkthrough.getElement();
        }
        if (promotionItem != null) {
            builder.setMessage(TextBuilder.start("Capture an element for the step with text <<").append(promotionItem.getText()).append(">>").toString());
        }

        // The index is read when the dialog is built, so a later step change does not alter which
        // step gets captured; it falls back to 0 when there is no walkthrough.
        final int stepIndex = walkthrough != null ? walkthrough.getStepIndex() : 0;
        if (sdk.getSettings().isEditMode()) {
            builder.setPositiveButton("Capture", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (WalkthroughEditorPresenter.this.walkthrough != null) {
                        // Kind 1 with the same old and new index matches the "Recapture step"
                        // entry of the edit menu.
                        forwardEvent(new StepAction(sdk, WalkthroughEditorPresenter.this.walkthrough, stepIndex, stepIndex, 1, mediaMap));
                    }
                    // Campaigns are dismissed after the capture event is sent.
                    dismissAllCampaigns();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        showDialog(builder);
    }

    /**
     * Show edit menu (default)
     */
    private void showEditMenuDefault() {
        // Used by onAttached when there is no card to show or the presenter is not ready.
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        if (activity != null) {
            showEditMenu(activity);
        }
    }

    /**
     * Show edit menu for the current walkthrough
     */
    private void showEditMenu(Context context) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, Colors.dialogThemeId);
            final PromotionSource walkthrough = WalkthroughEditorPresenter.this.walkthrough;
            // The step index is fixed when the menu is built and used by every entry's event.
            final int stepIndex = walkthrough != null ? walkthrough.getStepIndex() : 0;

            // create item list (skipping "Recapture step" if step not WT)
            String[] itemList = {"Recapture step", "Add step before", "Add step after", "Save all edits", "Discard all edits"};
            // For a step that is not WT the list has four entries, starting at "Add step before".
            if (walkthrough != null && !walkthrough.isCurrentStepWT()) {
                itemList = Arrays.copyOfRange(itemList, 1, itemList.length);
            }

            builder.setItems(itemList, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Click positions are shifted back to the five-entry numbering. Example: on a
                    // non-WT step, tapping "Save all edits" at position 2 gives item 3. The check
                    // reads the field at click time.
                    int item = which;
                    if (WalkthroughEditorPresenter.this.walkthrough == null || !WalkthroughEditorPresenter.this.walkthrough.isCurrentStepWT()) {
                        item = which + 1;
                    }
                    // The third StepAction argument marks the kind of edit: 1 recaptures, 2
                    // inserts before with old and new index equal, 3 inserts after.
                    switch (item) {
                        case 0:
                            Logger2.debug("Recapture step");
                                if (WalkthroughEditorPresenter.this.walkthrough != null) {
                                    forwardEvent(new StepAction(sdk, WalkthroughEditorPresenter.this.walkthrough, stepIndex, stepIndex, 1, mediaMap));
                                }
                            break;
                        case 1:
                            Logger2.debug("Add step before");
                                if (WalkthroughEditorPresenter.this.walkthrough != null) {
                                    forwardEvent(new StepAction(sdk, WalkthroughEditorPresenter.this.walkthrough, stepIndex, stepIndex, 2, mediaMap));
                                }
                            break;
                        case 2:
                            Logger2.debug("Add step after");
                            // The new step goes right after the current one, for example from step
                            // 2 the new index is 3.
                            final int newIndex = stepIndex + 1;

                                if (WalkthroughEditorPresenter.this.walkthrough != null) {
                                    forwardEvent(new StepAction(sdk, WalkthroughEditorPresenter.this.walkthrough, stepIndex, newIndex, 3, mediaMap));
                                }
                            break;
                        case 3:
                            Logger2.debug("Save all edits");
                            saveEdits();
                            dismissAllCampaigns();
                            break;
                        // Discarding goes through the unsaved-edits dialog, so the user can still
                        // choose to save.
                        case 4:
                            Logger2.debug("Discard all edits");
                            dismissAllCampaigns();
                            showUnsavedDialog();
                            break;
                    }
                    // Whatever entry is chosen, the dialog closes, campaigns are dismissed, and
                    // the overlay is removed.
                    dialog.dismiss();
                    dismissAllCampaigns();
                    removeOverlay();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            // The menu is shown on the UI thread with the title "Edit" and the summary from
            // describe, and only if a walkthrough is still set when the post runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (WalkthroughEditorPresenter.this.walkthrough != null) {
                        showDialogWithMessage(builder, "Edit", describe(WalkthroughEditorPresenter.this.walkthrough));
                    }
                }
            });

        } catch (Exception appEx) {
            // Failures while building the menu are logged and no menu appears.
            Logger2.error(appEx.getMessage());
        }
    }

    /**
     * Create single-line description of the specified walkthrough
     * @param walkthrough - promotion
     * @return a single-line summary of the specified promotion description
     */
    private String describe(WMPromotionObject walkthrough) {
        // Example: name "Tour" at step index 1 of 4 gives "\"Tour\" (2/4) ". For a promotion that
        // is not a walkthrough only the opening quote is returned, and an exception part-way
        // returns what has been built so far.
        StringBuilder builder = new StringBuilder();
        builder.append("\"");
        try {
            if (walkthrough.isWalkthrough()) {
                PromotionSource walkthroughLegacy = (PromotionSource) walkthrough;
                builder.append(walkthrough.getName());
                builder.append("\"");
                builder.append(" (");
                builder.append(walkthroughLegacy.getStepIndex() + 1);
                builder.append("/");
                builder.append(walkthroughLegacy.getStepCount());
                builder.append(") ");
            }
        } catch (Exception appEx) {
            Logger2.error(appEx.getLocalizedMessage());
        }
        return builder.toString();
    }

    @Override
    public void handlePostActions(PromotionSource promoSource, String postActions) {
        try {
            // Only promotions of type 0 are handled. A non-empty postActions string goes to the
            // URL handler; otherwise the post actions of the edited walkthrough field run, not
            // those of promoSource.
            if (promoSource.getType() == 0) {
                if (!TextUtils.isEmpty(postActions)) {
                    PromotionManager.getInstance().handleUrl(postActions, promoSource);
                } else {
                    PromotionManager.getInstance().runPostActions((WMPromotionObject) walkthrough);
                }
            }
        } catch (Exception appEx) {
            Logger2.error(e0_2.appendMessageToString(appEx, TextBuilder.start("Failed to handle post actions: ")));
        }
    }

    @Override
    public void subscribe() {
        // Bus registration and state setup happen only when a session exists.
        super.subscribe();
        if (getSession() != null) {
            sdk.getBus().register(this);

            PopupState initialState = null;
            final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
            // State setup is skipped without a walkthrough or while the promotions list activity
            // is in front.
            if (walkthrough != null && !(activity instanceof WMPromotionsActivity)) {
                WMPromotionObject promotion = null;
                // Calculate initial state
                promotion = PromotionManager.getInstance().getCurrentPromotion();
                // If the current promotion is a walkthrough, the paused state starts from it.
                if (promotion != null && promotion.isWalkthrough()) {
                    initialState = new PopupState((PromotionSource) promotion, false, true, false);
                }
                // When the card can show the step's element, it takes over and the initial popup
                // state is cleared.
                if (popupController != null && popupController instanceof EditingModeCard && walkthrough != null && walkthrough.getElement() != null) {
                    ((EditingModeCard) popupController).showElement(walkthrough.getElement().getElementKey());
                    initialState = null;
                }
                // A shown card means idle; otherwise the paused state carries initialState, which
                // may be null.
                setViewState(popupController != null && popupController.isShown() ? CaptureEvents.idleState() : CaptureEvents.pausedState(initialState));
            }
        }
    }


    ///////////
    // Events
    //////////

    @Override
    public void onBusEvent(String busKey, Bundle parameters) {
        // The base class handles the event first, then this switch handles the two keys the
        // presenter uses.
        super.onBusEvent(busKey, parameters);
        switch (busKey) {
            // After a configuration change, a new card is built against the current activity for
            // an SWT walkthrough that has an element, and it shows that element; failures are
            // logged.
            case "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED": {
                try {
                    Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                    if (activity != null) {
                        WMPromotionObject walkthrough = WalkthroughEditorPresenter.this.walkthrough;
                        if (walkthrough != null
                                && walkthrough.getCls() == PromotionKind.SWT
                                && WalkthroughEditorPresenter.this.walkthrough.getElement() != null) {
                            boolean editMode = sdk.getSettings().isEditMode();
                            popupController = new EditingModeCard(activity, WalkthroughEditorPresenter.this.walkthrough, this, editMode);
                            ((EditingModeCard) popupController).showElement(WalkthroughEditorPresenter.this.walkthrough.getElement().getElementKey());
                        }
                    }
                } catch (Exception appEx) {
                    Logger2.error(appEx.getMessage());
                }
            }
            break;
            case "walkme.sdk.IS_APP_FOREGROUND":
                // The flag defaults to true when absent, so a missing value never dismisses the
                // card.
                final boolean isForeground = parameters.getBoolean("walkme.sdk.IS_APP_FOREGROUND", true);
                // The dismissal runs on the UI thread and only closes a card that is currently
                // shown.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isForeground && popupController != null && popupController.isShown()) {
                            popupController.dismiss();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onStepNotFound(PromotionSource currentCampaign, PromotionItem currentStep) {
        // Hidden and locked steps produce no dialog.
        if (!currentStep.isHidden() && !currentStep.isLocked()) {
            // Check for capture step
            if (currentStep.getType() == 6) {
                // Wait 1/2 second and present 'Capture' or 'Cancel' dialog
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCaptureDialog();
                    }
                }, 500);
            }
            else {
                // Other step types show the can't-find dialog at once, without the delay used for
                // capture steps.
                showCantFindDialog();
            }
        }
    }

    @Override
    public void onStepChanged(Integer integer) {
        // Campaigns and the overlay are cleared before playback restarts at the new index, and
        // then the card moves to that step.
        dismissAllCampaigns();
        removeOverlay();
        if (walkthrough != null) {
            startWalkthroughAt(walkthrough, integer);
        }
        if (popupController != null) {
            if (popupController instanceof EditingModeCard) {
                ((EditingModeCard) popupController).showStepAt(integer);
            }
        }
    }

    @Override
    public void onStepIndexSelected(Integer index) {
        dismissAllCampaigns();
        removeOverlay();
        if (walkthrough != null) {
            // A selected step is sent as kind 1 with the same old and new index, the same event as
            // a recapture.
            forwardEvent(new StepAction(sdk, walkthrough, index, index, 1, mediaMap));
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // The card is shown in the idle state only when it exists and the presenter is ready;
        // otherwise the edit menu dialog is shown instead.
        if (popupController != null && isReady()) {
            setViewState(CaptureEvents.idleState());
            popupController.show();
        } else {
            showEditMenuDefault();
        }
    }

    @Override
    public void onExitRequested() {
        // The unsaved-edits dialog is posted, so the overlay is removed before that dialog
        // appears.
        dismissAllCampaigns();
        showUnsavedDialog();
        removeOverlay();
    }

    @Override
    public void onSaveRequested() {
        // Saving is attempted first; campaigns and the overlay are cleared even if saving failed
        // and was only logged.
        saveEdits();
        dismissAllCampaigns();
        removeOverlay();
    }

    @Override
    public void onPauseRequested() {
        // Pauses with no initial popup state.
        setViewState(CaptureEvents.pausedState(null));
    }

    @Override
    public void onStepStarted(PromotionSource currentCampaign) {
        // do nothing
    }

    @Override
    public void onStepFinished(PromotionSource currentCampaign) {
        // do nothing
    }

    @Override
    public void onStepElementChanged(PromotionSource currentCampaign, PromotionItem previousStep, PromotionItem currentStep, ViewTarget viewTarget) {
        // The capture state is set only while the card is absent or hidden, so a shown card keeps
        // its own state.
        if((popupController == null) || (!popupController.isShown())) {
            setViewState(CaptureEvents.captureState(false));
        }

        try {
            // Only targetable, highlighted steps get an overlay; any earlier overlay is removed
            // first so at most one is attached.
            if (currentStep.isTargetable() && currentStep.isHighlighted()) {
                final Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
                if (activity == null) return;
                removeOverlay();

                // For a visible element the rectangle comes from the rounded bounds of the
                // holder's root shape; otherwise from the view's global visible rect. It stays
                // empty when neither source is available.
                final Rect rect = new Rect();
                if (viewTarget != null) {
                    if (viewTarget.isElementVisible()) {
                        if (viewTarget.getHolder() != null && viewTarget.getHolder().getRoot() != null && viewTarget.getHolder().getRoot().getShape() != null) {
                            viewTarget.getHolder().getRoot().getShape().getBounds().round(rect);
                        }
                    } else {
                        if (viewTarget.getView() != null) {
                            viewTarget.getView().getGlobalVisibleRect(rect);
                        }
                    }
                }

                boolean targeted = ViewUtils2.isViewTargeted();
                ViewGroup viewGroup = null;

                if (targeted) {
                    if (viewTarget != null && viewTarget.getView() != null) {
                        viewGroup = (ViewGroup) ViewUtils2.getContentGroup();
                        View view = ViewUtils2.findTargetView(viewTarget.getView());
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        // Screen coordinates are shifted into the target view's window space.
                        // Example: rect.left 300 with the view at window x 100 gives left 200.
                        rect.left -= location[0];
                        rect.right -= location[0];
                        rect.top -= location[1];
                        rect.bottom -= location[1];
                        overlayView = new OverlayView(activity, rect, view.getWidth(), view.getHeight(), null, true);

                        //Set the layout params as relative for adding to the relative layout (contentGroup)
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                        overlayView.setLayoutParams(params);
                    }
                } else {
                    // Without a targeted view the overlay covers the activity root and keeps
                    // screen coordinates.
                    viewGroup = (ViewGroup) ViewUtils2.getActivityRoot(activity);
                    if (viewGroup != null)
                        overlayView = new OverlayView(activity, rect, viewGroup.getWidth(), viewGroup.getHeight(), null, true);
                }

                if (viewGroup != null && overlayView != null) {
                    viewGroup.addView(overlayView);
                }
                if (overlayView != null) {
                    final boolean finalTargeted = targeted;
                    // A touch inside the element, using raw coordinates or local ones in targeted
                    // mode, removes the overlay, pauses the walkthrough and returns false so the
                    // touch is not consumed. Touches elsewhere return true and are consumed.
                    overlayView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (rect.contains((int) event.getRawX(), (int) event.getRawY()) || (finalTargeted && rect.contains((int) event.getX(), (int) event.getY()))) {
                                removeOverlay();
                                PromotionManager.getInstance().pauseWalkthrough();
                                return false;
                            }
                            return true;
                        }
                    });
                }
            }
        } catch (Exception appEx) {
            // Any failure while building the overlay is logged and leaves the step without an
            // overlay.
            Logger2.error(appEx.getMessage());
        }
    }

    @Override
    public void onStepPlaying(PromotionSource currentCampaign) {
        // do nothing
    }

    @Override
    public void onStepResumed(PromotionSource campaign) {
        // This follows the same rule as subscribe, but uses the resumed campaign directly.
        PopupState initialState = new PopupState(campaign, false, true, false);
        if (popupController != null && popupController instanceof EditingModeCard) {
            if (campaign.getElement() != null) {
                ((EditingModeCard) popupController).showElement(campaign.getElement().getElementKey());
                initialState = null;
            }
        }
        setViewState(popupController != null && popupController.isShown() ? CaptureEvents.idleState() : CaptureEvents.pausedState(initialState));
    }

    @Override
    public void onRefresh2() {
        super.onRefresh2();

        // Calculate initial state
        WMPromotionObject promotion = PromotionManager.getInstance().getCurrentPromotion();
        // After a refresh the paused state is rebuilt only when the current promotion is a
        // walkthrough, using different PopupState flags from subscribe.
        if (promotion != null && promotion.isWalkthrough()) {
            PopupState initialState = new PopupState((PromotionSource) promotion, true, false, false);
            setViewState(popupController != null && popupController.isShown() ? CaptureEvents.idleState() : CaptureEvents.pausedState(initialState));
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // The overlay is removed after the base class has unsubscribed.
        removeOverlay();
    }

    @Override
    public boolean hasActivePromotion() {
        // A shown card is hidden, and true is returned in place of the base result; otherwise the
        // base class decides.
        if (popupController != null && popupController.isShown()) {
            popupController.hide(true);
            return true;
        }
        return super.hasActivePromotion();
    }
}
