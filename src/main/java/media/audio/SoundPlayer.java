/*
 * Plays one audio resource at a time through a single MediaPlayer and passes its completion to
 * registered PlaybackListener objects. Each playResource call releases any current player, creates
 * a new one for the resource id, attaches the shared completionListener and starts it. Exceptions
 * are printed and swallowed. The listener set is recreated if found null and holds each listener
 * only once.
 */
package media.audio;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

public final class SoundPlayer {
    public final Context context;
    public MediaPlayer mediaPlayer;
    /**
     * Holds PlaybackListener objects; addListener skips duplicates and the completion callback
     * drops null entries.
     */
    public HashSet listeners = new HashSet();

    public final void addListener(PlaybackListener listener) {
        ensureListeners();
        ensureListeners();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public final void ensureListeners() {
        if (listeners == null) {
            listeners = new HashSet();
        }
    }

    public final void playResource(int resid, boolean looping) {
        try {
            startPlayback(resid, looping);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    public final void startPlayback(int resid, boolean looping) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        // Releasing first makes every new call stop whatever was playing, so at most one player is
        // held.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(context, resid);
        // With looping set to true, MediaPlayer keeps replaying and does not report completion, so
        // listeners hear nothing until a non-looping play ends.
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setLooping(looping);
        mediaPlayer.start();
    }

    public final void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

            // If pause, stop or release throws, release is tried once more and its own failure is
            // ignored; the finally block then nulls the field, so the next start begins from a
            // clean state.
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            } catch (Exception e1) {
            }
        } finally {
            mediaPlayer = null;
        }
    }

    public final MediaPlayer.OnCompletionListener completionListener = new
            MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer player) {
                    ensureListeners();
                    Iterator iterator = listeners.iterator();

                    // A listener that throws is logged and the loop goes on to the others.
                    while (iterator.hasNext()) {
                        PlaybackListener element = (PlaybackListener) iterator.next();
                        try {
                            if (element != null) {
                                element.onComplete();
                            } else {
                                // Null entries are removed through the iterator, which is the only
                                // way to remove them during iteration without a
                                // ConcurrentModificationException.
                                iterator.remove();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

}
