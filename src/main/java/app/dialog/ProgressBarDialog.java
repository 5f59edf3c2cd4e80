/*
 * A Dialog in DialogStyle that shows a titled progress bar with text, plus a separate retry area
 * with a button. Callers switch between the two areas through the visibility setters. The setters
 * change views directly without posting, so callers must be on the UI thread. Showing the dialog
 * widens its window to a share of the screen width.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;

public final class ProgressBarDialog extends Dialog {

	public final Activity activity;

	public final TextView progressText;
	public final ProgressBar progressBar;
	public final TextView titleText;

	public final LinearLayout progressArea;

	public final RelativeLayout retryArea;

	public final Button retryButton;

	public ProgressBarDialog(Activity activity) {
		super(activity, R.style.DialogStyle);

		this.activity = activity;
		setContentView(R.layout.progressbar_dialog);
		titleText = findViewById(R.id.tv_title);
		progressText = findViewById(R.id.progress);
		progressBar = findViewById(R.id.pb_progress_item);
		progressArea = findViewById(R.id.progress_area);
		retryArea = findViewById(R.id.retry_area);
		retryButton = findViewById(R.id.retry);
	}

	public final void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public final void setProgressText(String text) {
		progressText.setText(text);
	}
	
	public final void setProgressAreaVisibility(int visibility) {
		progressArea.setVisibility(visibility);
	}
	
	public final void setRetryAreaVisibility(int visibility) {
		retryArea.setVisibility(visibility);
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void show() {
		// The width is set after super.show(). Example: a 1366-pixel-wide display gives (int)
		// 1092.8 = 1092 pixels.
		super.show();

		Display display = activity.getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.8); // 設置dialog寬度為螢幕的0.8
		getWindow().setAttributes(lp);
	}
}
