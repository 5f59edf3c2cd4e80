/*
 * Decides which promotion is on screen: one foreground PromotionView, one launcher PromotionView
 * and at most one running WalkThrough. scheduleDecide starts a decide pass that repeats every
 * second on a WorkerThread. Each pass tries launchers first, then a deferred walkthrough, then a
 * trigger stored by setTrigger, then static promotions, and does nothing until the data-fetched
 * bus event arrives. Bus events, view action callbacks, walkthrough callbacks and main-looper
 * tasks all read and write the same fields (walkthrough, the two views, currentPromotion,
 * presentingStatic, promotionId, stepIndex). Presenting goes through presentPromotion and
 * presentObject, which also post a started event and record analytics and capping.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.info.WMCampaignInfo;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Manages the presented promotions and walkthroughs. Keeps at most one
 * foreground promotion and one launcher on screen at a time. The class is a
 * singleton and listens to bus events that affect the presented promotions.
 */
public class PromotionManager implements
        WalkThrough.WalkThroughListener,
        EventBus.EventListener,
        PromotionView.PromotionViewListener {

    /**
     * Lock and volatile field for the lazily built singleton in getInstance.
     */
    private static final Object INSTANCE_LOCK = new Object();
    private static volatile PromotionManager instance;

    private WalkThrough walkthrough;
    private PromotionView launcherView;
    private PromotionView foregroundView;
    private WMPromotionObject currentPromotion;
    private long lastPromotionId;
    /**
     * Step at which a walkthrough is resumed. Null or negative means the walkthrough's default
     * start. Set by setTrigger and cleared after a triggered present or a trigger error.
     */
    private Integer stepIndex = null;

    /**
     * Starts true, so decide2 returns early until the data-fetched bus event sets it false.
     * Nothing shown here sets it back.
     */
    private AtomicBoolean dataFetching = new AtomicBoolean(true);

    /**
     * Set on a configuration change. The next decide pass that reaches the static stage asks
     * PromoManager to handle pending promotions, then clears it.
     */
    private boolean restartPending = false;
    /**
     * Id of the triggered promotion to present; 0 means none.
     */
    private long promotionId;
    private PromotionData.PresentationSource trigger;
    /**
     * Walkthrough parked by startWalkthrough while a foreground view was up. decide2 resumes it
     * once no foreground view remains.
     */
    private PromotionSource pendingWalkthrough;
    private String triggerData;
    private long triggerId;
    /**
     * Blocks further static presentations while a static non-walkthrough promotion is up. Cleared
     * by dismissCurrent, a screen change, an action selection or a triggered-present error.
     */
    private boolean presentingStatic = false;

    /**
     * Self-reposting decide runnable. Null means not scheduled, and setting it to null stops the
     * next repost.
     */
    private Runnable decideTask = null;
    private WorkerThread taskQueue;

    /**
     * Double-checked locking: the volatile field is read once into a local, and only a null result
     * takes the lock and checks again, so concurrent first calls build a single instance.
     */
    public static PromotionManager getInstance() {

        PromotionManager localRef = instance;
        if (localRef == null) {
            synchronized (INSTANCE_LOCK) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new PromotionManager();
                }
            }
        }
        return localRef;
    }

    /**
     * Registers for the bus keys, then creates the worker queue that runs both bus handling and
     * decide passes.
     */
    private PromotionManager() {
        registerForBus();
        taskQueue = new WorkerThread("PPD");
    }

    // Used by PresentDelayTask to reach the running walkthrough.
    static WalkThrough getWalkthroughOf(PromotionManager manager) {
        return manager.walkthrough;
    }


    /**
     * If a foreground view is showing, it is dismissed, which also stops any walkthrough. The
     * walkthrough is then parked for the next decide pass and false is returned. Otherwise it
     * starts only when no walkthrough is running: a non-negative stepIndex starts there, and null
     * or negative uses the default start. Returns true only when started; exceptions are logged
     * and give false.
     */
    public boolean startWalkthrough(final PromotionSource promotion, final Integer stepIndex) {
        try {
            if (foregroundView != null) {
                dismissCurrent();
                pendingWalkthrough = promotion;
                return false;
            }

            if (walkthrough == null) {
                walkthrough = new WalkThrough(this);
                if (stepIndex != null && stepIndex >= 0) {
                    walkthrough.start(promotion, stepIndex);
                } else {
                    walkthrough.start(promotion);
                }
                currentPromotion = promotion;
                return true;
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, new StringBuilder().append(" failed to start at step : ").append(stepIndex).append(" with error: ")));
        }
        return false;
    }

    /**
     * Has no effect when no walkthrough runs, and the listener stays with this WalkThrough
     * instance only.
     */
    public void forwardWalkthroughListener(WalkThrough.WalkThroughListener listener) {
        if (walkthrough != null) {
            walkthrough.addListener(listener);
        }
    }

    // WalkThrough.WalkThroughListener

    @Override
    public void onWalkthroughPresented(PromotionSource walkthrough) {
        // Tracks presented only when an app definition exists, the license is not restricted and
        // promo caching is not disabled; onStepCompleted covers the case where caching is
        // disabled.
        AppDefinition app = SdkSettings.getInstance().getAppDefinition();
        if (app != null && !LicenseManager.getInstance().isRestricted()) {
            if (!app.isPromoCachingDisabled()) {
                Analytics.trackPresented(walkthrough);
            }
        }
    }

    @Override
    public void onWalkthroughDismissed(PromotionSource walkthrough) {
        // Under a restricted license, a walkthrough dismissal leaves the views and walkthrough in
        // place.
        if (!LicenseManager.getInstance().isRestricted()) {
            dismissCurrent();
        }
    }

    @Override
    public void logPlayingPromotion(PromotionSource walkthrough) {
        Logger2.info(Logger2.LogCategory.SWT, TextBuilder.of("Trying to play promotion: ").append(walkthrough.getPromotionId()).append(", step: ").append(walkthrough.getCurrentStepIndex()).toString());
    }

    // WalkThrough.WalkThroughListner END

    public void destroyAllCampaigns() {
        try {
            dismissCurrent();
            PromotionCache.getInstance().clear();
            clearLauncher();
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to destroyAllCampaigns ")));
        }
    }

    /**
     * Removes the foreground view, forgets the current promotion, unblocks static presentation,
     * and stops and drops the walkthrough. The launcher and pendingWalkthrough are left as they
     * are.
     */
    public void dismissCurrent() {
        clearForeground();
        currentPromotion = null;
        presentingStatic = false;
        if (walkthrough != null) {
            walkthrough.stop();
            walkthrough = null;
        }
    }

    public void pauseWalkthrough() {
        if (walkthrough != null) {
            walkthrough.pause();
        }
    }

    public void clearPendingWalkthrough() {
        pendingWalkthrough = null;
    }

    /**
     * Stores the trigger for the next decide pass, which presents it through tryPresentTriggered.
     * When an API trigger replaces a showing non-walkthrough promotion, that promotion is first
     * tracked as cancelled with cta id -1. Ends with dismissCurrent so the trigger can take the
     * foreground.
     */
    public void setTrigger(long promotionId, PromotionData.PresentationSource trigger, long triggerId, String triggerData, Integer stepIndex) {

        this.promotionId = promotionId;
        this.trigger = trigger;
        this.triggerId = triggerId;
        this.triggerData = triggerData;
        this.stepIndex = stepIndex;

        if (trigger == PromotionData.PresentationSource.TRIGGER_API &&
                currentPromotion != null
                && !currentPromotion.isWalkthrough()) {
            Analytics.trackActionSelected(currentPromotion, -1L, "abbi://cancel");
        }
        dismissCurrent();
    }


    /**
     * One decision pass; the order of stages sets priority. Each early return leaves the later
     * stages to the next pass, which runs one second later.
     */
    private void decide2() {


        if (dataFetching.get()) {
            Logger2.debug("decide() stopped. data wasn't fetched yet.");
            return;
        }

        presentStaticOnFetch();

        // resumeStep returns true on every path, so the parked walkthrough is cleared and the pass
        // ends here.
        if (pendingWalkthrough != null && foregroundView == null) {
            if (resumeStep(pendingWalkthrough))
                pendingWalkthrough = null;

            return;
        }

        // While a walkthrough runs, no triggered or static promotion is considered.
        if (walkthrough != null) {
            try {
                Logger2.debug("decide() stopped. WalkThrough: " + walkthrough.getPromotionId() + " is running.");
            } catch (Exception e) {
                Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("")));
            }
            return;
        }


        // A triggered promotion is consumed only when presentPromotion reports success; otherwise
        // it is retried on later passes.
        if (foregroundView == null && hasPromotionId()) {
            if (tryPresentTriggered()) {
                promotionId = 0l;
                stepIndex = null;
                return;
            }
        }


        if (restartPending) {
            PromoManager.getInstance().handlePendingPromotions();
            restartPending = false;
        }
        // Static promotions are tried only while no foreground view is showing.
        if (foregroundView == null) {
            tryPresentStatic();
        }
    }


    /**
     * Looks the trigger id up in PromoManager, or in ElementRegistry under a restricted license,
     * where that result replaces the first one. It stamps the trigger id and data on the events
     * data and presents with the stored source. Returns false with no match or no trigger; an
     * exception clears the trigger, the step index and the static flag.
     */
    private boolean tryPresentTriggered() {
        try {
            if (promotionId != 0) {
                WMPromotionObject triggered = PromoManager.getInstance().getPromotion(promotionId);

                if (LicenseManager.getInstance().isRestricted()) {

                    triggered = ElementRegistry.getInstance().getPromotion(promotionId);
                }

                if (triggered != null) {
                    if (trigger != null) {
                        triggered.getPromotionEventsData().setTriggerId(triggerId);
                        triggered.getPromotionEventsData().setTriggerData(triggerData);
                        return presentPromotion(triggered, trigger);
                    }
                }
            }

        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Error: ")));
            promotionId = 0l;
            presentingStatic = false;
            stepIndex = null;
        }

        return false;
    }


    /**
     * Walks static promotions in list order, skipping those that fail capping or segmentation. It
     * is presented only when there is no foreground view, ActivityTracker2 reports nothing running
     * and no static presentation is in progress. It is removed from the static list first, so it
     * is not offered again.
     */
    private void tryPresentStatic() {
        try {
            PromotionLoader sender = PromoManager.getInstance().getPromoData();

            if (sender == null) {
                return;
            }

            List<WMPromotionObject> staticList = sender.getStaticPromotions();

            if (staticList.isEmpty()) {
                return;
            }

            for (int i = 0; i < staticList.size(); i++) {
                WMPromotionObject promo = staticList.get(i);

                boolean isCappingValid = CappingChecker.isCappingValid(promo, PromotionSampler.getInstance().getSamplingState());

                if (!isCappingValid) {
                    Logger2.warn("tried to present campaign " + promo.getPromotionId() + " but capping is not valid");
                    continue;
                }

                boolean isEvaluationValid = SegmentationEvaluator.getInstance().isEligible(promo.getPromotionId());

                if (!isEvaluationValid) {
                    Logger2.warn(Logger2.LogCategory.SEGMENTATION, "tried to present campaign " + promo.getPromotionId() + " but the evaluation is false");
                    continue;
                }

                boolean runningFragment = ActivityTracker2.getInstance().isRunning();

                if (foregroundView == null && !runningFragment && !presentingStatic) {

                    sender.removeStaticPromotion(promo.getPromotionId());

                    // A walkthrough starts only when it has steps and WalkThrough.findStartStep
                    // finds a start step. Any other promotion sets presentingStatic before it is
                    // presented.
                    if (promo.isWalkthrough()) {
                        PromotionSource source = (PromotionSource) promo;
                        if ((source).getStepCount() > 0) {
                            PromotionItem item = WalkThrough.findStartStep(source, false);
                            if (item != null) {
                                resumeStep(source);
                            }
                        }
                    } else {
                        presentingStatic = true;
                        presentPromotion(promo, PromotionData.PresentationSource.STATIC);
                    }
                } else {
                    Logger2.warn("decide() stopped. %s is set to true.", "ABPromotionFragment.isRunning() || mIsKeyboardVisible = " + runningFragment + " || mIsInProcessOfDrawingPromotion = " + presentingStatic);
                }
                // The first promotion passing both checks ends the loop, whether presented or not;
                // for example, with [A capped, B eligible, C], A is skipped, B is handled and C
                // waits for a later pass.
                break;
            }

        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("tryPresentingStaticCampaigns() error: ")));
        }
    }

    /**
     * Null or negative stepIndex starts from the default start. Otherwise the step at stepIndex is
     * marked as the selected step in its events data before starting there. Returns true on every
     * path, whether startWalkthrough started or not.
     */
    private boolean resumeStep(PromotionSource promotion) {
        if (stepIndex == null || stepIndex < 0) {
            startWalkthrough(promotion, stepIndex);
            return true;
        }

        WMPromotionObject selectedStep;

        if (promotion.isSWT()) {
            selectedStep = promotion.getStepByIndex(stepIndex);
        } else {
            selectedStep = promotion.getStepByIndex(stepIndex.intValue());
        }

        if (selectedStep != null) {
            selectedStep.getPromotionEventsData().setStepEvent(PromotionData.StepEvent.SELECTED_STEP);
        }

        startWalkthrough(promotion, stepIndex);
        return true;
    }



    /**
     * All bus handling moves onto the worker queue, so it runs in sequence with the decide passes
     * on that queue.
     */
    @Override
    public void onBusEvent(final String key, final Bundle eventData) {
        taskQueue.runOnWorkerThread(new Runnable() {

            @Override
            public void run() {
                Logger2.warn("onBroadcastEvent() run() = called with key: %s", key);

                switch (key) {

                    // Clears both views and flags a restart for the next decide pass. A running
                    // walkthrough is resumed; with none, PromoManager's handled flags are reset.
                    case "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED":
                        Logger2.warn("onBroadcastEvent() called with event: Events.BUS_KEY_CONFIGURATION_CHANGE");
                        restartPending = true;
                        clearForeground();
                        clearLauncher();
                        if (walkthrough != null) {
                            walkthrough.resume();
                        } else {
                            PromoManager.getInstance().resetHandledFlags();
                        }
                        break;

                    // Removes the foreground highlight and view and unblocks static presentation;
                    // the launcher is removed in every case.
                    case "walkme.sdk.SCREEN_CHANGED":
                        Logger2.warn("onBroadcastEvent() called with event: Events.BUS_KEY_SCREEN_CHANGED");
                        if (foregroundView != null) {
                            foregroundView.removeHighlight();
                            clearForeground();
                            presentingStatic = false;
                        }
                        clearLauncher();
                        break;

                    case "walkme.sdk.PROMOTION_CALL_DISMISS":
                        dismissCurrent();
                        break;

                    case "walkme.sdk.DATA_FETCHED":
                        // data fetch completed
                        dataFetching.set(false);
                        break;
                    case "walkme.sdk.IS_APP_FOREGROUND":
                        // Defaults to true when the extra is absent. When true, a running
                        // walkthrough has its foreground cleared and resumes; otherwise the
                        // current promotion, if any, is shown again through presentObject.
                        boolean cancelRunningStepIfExists = eventData.getBoolean("walkme.sdk.IS_APP_FOREGROUND", true);

                        if (cancelRunningStepIfExists) {
                            if (walkthrough != null) {
                                clearForeground();
                                walkthrough.resume();
                            } else {
                                if (currentPromotion != null) {
                                    presentObject(currentPromotion);
                                }
                            }
                        }
                        break;
                    default:
                        Logger2.warn("onBroadcastEvent() called with event: Events.DEFAULT");
                }
            }
        });
    }

    @Override
    public void onAppResumed() {
    }

    /**
     * The foreground view is removed on pause; the walkthrough resumes only when ActivityTracker2
     * still reports a current activity.
     */
    @Override
    public void onAppPaused() {
        clearForeground();
        if (walkthrough != null && ActivityTracker2.getInstance().getCurrentActivity() != null) {
            walkthrough.resume();
        }
    }



    // Runs decide on the worker thread and reschedules it every second until reset.
    public synchronized void scheduleDecide() {
        if (decideTask == null) {
            decideTask = new Runnable() {
                @Override
                public void run() {
                    decide2();
                    if (decideTask != null) {
                        taskQueue.runDelayed(decideTask, 1000);
                    }
                }
            };
            taskQueue.runOnWorkerThread(decideTask);

        }
    }

    /**
     * Setting the task to null stops a run in progress from posting itself again; the worker queue
     * is then quit.
     */
    public void resetDecideTask() {
        decideTask = null;
        taskQueue.quit();
    }

    public boolean hasForeground() {
        return foregroundView != null;
    }


    public WMPromotionObject getCurrentPromotion() {
        return currentPromotion;
    }


    /**
     * Registers the five keys handled in onBusEvent; anything else would reach its default branch.
     */
    private void registerForBus() {
        EventBus.getInstance().register(this, "walkme.sdk.DATA_FETCHED", "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED", "walkme.sdk.SCREEN_CHANGED", "walkme.sdk.PROMOTION_CALL_DISMISS", "walkme.sdk.IS_APP_FOREGROUND");
    }

    /**
     * Dismisses and drops the foreground view; the null check makes repeated calls harmless.
     */
    private void clearForeground() {
        if (foregroundView != null) {
            foregroundView.dismiss();
            foregroundView = null;
        }
    }


    private void clearLauncher() {
        if (launcherView != null) {
            launcherView.dismiss();
            launcherView = null;
        }
    }



    /**
     * Unblocks static presentation and records the action for capping at once.
     * ConnectionHandler.sendAction then reports the outcome through one of four callbacks:
     * success, dismissed, advance or pause.
     */
    @Override
    public void onPromotionActionSelected(final WMPromotionObject promotion, final String reason, final long ctaId) {

        presentingStatic = false;

        CappingChecker.recordAction(promotion);

        ConnectionHandler.ConnectionCallback actionCallback = new ConnectionHandler.ConnectionCallback() {

            @Override
            public void onSuccess(String reason) {

                // For a walkthrough, a step event is tracked with 0 as the last argument. The
                // action is then tracked and the foreground removed, while the walkthrough keeps
                // running.
                try {
                    if (promotion.isWalkthrough() && walkthrough != null) {
                        Analytics.trackStepEvent((PromotionSource) promotion, walkthrough.getFromStep(), walkthrough.getToStep(), 0);
                    }
                } catch (Exception e) {
                    Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Failed to send Step Clk ")));
                }

                Analytics.trackActionSelected(promotion, ctaId, reason);

                clearForeground();

                if (SdkConfig.getCampaignInfoListener() != null) {
                    if (promotion.isShoutout() || promotion.isNativeSurvey() || promotion.isLauncher()) {
                        notifyDismissed(promotion);
                    }
                }
            }

            @Override
            public void onDismissed(String reason) {

                try {
                    if (promotion.isWalkthrough() && walkthrough != null) {
                        Analytics.trackStepEvent((PromotionSource) promotion, walkthrough.getFromStep(), walkthrough.getToStep(), 0);
                    }
                } catch (Exception e) {
                    Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Failed to send Step Clk ")));
                }

                // The launcher is removed only for the close URL; dismissCurrent then ends the
                // current promotion and any walkthrough.
                if (launcherView != null) {
                    dismissLauncherOnClose(reason, promotion);
                }

                dismissCurrent();

                Analytics.trackActionSelected(promotion, ctaId, reason);

                PromotionLoader sender = PromoManager.getInstance().getPromoData();
                // The never and maybe reasons drop the promotion from the static list so decide
                // does not offer it again, unless its events data already marks it dismissed.
                if (sender != null && !promotion.getPromotionEventsData().isDismissed()) {
                    if (reason.equals("abbi://never") || reason.equals("abbi://maybe")) {
                        sender.removeStaticPromotion(promotion.getPromotionId());
                    }
                }

                if (SdkConfig.getCampaignInfoListener() != null) {
                    if (promotion.isShoutout() || promotion.isNativeSurvey() || promotion.isLauncher()) {
                        notifyDismissed(promotion);
                    }
                }
            }

            @Override
            public void onAdvance() {
                // Only walkthroughs react: the step event is tracked, the foreground removed and
                // the walkthrough advanced; other promotions ignore advance.
                if (promotion.isWalkthrough()) {

                    try {
                        if (walkthrough != null) {
                            Analytics.trackStepEvent((PromotionSource) promotion, walkthrough.getFromStep(), walkthrough.getToStep(), 0);
                        }
                    } catch (Exception e) {
                    }


                    clearForeground();
                    if (walkthrough != null) {
                        walkthrough.advance();
                    }
                }
            }

            @Override
            public void onPause() {
                // The step event's last argument is 1 when the from-step is marked skipped, else
                // 0. The walkthrough is then paused rather than stopped.
                if (promotion.isWalkthrough()) {
                    try {
                        if (walkthrough != null) {
                            PromotionItem fromStep = walkthrough.getFromStep();
                            if (fromStep != null) {
                                Analytics.trackStepEvent((PromotionSource) promotion, fromStep, walkthrough.getToStep(), fromStep.getPromotionEventsData().isSkipped() ? 1 : 0);
                            }
                        }
                    } catch (Exception e) {
                    }

                    clearForeground();

                    if (walkthrough != null) {
                        walkthrough.pause();
                    }
                }
            }

        };

        ConnectionHandler.sendAction(ctaId, reason, promotion, actionCallback);
    }

    // PromotionViewListener END

    public void handleUrl(String url, WMPromotionObject promotion) {
        if (ConnectionHandler.isConnectAction(url)) {
            dismissCurrent();
            CampaignClass.CampaignClassType cls = promotion.getCls();
            if (cls != null)
                ConnectionHandler.connectToCampaign(url, PromotionData.PresentationSource.CONNECT_TO_CAMPAIGN, promotion.getPromotionId(), cls.getCode());
        } else if (ConnectionHandler.isSwtAction(url)) {
            dismissCurrent();
            ConnectionHandler.connectToCampaignSwt(url, PromotionData.PresentationSource.CONNECT_TO_CAMPAIGN, promotion.getPromotionId(), CampaignClass.CampaignClassType.SWT.getCode());
        }
    }

    /**
     * Indexes are the positions of the running walkthrough's from and to steps in this promotion's
     * step list; indexOf gives -1 for a step not in it. Both stay null for non-walkthroughs or
     * when none runs. For example, steps [s0, s1, s2] moving from s1 to s2 report 1 and 2.
     */
    public void reportStepMetrics(WMPromotionObject promotion, int progressCurrent, int progressTotal, int durationMillis) {
  
        Integer fromIdx = null, toIdx = null;

        if (promotion.isWalkthrough()) {

            // This local shadows the field; the field is reached through this.walkthrough.
            PromotionSource walkthrough = (PromotionSource) promotion;
            if (this.walkthrough != null) {
                fromIdx = walkthrough.getSteps().indexOf(this.walkthrough.getFromStep());
                toIdx = walkthrough.getSteps().indexOf(this.walkthrough.getToStep());
            }
        }

        Analytics.trackStepMetrics(promotion, fromIdx, toIdx, progressCurrent, progressTotal, durationMillis);
    }

    /**
     * Same index lookup as reportStepMetrics, reported as the end metrics.
     */
    public void reportStepMetricsEnd(WMPromotionObject promotion, int progressCurrent, int progressTotal, int durationMillis) {
   
        Integer fromIdx = null, toIdx = null;

        if (promotion.isWalkthrough()) {

            PromotionSource walkthrough = (PromotionSource) promotion;
            if (this.walkthrough != null) {
                fromIdx = walkthrough.getSteps().indexOf(this.walkthrough.getFromStep());
                toIdx = walkthrough.getSteps().indexOf(this.walkthrough.getToStep());
            }
        }

        Analytics.trackStepMetricsEnd(promotion, fromIdx, toIdx, progressCurrent, progressTotal, durationMillis);
    }

    /**
     * After 500 ms, each post_action whose action is SAFE_START and whose CTA is non-null is
     * passed to handleUrl, in list order. Afterwards, if the running walkthrough has this
     * promotion's id, it is dropped without calling stop. Exceptions are logged.
     */
    public void runPostActions(final WMPromotionObject promotion) {

        MainThread.runDelayed(new Runnable() {

            @Override
            public void run() {

                try {

                    if (promotion != null) {

                        for (int i = 0; i < promotion.getActions().size(); i++) {

                            PromotionAction action = promotion.getActions().get(i);
                            if (action.getType() != null && action.getType().equals("post_action")) {

                                long promotionId = promotion.getPromotionId();
                              

                                String mAction = action.getAction();
                                if (mAction != null && mAction.equals("SAFE_START")) {
                                    String mCta = action.getCta();
                                    Logger2.info("Campaign %s has post action CTA %s", promotionId, mCta);
                                    if (mCta != null) {
                                        handleUrl(mCta, promotion);
                                    }
                                }
                            }
                        }
                        if (walkthrough != null && promotion.isWalkthrough() && promotion.getPromotionId() == walkthrough.getPromotionId()) {

                            walkthrough = null;

                        }
                    }

                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        }, 500L);
    }

    /**
     * With an unrestricted license, the dismissal is reported, then the given CTA is followed or,
     * when it is empty, the post actions run. The ok step action is tracked in every case,
     * including restricted or failed runs.
     */
    @Override
    public void handlePostActions(final PromotionSource walkthrough, String cta) {

        try {

            if (!LicenseManager.getInstance().isRestricted()) {
                notifyDismissed((WMPromotionObject) walkthrough);

                if (!TextUtils.isEmpty(cta)) {
                    handleUrl(cta, walkthrough);
                } else {
                    runPostActions((WMPromotionObject) walkthrough);
                }
            }
        } catch (Exception e) {
            Logger2.error(Logger2.LogCategory.SWT, e0_2.appendMessageToString(e, TextBuilder.of("Failed to handle post actions: ")));
        }

        Analytics.trackStepAction(walkthrough, "abbi://ok");

    }

    @Override
    public void onStepStarted(PromotionSource promotion, PromotionItem step) {
    }

    /**
     * The impression is sent at most once for walkthroughs. Presented is tracked here only when
     * promo caching is disabled, the double negation equalling the plain value.
     */
    @Override
    public void onStepCompleted(PromotionSource promotion) {

        sendImpression((WMPromotionObject) promotion);
        if (!LicenseManager.getInstance().isRestricted()) {
            notifyPresented((WMPromotionObject) promotion);

            AppDefinition app = SdkSettings.getInstance().getAppDefinition();
            if (app != null && !!app.isPromoCachingDisabled()) {
                Analytics.trackPresented(promotion);
            }
        }

    }

    /**
     * With a target, automated steps go through delayPlayback, element-visible targets play after
     * 300 ms through playStepFallback, and other targets with a view play through
     * playStepWithElement. The step count and step change are recorded even when nothing could be
     * played. Without a target, the step is tracked and presented only when its status is 2.
     */
    @Override
    public void onMoveToStep(final PromotionSource walkthrough, PromotionItem fromStep, PromotionItem toStep, final ViewTarget target) {

        if (target != null) {

            if (toStep.isAutomated()) {
                toStep.getPromotionEventsData().setStepEvent(PromotionData.StepEvent.AUTOMATE_STEP);
                delayPlayback(walkthrough, toStep, target);
            } else {
                if (target.isElementVisible()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playStepFallback(walkthrough, target);
                        }
                    }, 300);
                } else if (target.getView() != null) {
                    playStepWithElement(walkthrough, target);
                } else {
                    Logger2.error(Logger2.LogCategory.SWT, "onMoveFromStepToStepWithElement(): failed to play step !!!");
                }
            }

            toStep.getPromotionEventsData().setStepCount(toStep.getPromotionEventsData().getStepCount() + 1);
            Analytics.trackStepChange(walkthrough, toStep, fromStep);

        } else {
            if (toStep.getStatus() == 2) {
                Analytics.trackStepChange(walkthrough, toStep, fromStep);
                presentObject((WMPromotionObject) walkthrough);
            }
        }
    }

    /**
     * Only the close URL removes the launcher, also dropping it from the launcher list and
     * clearing PromoManager's pending promotion.
     */
    private void dismissLauncherOnClose(String url, WMPromotionObject promotion) {
        try {
            if (launcherView != null) {
                // need to dismiss launcher
                if (url.equals("abbi://close")) {
                    PromotionLoader sender = PromoManager.getInstance().getPromoData();
                    if (sender != null) {
                        sender.removeLauncherPromotion(promotion.getPromotionId());
                    }
                    PromoManager.getInstance().clearPendingPromotion();
                    clearLauncher();
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Can't check If Need To Dismiss Launcher, error is: ")));
        }
    }

    /**
     * Attaches an overlay around the target view when an activity is current, sets the element
     * description, and presents the walkthrough as the foreground view.
     */
    private void playStepWithElement(PromotionSource promotion, ViewTarget target) {

        try {

            View viewTarget = target.getView();
            ElementDescription targetDesc = target.getHolder().getElement();

            Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
            if (activity != null) {
                if (viewTarget != null) {
                    ViewOverlay overlay = new ViewOverlay(activity, viewTarget);
                    promotion.setOverlay(overlay);
                }
            }
            promotion.setElementDescription(targetDesc);
            presentObject((WMPromotionObject) promotion);

        } catch (Exception e) {

            Logger2.error(e.toString());

        }
    }

    /**
     * Like playStepWithElement, but the overlay uses the described element's bounds within the
     * view. The promotion is presented even without a description or overlay.
     */
    private void playStepFallback(PromotionSource promotion, ViewTarget target) {

        try {

            Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
            ElementDescription description = target.getHolder().getElement();
            if (description != null) {
                promotion.setElementDescription(description);
                ElementRect rect = description.getWebElemDesc();
                if (rect != null && activity != null && target.getView() != null) {
                    ViewOverlay overlay = new ViewOverlay(activity, target.getView(), rect.getBounds());
                    promotion.setOverlay(overlay);
                }
            }
            presentObject((WMPromotionObject) promotion);

        } catch (Exception e) {

            Logger2.error(e.toString());

        }
    }

    /**
     * Only non-instant steps are scheduled; PresentDelayTask runs after getDelayMs on the main
     * looper.
     */
    private void delayPlayback(
            PromotionSource walkthrough,
            PromotionItem item,
            ViewTarget target) {
        if (item.isInstant() == false) {
            long delay = item.getDelayMs();
            Handler handler = new Handler(Looper.getMainLooper());
            PresentDelayTask task = new PresentDelayTask(this, target, item, walkthrough);
            handler.postDelayed(task, delay);
        }
    }

    /**
     * Launchers replace launcherView and everything else replaces foregroundView, so each slot
     * holds one view. After show, a started event carrying the id is posted. Impression and
     * presented tracking happen here only for non-walkthroughs; walkthroughs report them in
     * onStepCompleted. Capping records every presentation.
     */
    private void presentObject(WMPromotionObject promotion) {
        PromotionView view = null;
        if (promotion.isLauncher()) {
            clearLauncher();
            view = new PromotionView(promotion, this);
            launcherView = view;
        } else {
            clearForeground();
            view = new PromotionView(promotion, this);
            foregroundView = view;
        }

        view.show();
        Bundle b = new Bundle();
        b.putLong("walkme.sdk.PROMOTION_ID", promotion.getPromotionId());
        EventBus.getInstance().post("walkme.sdk.KEY_SHOUTOUT_STARTED", b);
        if (promotion.isWalkthrough() == false) {
            sendImpression(promotion);
            Analytics.trackPresented(promotion);
        }
        CappingChecker.recordPresentation(promotion);
    }

    private boolean hasPromotionId() {
        return promotionId != 0l;
    }

    /**
     * Builds the info from the SDK info JSON and copies of the user's attribute maps, so the
     * listener gets copies of the attribute maps rather than the user's own maps.
     */
    private void notifyPresented(WMPromotionObject promo) {
        ABBI.WMCampaignInfoListener listener = SdkConfig.getCampaignInfoListener();

        if (listener != null) {
            JSONObject info = SdkSettings.getInstance().getSdkInfoJson();
            WMCampaignInfo campaignInfo = new WMCampaignInfo(info, null, null, String.valueOf(promo.getPromotionId()), new HashMap<>(SdkSettings.getInstance().getUser().getAttributes()), new HashMap<>(SdkSettings.getInstance().getUser().getCustomAttributes()));
            listener.onCampaignPresented(campaignInfo);
        }
    }

    private void notifyDismissed(WMPromotionObject promo) {
        ABBI.WMCampaignInfoListener listener = SdkConfig.getCampaignInfoListener();
        if (listener != null) {
            JSONObject info = SdkSettings.getInstance().getSdkInfoJson();

            // Nothing is reported without SDK info or a last CTA on the promotion.
            if (info != null && promo.getLastCta() != null) {
                WMCampaignInfo campaignInfo = new WMCampaignInfo(info, promo.getLastCta(), String.valueOf(promo.getLastCtaId()), String.valueOf(promo.getPromotionId()), new HashMap<>(SdkSettings.getInstance().getUser().getAttributes()), new HashMap<>(SdkSettings.getInstance().getUser().getCustomAttributes()));
                listener.onCampaignDismissed(campaignInfo);
            }
        }
    }


    /**
     * Handles launchers on each decide pass, when the launcher list is non-empty or the license is
     * restricted. With no launcher showing and capping active, PromoManager's pending promotion is
     * presented with its stored source. Otherwise the first segment-eligible launcher is presented
     * and its id remembered. With a launcher showing, it is removed and the simulate flag set when
     * capping is inactive and the remembered id is no longer eligible.
     */
    private void presentStaticOnFetch() {

        try {
            PromotionLoader sender = PromoManager.getInstance().getPromoData();
            if (sender == null)
                return;

            List<WMPromotionObject> launcherList = sender.getLauncherPromotions();

            if (!launcherList.isEmpty() || LicenseManager.getInstance().isRestricted()) {
                if (launcherView == null) {
                    if (CappingChecker.isCapping()) {
                        WMPromotionObject pending = PromoManager.getInstance().getPendingPromotion();
                        if (pending != null) {
                            presentPromotion(pending, pending.getPromotionEventsData().getPresentationSource());
                        }
                        return;
                    }

                    for (int i = 0; i < launcherList.size(); i++) {
                        WMPromotionObject promo = launcherList.get(i);
                        if (SegmentationEvaluator.getInstance().isEligible(promo.getPromotionId())) {
                            lastPromotionId = promo.getPromotionId();
                            presentPromotion(promo, PromotionData.PresentationSource.STATIC);

                            break;
                        }
                    }
                } else {
                    if (!CappingChecker.isCapping() && !SegmentationEvaluator.getInstance().isEligible(lastPromotionId)) {
                        PromoManager.getInstance().setSimulateFlag(true);
                        clearLauncher();
                    }
                }
            }

        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("presentStaticOnFetch() error: ")));
        }
    }

    /**
     * Stamps the presentation source before anything else. Walkthroughs start through resumeStep
     * at stepIndex. A non-walkthrough launcher becomes PromoManager's pending promotion, which
     * presentStaticOnFetch reuses under capping. Other promotions become the launcher promotion
     * and currentPromotion, are reported unless the license is restricted, and are presented,
     * returning true.
     */
    public boolean presentPromotion(WMPromotionObject promotion, PromotionData.PresentationSource trigger) {

        promotion.getPromotionEventsData().setPresentationSource(trigger);

        if (promotion.isWalkthrough()) {
            PromotionSource source = (PromotionSource) promotion;
            boolean shown = resumeStep(source);
            if (!shown) {
                if (promotion.getPromotionEventsData().isDismissed()) {
                    boolean walkthroughPresented = startWalkthrough(source, 0);
                    if (walkthroughPresented) {
                        return true;
                    }
                }
            }
            return shown;

        } else {
            if (promotion.isLauncher()) {
                PromoManager.getInstance().setPendingPromotion(promotion);
            } else {
                PromoManager.getInstance().setLauncherPromotion(promotion);
                currentPromotion = promotion;
            }

            if (!LicenseManager.getInstance().isRestricted()) {
                notifyPresented(promotion);
            }
            presentObject(promotion);
            return true;
        }
    }

    /**
     * Walkthroughs and launchers send one impression each, guarded by the sent flag; other
     * promotions send one on every call. Exceptions are swallowed.
     */
    private void sendImpression(WMPromotionObject promotion) {
        try {
            if (promotion.isWalkthrough() || promotion.isLauncher()) {
                if (promotion.wasImpressionSent()) {
                    return;
                }
                promotion.setImpressionSent();
            }
            Analytics.trackImpression(promotion);

        } catch (Exception e) {
        }
    }


    public boolean hasLauncher() {
        return launcherView != null;
    }
}
