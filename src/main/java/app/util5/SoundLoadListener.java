/*
 * Waits for SoundPool to finish loading, then plays the owner's "exit_diag" sound with the given
 * loop count. The returned stream id is stored in the owner's streamIds map under the same key.
 */
package app.util5;

import android.media.SoundPool;

/**
 * 声音加载监听器
 */

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final SoundPlayer owner;
    public final String exitDiagKey;
    public final int loop;

    /**
     * 构造器
     *
     * @param owner 所属对象
     * @param loop 循环次数
     */
    public SoundLoadListener(SoundPlayer owner, int loop) {
        this.owner = owner;
        this.exitDiagKey = "exit_diag";
        this.loop = loop;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The sampleId argument is ignored, and the id is looked up under "exit_diag". Volumes are
        // 1, priority is 0 and rate is 1. A loop of 0 plays once, and -1 repeats until stopped.
        int streamId = soundPool.play((Integer) owner.soundIds.get(exitDiagKey),
                1, 1, 0, loop, 1);
        owner.streamIds.put(exitDiagKey, streamId);
    }

}
