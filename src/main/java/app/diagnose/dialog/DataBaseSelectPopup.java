/*
 * Shows a small popup next to an anchor view with two data choices, each reported to the caller
 * through SelectCallback as a type code. The constructor gives focus to the anchor and listens for
 * keys, so Back dismisses the popup. showAndUpdate builds the PopupWindow once and reuses it on
 * later calls, then places it below or above the anchor and clamps it to the screen. dismiss hides
 * the popup and drops the callback, so a new callback must be set before the next choice can be
 * reported.
 */
package app.diagnose.dialog;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.renvenix.x431.R;

import display.DensityUtils;

import logging.Logger2;

public final class DataBaseSelectPopup implements View.OnKeyListener {

	public final View anchorView;
	public final Context context;

	/**
	 * The caller sets this; both item listeners read it at click time and report nothing when it
	 * is null.
	 */
	public SelectCallback callback;

	public PopupWindow popupWindow;

	public View contentView;

	/**
	 * Stays true after the first show, so the content view and listeners are made only once. Later
	 * calls reuse the window with its first layout, even when the popup now opens on the other
	 * side of the anchor.
	 */
	public boolean popupCreated = false;

	public static interface SelectCallback {
		public void onSelect(int type);
	}

	public DataBaseSelectPopup(Context paramContext, View anchorView) {
		context = paramContext;
		this.anchorView = anchorView;
		// The anchor has to hold focus for onKey to receive the Back key.
		anchorView.setFocusableInTouchMode(true);
		anchorView.requestFocus();
		anchorView.setOnKeyListener(this);
		contentView = LayoutInflater.from(paramContext).inflate(R.layout.item_database_select_popup, null);
		// Inflated here only so it can be measured; it stays invisible until the window is
		// created.
		contentView.setVisibility(View.INVISIBLE);
	}

	public final void showAndUpdate() {
		// A popup that is already showing is left where it is.
		if ((popupWindow != null) && (popupWindow.isShowing())) {
			return;
		}
		int[] location = new int[2];
		anchorView.getLocationInWindow(location);
		int x = location[0];
		int y = location[1];
		int paddingRight = anchorView.getWidth() + x;
		int bottom = anchorView.getHeight() + y;
		// This is the horizontal centre of the anchor; for example, an anchor at x 100 with width
		// 200 gives 200.
		int middle = (paddingRight + x) / 2;
		int width = DensityUtils.getScreenWidth((Activity) context);
		int height = DensityUtils.getScreenSize((Activity) context)[1];
		// Unspecified measure specs let the content report its natural size.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
		int measuredWidth = contentView.getMeasuredWidth();
		int measuredHeight = contentView.getMeasuredHeight();
		// For example, a centre of 200 and a popup width of 150 put the left edge at 50, before
		// the 48 offset that is added at update.
		x = middle - measuredWidth;
		// Show below the anchor when there is room, otherwise above it
		boolean downState = bottom + measuredHeight <= height;
		if (!downState) {
			// When placed above, the popup's top sits measuredHeight above the anchor's top.
			bottom = y - measuredHeight;
		}
		if (!popupCreated) {
			if (!downState) {
				// The upward layout is inflated here and never measured, so the sizes from the
				// first layout still drive the final update.
				contentView = LayoutInflater.from(context).inflate(R.layout.item_database_select_down_popup, null);
			}
			contentView.setVisibility(View.VISIBLE);
			popupWindow = new PopupWindow(contentView, -2, -2);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(null);
			// Shown at the origin first; the update at the end sets the real position and size.
			popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
			contentView.findViewById(R.id.item_workshop_data).setOnClickListener(
					new PopupDismissClickListener(this));
			contentView.findViewById(R.id.item_all_data).setOnClickListener(new MultiClickListener(this, 0));
			popupCreated = true;
		} else {
			popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
		}
		// Clamps the left edge into 0 to width minus measuredWidth; for example, with width 1080
		// and a popup of 300, x 900 becomes 780.
		if (x < 0) {
			x = 0;
		} else if (x + measuredWidth > width) {
			x = width - measuredWidth;
		}
		// Clamps the top edge vertically in the same way, against the screen height.
		if (bottom < 0) {
			bottom = 0;
		} else if (bottom + measuredHeight > height) {
			bottom = height - measuredHeight;
		}
		Logger2.log("DataBaseSelectFloatPopup", new Object[] { b0_2.builderOf("DataBaseSelectFloatPopup anchorView X:")
				.append(anchorView.getX()).append(" Y:").append(anchorView.getY()).toString() });
		Logger2.log(
				"DataBaseSelectFloatPopup",
				new Object[] { d0_2.concat("showAndUpdateView \u951a\u70b9\u4f4d\u7f6eX:", location[0], " Y:", location[1]) });
		Logger2.log(
				"DataBaseSelectFloatPopup",
				new Object[] { d0_2.concat("showAndUpdateView \u5c4f\u5e55\u5c3a\u5bf8width:", width, " height:", height) });
		Logger2.log(
				"DataBaseSelectFloatPopup",
				new Object[] { b0_2.builderOf("showAndUpdateView \u5f39\u7a97\u4f4d\u7f6ex:").append(x + 48).append(" y:")
						.append(bottom).toString() });
		// Moves and sizes the window to the clamped position, with the left edge shifted right by
		// 48.
		popupWindow.update(x + 48, bottom, measuredWidth, measuredHeight);
	}

	public final void dismiss() {
		if ((popupWindow != null) && (popupWindow.isShowing())) {
			popupWindow.dismiss();
		}
		// The callback is cleared even when the popup was not showing.
		callback = null;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of Back dismisses; returning false lets the event go on to other
		// handlers.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			dismiss();
		}
		return false;
	}

}
