/*
 * Applies the style dialog's confirmed choices when the user clicks. The dialog's three selection
 * lists replace the shared pinned, bold and highlight sets in DataStreamFlags, and then the data
 * stream list on the parent page is refreshed so the new styles show.
 */
package app.diagnose.dialog;

import android.view.View;

import app.diagnose.ui.DataStreamFlags;
import app.diagnose.ui.DataStreamPage;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class ConfirmClickListener implements android.view.View.OnClickListener {

	public final DataStreamStyleDialog owner;

	public ConfirmClickListener(DataStreamStyleDialog paramDataStreamStyleDialog) {
		owner = paramDataStreamStyleDialog;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View paramView) {
		ArrayList<Integer> topSelected = this.owner.topSelected;
		ArrayList<Integer> boldSelected = this.owner.boldSelected;
		ArrayList<Integer> redSelected = this.owner.redSelected;
		// The owner must really be the page's StyleDialog subtype, or this cast throws
		// ClassCastException.
		DataStreamPage.StyleHelper.StyleDialog styleDialog = (DataStreamPage.StyleHelper.StyleDialog) owner;
		// Each set is cleared before it is filled, so ids dropped in the dialog are removed rather
		// than merged.
		DataStreamFlags.pinnedSns.clear();
		DataStreamFlags.pinnedSns.addAll(topSelected);
		DataStreamFlags.boldSns.clear();
		DataStreamFlags.boldSns.addAll(boldSelected);
		DataStreamFlags.highlightSns.clear();
		DataStreamFlags.highlightSns.addAll(redSelected);
		styleDialog.parent.root.refreshList();
		SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
	}
}
