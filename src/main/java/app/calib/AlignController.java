/*
 * Drives an alignment step on a SliderController: each lifecycle callback posts to the
 * StateSequencer an array of events plus a matching array of AlignStepAction runnables, and each
 * runnable turns its event back into a call on the slider or on the FailureListener. Index i of
 * the runnable array belongs to index i of the event array, and postEnabled adds a third parallel
 * array of enabled flags. The aligned and autoAlign fields hold the last reported status, and
 * promptShown stops the auto-align dialog from opening twice.
 */
package app.calib;

import prompts.PromptCallback;
import api.ApiCode;
import api.BizCode;
import controllers.FailureListener;
import controllers.Presenter;
import controllers.SliderController;
import views.AlignListener;
import dialogs.Dialog2.DialogButton;
import app.docs.DialogManager;
import app.docs.DialogManager.DialogRequest;
import app.docs.StateSequencer;
import app.docs.StateSequencer.SequenceEvent;

public abstract class AlignController implements AlignListener {

    public final StateSequencer sequencer;
    public final DialogManager dialogs;
    public final FailureListener controller;
    public boolean aligned = false;
    public boolean autoAlign = false;
    public boolean promptShown = false;
    public long lastPromptTime = 0L;

    public AlignController(StateSequencer sequencer, DialogManager dialogs, FailureListener controller) {
        this.sequencer = sequencer;
        this.dialogs = dialogs;
        this.controller = controller;
    }

    @Override
    public final void onStopped(Presenter presenter) {
        // The presenter must be a SliderController; any other type fails this cast with a
        // ClassCastException before anything is posted.
        SliderController target = (SliderController) presenter;
        // After a stop, PREV and ALIGN are posted, so the slider can be started again unmuted.
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.ALIGN},
                new Runnable[]{new AlignStepAction(target, SequenceEvent.PREV), new AlignStepAction(target, SequenceEvent.ALIGN)}
        );
    }

    @Override
    public final void onAlignStatus(SliderController target, boolean aligned, boolean autoAlign) {
        // Only a change in either flag is acted on; a repeated identical status posts nothing and
        // skips the prompt check. Example: (false, true) reported twice runs the auto-align branch
        // once.
        if (this.aligned != aligned || this.autoAlign != autoAlign) {
            this.aligned = aligned;
            this.autoAlign = autoAlign;
            if (aligned) {
                // Once aligned, NEXT is posted with no enabled flags, while both unaligned
                // branches below post it disabled.
                sequencer.post(
                        new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.NEXT},
                        new Runnable[]{new AlignStepAction(target, SequenceEvent.PREV), new AlignStepAction(target, SequenceEvent.NEXT)}
                );
            } else {
                SequenceEvent[] streamNames;
                Runnable[] runnables;
                boolean[] enabledFlags;
                if (autoAlign) {
                    streamNames = new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.AUTO_ALIGN, SequenceEvent.NEXT};
                    runnables = new Runnable[]{new AlignStepAction(target, SequenceEvent.PREV), new AlignStepAction(target, SequenceEvent.AUTO_ALIGN), new AlignStepAction(target, SequenceEvent.NEXT)};
                    // Flags pair with streamNames by index: PREV and AUTO_ALIGN enabled, NEXT
                    // disabled until alignment is reported.
                    enabledFlags = new boolean[]{true, true, false};
                    sequencer.postEnabled(streamNames, enabledFlags, runnables);
                    // The prompt is shown once, and not within 3 s of the last prompt time.
                    if (!promptShown) {
                        long elapsed = System.currentTimeMillis() - lastPromptTime;
                        // Example: with lastPromptTime still 0, elapsed equals the current epoch
                        // time in ms, far above 3000, so the dialog opens. Returning here leaves
                        // promptShown false, so a later status change can try again.
                        if (elapsed <= 3000L) return;
                        // A positive answer in CalibFinishListener mutes and restarts the slider,
                        // the same calls the AUTO_ALIGN action makes.
                        dialogs.show(new DialogRequest(4), new DialogButton[]{DialogButton.NEGATIVE, DialogButton.POSITIVE}, new CalibFinishListener(target), new PromptCallback(this));
                        promptShown = true;
                    }
                } else {
                    // Manual, unaligned mode: PREV stays enabled and NEXT disabled, and no prompt
                    // is shown.
                    sequencer.postEnabled(
                            new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.NEXT},
                            new boolean[]{true, false},
                            new Runnable[]{new AlignStepAction(target, SequenceEvent.PREV), new AlignStepAction(target, SequenceEvent.NEXT)}
                    );
                }
            }
        }
    }

    @Override
    public final void onError(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        SliderController target = (SliderController) presenter;
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.ALIGN},
                new Runnable[]{new AlignStepAction(target, SequenceEvent.PREV), new AlignStepAction(target, SequenceEvent.ALIGN)}
        );
        // The buttons are posted before the codes go to the DialogManager; onStartFailed below
        // follows the same order.
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public final void onStartFailed(Presenter presenter, ApiCode apiCode, BizCode bizCode) {
        SliderController target = (SliderController) presenter;
        sequencer.post(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.ALIGN},
                new Runnable[]{new AlignStepAction(target, SequenceEvent.PREV), new AlignStepAction(target, SequenceEvent.ALIGN)}
        );
        dialogs.report(apiCode, bizCode);
    }

    @Override
    public final void onStarted(Presenter presenter) {
        SliderController target = (SliderController) presenter;
        // Once started, NEXT stays disabled until onAlignStatus reports alignment.
        sequencer.postEnabled(
                new SequenceEvent[]{SequenceEvent.PREV, SequenceEvent.NEXT},
                new boolean[]{true, false},
                new Runnable[]{new AlignStepAction(target, SequenceEvent.PREV), new AlignStepAction(target, SequenceEvent.NEXT)}
        );
    }

    /**
     * Each instance is built for one slider and one event; execute dispatches on the event it
     * receives, and events without a case here do nothing.
     */
    public final class AlignStepAction extends ThrottledAction {

        public AlignStepAction(SliderController target, SequenceEvent stream) {
            super(target, stream);
        }

        @Override
        public final void execute(Object target, SequenceEvent stream) {
            SliderController controller = (SliderController) target;
            switch (stream) {
                case PREV:
                    // AlignController.this is needed because the local controller in this method
                    // is the slider, which shadows the FailureListener field.
                    AlignController.this.controller.onDone();
                    break;
                case NEXT:
                    AlignController.this.controller.onFailure();
                    break;
                case ALIGN:
                    // ALIGN starts unmuted and AUTO_ALIGN starts muted; START and STOP leave the
                    // muted setting as it is.
                    controller.setMuted(false);
                    controller.start();
                    break;
                case AUTO_ALIGN:
                    controller.setMuted(true);
                    controller.start();
                    break;
                case START:
                    controller.start();
                    break;
                case STOP:
                    controller.stop();
                    break;
            }
        }
    }
}
