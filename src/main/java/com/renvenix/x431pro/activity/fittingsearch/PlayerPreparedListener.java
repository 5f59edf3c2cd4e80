package com.renvenix.x431pro.activity.fittingsearch;

import android.media.MediaPlayer;

/** Starts playing the page's voice recording as soon as the player has prepared it. */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
