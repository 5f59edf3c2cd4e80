package common;

import android.content.Context;
import android.media.AudioManager;

import com.renvenix.x431pro.activity.GDApplication;

/** The click sound the pages play when one of their buttons is pressed (BaseActivity.onClick). */
public final class ViewActionHelper {
    private ViewActionHelper() {
    }

    public static void performClickFeedback() {
        if (GDApplication.appContext == null) {
            return;
        }
        AudioManager audio = (AudioManager) GDApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
