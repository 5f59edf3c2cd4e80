/*
 * A shared click listener that picks its action from the type given at construction and casts the
 * target to match. Type 0 reports choice 1 from a DataBaseSelectPopup, type 1 passes the click to
 * a PridatorBindDialog, type 2 toggles an AlignFragment's message, and any other type toggles a
 * DistanceTargetFragment's views. A target of the wrong class for its type throws
 * ClassCastException on click.
 */
package app.diagnose.dialog;

import android.view.View;

import com.belvorix.adas.ADASActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.dialog.PridatorBindDialog;

import adas.ui2.AlignFragment;

import adas.ui2.DistanceTargetFragment;

public final class MultiClickListener implements View.OnClickListener {
	public final int type;
	public final Object target;

	public MultiClickListener(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (type) {
		case 0:
			DataBaseSelectPopup.SelectCallback callback = ((DataBaseSelectPopup) target).callback;
			if (callback != null) {
				// The all-data item reports 1; the workshop item reports 0 through
				// PopupDismissClickListener.
				callback.onSelect(1);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			break;
		case 1:
			((PridatorBindDialog) target).onClick(v);
			break;
		case 2:
			AlignFragment fragment = (AlignFragment) target;
			// Switches between visible and invisible, so the message keeps its space in the
			// layout.
			if (fragment.msgTextView.getVisibility() == View.VISIBLE) {
				fragment.msgTextView.setVisibility(View.INVISIBLE);
			} else {
				fragment.msgTextView.setVisibility(View.VISIBLE);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			break;
		default:
			DistanceTargetFragment dfragment = (DistanceTargetFragment) target;
			// The middle-way view is toggled only inside ADASActivity, and it uses GONE, unlike
			// the message.
			if (dfragment.getActivity() instanceof ADASActivity) {
				if (dfragment.alignMiddleWay.getVisibility() == View.VISIBLE) {
					dfragment.alignMiddleWay.setVisibility(View.GONE);
				} else {
					dfragment.alignMiddleWay.setVisibility(View.VISIBLE);
				}
			}

			if (dfragment.msgTextView.getVisibility() == View.VISIBLE) {
				dfragment.msgTextView.setVisibility(View.INVISIBLE);
			} else {
				dfragment.msgTextView.setVisibility(View.VISIBLE);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
}
