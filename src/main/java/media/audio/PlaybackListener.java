/*
 * Each registered listener's onComplete is called when SoundPlayer's current player finishes.
 */
package media.audio;

public interface PlaybackListener {
    void onComplete();
}
