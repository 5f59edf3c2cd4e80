/*
 * Audio focus listener shared through INSTANCE; on a focus change it only reads the agent held by
 * BaseSpeechHandler.
 */
package aiui;

import android.media.AudioManager;

import com.iflytek.aiui.AIUIAgent;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final AudioFocusListener INSTANCE = new AudioFocusListener();

    @Override
    public void onAudioFocusChange(int focusChange) {
        // 焦点变化时不做处理
        AIUIAgent agent = BaseSpeechHandler.aiuiAgent;
    }
}
