package com.renvenix.x431pro.activity.TTSPlayer;

/**
 * Runs on the service's handler once the speech engine is ready: the speak thread starts (again)
 * and takes the queued items, applying a pending language change first.
 */
public final class InitFinishRunnable implements Runnable {
    public final VoiceService.PlaybackCallback callback;

    public InitFinishRunnable(VoiceService.PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.service.resumeSpeak();
    }
}
