/*
 * When the bar loses focus, snaps the IconSizeFragment icon size bar to the nearest of three
 * stops: 0 to 24 goes to 0, 25 to 74 to 50, and 75 or more to 100.
 */
package app.settings;

import android.view.View;
import android.widget.ProgressBar;

/**
 * 移动滚动条，比如滚动到45时，在取消对滚动条的控制时，松手后，直接滚动到50
 */
public final class SeekBarSnapListener implements View.OnFocusChangeListener {
	public final IconSizeFragment owner;

	public SeekBarSnapListener(IconSizeFragment fragX) {
		owner = fragX;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			ProgressBar iconSizeBar = owner.iconSizeBar;
			int progress = iconSizeBar.getProgress();
			// A negative progress matches no branch and is left unchanged.
			if (progress >= 0 && progress < 25) {
				owner.iconSizeBar.setProgress(0);
			} else if (progress >= 25 && progress < 75) {
				owner.iconSizeBar.setProgress(50);
			} else if (progress >= 75) {
				owner.iconSizeBar.setProgress(100);
			}

		}

	}
}
