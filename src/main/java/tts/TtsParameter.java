package tts;

import java.io.Serializable;

/**
 * One request to the voice service (VoiceService, message "TTSParameter"): the action
 * ("tts_play", "tts_play_stop", "tts_play_clear", "tts_to_play_media"...), the word to speak or
 * the raw sound resource to play (-1 for none), and its priority. The service's queue is sorted
 * so that higher priorities play first.
 */
public class TtsParameter implements Serializable, Comparable<TtsParameter> {
    private static final long serialVersionUID = 1L;

    private final String action;
    private final String word;
    private final int priority;
    private final int resId;
    /** 0: the sound starts from its beginning. */
    private int playStatus;

    public TtsParameter(String action, String word, int priority, int resId) {
        this.action = action;
        this.word = word;
        this.priority = priority;
        this.resId = resId;
    }

    public String getAction() {
        return action;
    }

    public String getWord() {
        return word;
    }

    public int getPriority() {
        return priority;
    }

    public int getResId() {
        return resId;
    }

    /** The raw sound resource to play. */
    public int getRawMediaId() {
        return resId;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    @Override
    public int compareTo(TtsParameter other) {
        return Integer.compare(other.priority, priority);
    }

    @Override
    public String toString() {
        return "TtsParameter{action=" + action + ", word=" + word + ", priority=" + priority + ", resId=" + resId + "}";
    }
}
