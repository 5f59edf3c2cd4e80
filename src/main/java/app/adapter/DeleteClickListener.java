/*
 * Deletes one row from a ReportFileAdapter when its delete icon is tapped. It removes the entry at
 * the position captured when the row was bound, then notifies the adapter that its data changed.
 */
package app.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DeleteClickListener implements View.OnClickListener{
	public final ReportFileAdapter adapter;
	public final int position;
	
	
	public DeleteClickListener(ReportFileAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		
		
	}

}
