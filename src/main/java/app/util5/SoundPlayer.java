/*
 * Plays a single warning sound through a SoundPool, reached as a lazily created singleton. The
 * constructor builds the pool for three streams and loads a warning resource picked by device
 * model. Sound and stream ids are both stored under the one key "exit_diag", so one sound and one
 * stream are tracked at a time.
 */
package app.util5;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.HashMap;

public final class SoundPlayer {
    public final Context context;
    public final HashMap soundIds;
    public final HashMap streamIds;
    public final SoundPool soundPool;
    public static SoundPlayer instance = null;
    /**
     * Counts down on each successful load; at zero loadSound refuses further loads, so at most
     * three loads succeed.
     */
    public int streamCount = 3;

    public SoundPlayer() {
        SoundPool soundPool;
        Context appContext = GDApplication.appContext;
        this.context = appContext;
        this.soundIds = new HashMap(this.streamCount);
        this.streamIds = new HashMap(this.streamCount);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Usage 1, content type 2 and legacy stream 3 are the platform's media usage, music
            // content and music stream constants.
            soundPool = new SoundPool.Builder().setMaxStreams(this.streamCount).setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(2).setLegacyStreamType(3).build()).build();
        } else {
            soundPool = new SoundPool(this.streamCount, 3, 5);
        }
        this.soundPool = soundPool;
        loadSound((AppUtils.isPhoenixModel(appContext) || AppUtils.isPhoenixSeries(appContext)) ? R.raw.warning_phoenix : R.raw.warning);
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the pool's sound id, or 0 when no slots are left or load throws; a nonzero id
     * replaces the stored one.
     */
    public final int loadSound(int i) {
        if (this.streamCount == 0) {
            return 0;
        }
        try {
            i = this.soundPool.load(this.context, i, 0);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        if (i != 0) {
            this.streamCount--;
            this.soundIds.put("exit_diag", Integer.valueOf(i));
        }
        return i;
    }

    /**
     * i is the resource loaded when no sound is stored yet; i2 goes to SoundPool.play as the loop
     * count, 0 playing once and -1 repeating until stopped.
     */
    public final void playSound(int i, int i2) {
        if (this.soundIds.containsKey("exit_diag")) {
            if (this.streamIds.containsKey("exit_diag")) {
                stopSound();
            }
            this.streamIds.put("exit_diag", Integer.valueOf(this.soundPool.play(((Integer) this.soundIds.get("exit_diag")).intValue(), 1.0f, 1.0f, 0, i2, 1.0f)));
            return;
        }
        // Loading is asynchronous, so the listener is set before load to receive the completion
        // callback.
        this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, i2));
        loadSound(i);
    }

    public final void stopSound() {
        if (this.soundPool == null || !this.streamIds.containsKey("exit_diag")) {
            return;
        }
        this.soundPool.stop(((Integer) this.streamIds.get("exit_diag")).intValue());
    }
}
