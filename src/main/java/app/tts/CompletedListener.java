/*
 * Completion hook for a TtsController on older platforms. When any utterance finishes, it reports
 * playback done through the controller's callback, cast to PlaybackCallback.
 */
package app.tts;

import android.speech.tts.TextToSpeech;

import com.renvenix.x431pro.activity.TTSPlayer.VoiceService.PlaybackCallback;

public final class CompletedListener implements TextToSpeech.OnUtteranceCompletedListener {
    public final TtsController speaker;

    @Override
    public final void onUtteranceCompleted(String utteranceId) {
        TtsPlayListener callback = this.speaker.callback;
        // With no callback, completion is ignored.
        if (callback != null) {
            ((PlaybackCallback) callback).onPlayDone();
        }
    }

    public CompletedListener(TtsController speaker) {
        this.speaker = speaker;
    }
}
