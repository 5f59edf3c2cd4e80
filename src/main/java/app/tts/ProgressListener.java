/*
 * Receives utterance progress events for a TtsController and forwards them to its callback, cast
 * to PlaybackCallback. Completion reports playback done, and start only writes a log line. An
 * error clears the service's busy flag, ends playback and sends play status -2. Each event does
 * nothing when the controller has no callback.
 */
package app.tts;

import android.os.Build;
import android.speech.tts.UtteranceProgressListener;

import com.renvenix.x431pro.activity.TTSPlayer.VoiceService;
import com.renvenix.x431pro.activity.TTSPlayer.VoiceService.PlaybackCallback;

import device.SocketLog;

public final class ProgressListener extends UtteranceProgressListener {
    public final TtsController speaker;

    @Override
    public final void onDone(String utteranceId) {
        TtsPlayListener callback = this.speaker.callback;
        if (callback != null) {
            ((PlaybackCallback) callback).onPlayDone();
        }
    }

    @Override
    public final void onError(String utteranceId) {
        // With no callback the error is dropped and the service state is left as it was.
        TtsPlayListener callback = this.speaker.callback;
        if (callback != null) {
            PlaybackCallback playbackCallback = (PlaybackCallback) callback;
            int speakIndex = VoiceService.SPEAK_INDEX;
            SocketLog.logDebug("VoiceService", "onPlayError()");
            TtsController ttsController = playbackCallback.service.mTTSPlay;
            if (!(ttsController == null || ttsController.mTextToSpeech == null)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ttsController.mTextToSpeech.getLanguage();
                } else if (ttsController.mTextToSpeech.getVoice() != null) {
                    ttsController.mTextToSpeech.getVoice().getLocale();
                }
            }
            // The busy flag is cleared first, then playback is ended, and only then is status -2
            // sent to the service.
            playbackCallback.service.setSpeakBusy(false);
            playbackCallback.service.onPlayEnd2();
            VoiceService.sendPlayStatus(playbackCallback.service, -2);
        }
    }

    @Override
    public final void onStart(String utteranceId) {
        // Start is only logged; no callback method is called.
        if (this.speaker.callback != null) {
            int speakIndex = VoiceService.SPEAK_INDEX;
            SocketLog.logDebug("VoiceService", "onPlayBegin()");
        }
    }

    public ProgressListener(TtsController speaker) {
        super();
        this.speaker = speaker;
    }
}
