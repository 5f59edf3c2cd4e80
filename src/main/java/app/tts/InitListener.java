/*
 * Handles the TextToSpeech engine's init result for a TtsController. On success it applies the
 * controller's locale, and an unsupported or missing language is reported as init error 1. For US
 * or English it slows speech to 0.8. It then posts the init-finished work to the voice service's
 * handler. On failure it reports init error 0 and, when verbose logging is on, logs the locale's
 * language.
 */
package app.tts;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.h0_2;

import android.speech.tts.TextToSpeech;

import com.renvenix.x431pro.activity.TTSPlayer.InitFinishRunnable;
import com.renvenix.x431pro.activity.TTSPlayer.VoiceService;
import com.renvenix.x431pro.activity.TTSPlayer.VoiceService.PlaybackCallback;

import device.SocketLog;

import java.util.Locale;

import app.util2.LocaleUtils;

public final class InitListener implements TextToSpeech.OnInitListener {
    public final TtsController speaker;

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            TtsController speaker = this.speaker;
            // The controller has already mapped any English locale to US, so English always
            // reaches the engine as US.
            int result = speaker.mTextToSpeech.setLanguage(speaker.locale);
            if (SocketLog.verboseEnabled) {
                int flag = TtsController.FLAG;
                h0_2.debug("TextToSpeech setlanguage Result  Result= ", result, "d");
            }
            // Missing voice data and an unsupported language are handled alike: error code 1 is
            // reported and setup stops, so the speech rate is not changed.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                TtsPlayListener callback = this.speaker.callback;
                // The callback is cast to PlaybackCallback, so any other TtsPlayListener
                // implementation throws ClassCastException here.
                if (callback != null) {
                    ((PlaybackCallback) callback).onInitError(1);
                    return;
                }
                return;
            }
            // Applies 0.8 times the normal rate, and only for US or plain English.
            if (LocaleUtils.areEqual(Locale.US, this.speaker.locale) || LocaleUtils.areEqual(Locale.ENGLISH, this.speaker.locale)) {
                this.speaker.mTextToSpeech.setSpeechRate(0.8f);
            }
            TtsPlayListener callback2 = this.speaker.callback;
            if (callback2 != null) {
                PlaybackCallback playbackCallback = (PlaybackCallback) callback2;
                int speakIndex = VoiceService.SPEAK_INDEX;
                SocketLog.logDebug("VoiceService", "onInitFinish");
                // Posting to the service's handler runs the init-finished step later on that
                // handler's looper rather than inside onInit.
                playbackCallback.service.mHandler.post(new InitFinishRunnable(playbackCallback));
                return;
            }
            return;
        }
        // Any non-success status reaches this point and is reported as error code 0, which the
        // caller can tell apart from the language error 1.
        TtsPlayListener callback3 = this.speaker.callback;
        if (callback3 != null) {
            ((PlaybackCallback) callback3).onInitError(0);
        }
        if (SocketLog.verboseEnabled) {
            int flag = TtsController.FLAG;
            StringBuilder builder2 = b0_2.builderOf("initTextToSpeach: ERROR");
            builder2.append(this.speaker.locale.getLanguage());
            SocketLog.logDebug("d", builder2.toString());
        }
    }

    public InitListener(TtsController speaker) {
        this.speaker = speaker;
    }
}
