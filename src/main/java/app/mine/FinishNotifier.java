package app.mine;

import app.util5.PrintHelper;

/**
 * When printing finishes, sends message 20013 to the edit fragment's handler. The message
 * is handled on that handler's thread.
 */
public final class FinishNotifier implements PrintHelper.FinishListener {

    public final SampleDataStreamEditFragment sampleDataStreamEditFragment;

    public FinishNotifier(SampleDataStreamEditFragment sampleDataStreamEditFragment) {
        this.sampleDataStreamEditFragment = sampleDataStreamEditFragment;
    }

    @Override
    public final void onFinish() {
        sampleDataStreamEditFragment.handler.obtainMessage(20013).sendToTarget();
    }

}
