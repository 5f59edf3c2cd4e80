package app.util2;

import aiui.BaseSpeechHandler;
import aiui.TtsManager;

/**
 * TtsManager's listener on the voice agent: when a speech request has been spoken, the task the
 * manager left to run afterwards (pendingTask) runs, once.
 */
public final class TtsEventListener implements BaseSpeechHandler.EventListener {
    public final TtsManager manager;

    public TtsEventListener(TtsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTtsCompleted() {
        Runnable task = manager.pendingTask;
        if (task != null) {
            manager.pendingTask = null;
            task.run();
        }
    }
}
