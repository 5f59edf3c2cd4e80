/*
 * Reacts to the icon-size seek bar. Only the three stops 0, 50 and 100 save a size (7, 6 and 5)
 * and swap the preview image. Releasing the thumb snaps any in-between position to the nearest
 * stop, which fires onProgressChanged again and saves. It reaches the bar, the preview and the
 * context through the fragment's fields, so the fragment must have set them before the bar moves.
 */
package app.settings;

import android.util.Log;
import android.widget.SeekBar;

import com.renvenix.x431.R;

import prefs.PreferenceHelper;
import app.util5.AppUtils;

public final class IconSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final IconSizeFragment iconFragment;

    public IconSizeSeekBarListener(IconSizeFragment iconFragment) {
        this.iconFragment = iconFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.i("msp", "progress:　"+progress);
        // Intermediate values fall through the switch whether or not fromUser is set, so nothing
        // is saved while the thumb is between stops.
        switch (progress) {
            case 0:
                PreferenceHelper.getInstance(iconFragment.mContext).putInt("lanvoria_icon_size", 7);
                iconFragment.iconPreview.setImageResource(AppUtils.resolveThemeDrawable(iconFragment.mContext, R.attr.setting_icon_small));
                break;
            case 50:
                PreferenceHelper.getInstance(iconFragment.mContext).putInt("lanvoria_icon_size", 6);
                iconFragment.iconPreview.setImageResource(AppUtils.resolveThemeDrawable(iconFragment.mContext, R.attr.setting_icon_mid));
                break;
            case 100:
                PreferenceHelper.getInstance(iconFragment.mContext).putInt("lanvoria_icon_size", 5);
                iconFragment.iconPreview.setImageResource(AppUtils.resolveThemeDrawable(iconFragment.mContext, R.attr.setting_icon_large));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snapping example: a release at 30 falls in 25..74 and becomes 50, which fires
        // onProgressChanged(50) and stores 6; a release at 10 becomes 0 and stores 7. Every value
        // of 75 and above goes to 100.
        int progress = iconFragment.iconSizeBar.getProgress();
        if (progress >= 0 && progress < 25){
            iconFragment.iconSizeBar.setProgress(0);
        }else if(progress >= 25 && progress < 75){
            iconFragment.iconSizeBar.setProgress(50);
        }else if(progress >= 75){
            iconFragment.iconSizeBar.setProgress(100);
        }
    }
}
