/*
 * Creates a TextToSpeech engine bound to the "com.google.android.tts" package and wires its init
 * and progress listeners back to this controller. The listeners read callback, locale and
 * mTextToSpeech from here. English locales are normalised to US before the engine is created.
 */
package app.tts;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import app.util2.LocaleUtils;

public final class TtsController {
    public static final int FLAG = 0;
    public final TtsPlayListener callback;
    public Locale locale;
    public TextToSpeech mTextToSpeech;

    public TtsController(Context context, TtsPlayListener callback, Locale locale) {
        this.callback = callback;
        this.locale = locale;
        // Both US and plain English become Locale.US, so InitListener sees a single English
        // locale.
        if (LocaleUtils.areEqual(Locale.US, this.locale) || LocaleUtils.areEqual(Locale.ENGLISH, this.locale)) {
            this.locale = Locale.US;
        }
        this.mTextToSpeech = new TextToSpeech(context, new InitListener(this), "com.google.android.tts");
        // API 15 and later use the progress listener, which also reports start and error. Older
        // versions only get completion events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.mTextToSpeech.setOnUtteranceProgressListener(new ProgressListener(this));
        } else {
            this.mTextToSpeech.setOnUtteranceCompletedListener(new CompletedListener(this));
        }
    }
}
