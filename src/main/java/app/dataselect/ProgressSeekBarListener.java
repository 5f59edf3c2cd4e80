/*
 * Passes seek-bar moves made by the user to DataSelectFragment: it stores the position in
 * currentIndex and posts message 2, carrying the position, to the fragment's handler.
 */
package app.dataselect;

import android.widget.SeekBar;

public final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DataSelectFragment owner;

    public ProgressSeekBarListener(DataSelectFragment dataSelectFragment) {
        this.owner = dataSelectFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false, so the fragment's own seek-bar
        // updates aren't posted back to it.
        if (fromUser) {
            owner.currentIndex = progress;
            owner.handler.obtainMessage(2, Integer.valueOf(progress)).sendToTarget();
        }
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
