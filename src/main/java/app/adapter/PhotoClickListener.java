/*
 * Toggles a photo's selection in a PhotoSelectGridAdapter when its cell is tapped, using the check
 * view's activated flag as the current state. Selection is capped at nine: tapping an unselected
 * photo while nine are chosen does nothing except record the click. After each toggle, an empty
 * message 0 goes to the adapter's handler.
 */
package app.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model3.PhotoInfo;

import java.util.ArrayList;

public final class PhotoClickListener implements View.OnClickListener{
	public final PhotoSelectGridAdapter adapter;
	public final PhotoSelectGridAdapter.PhotoGridHolder holder;
	public final PhotoInfo item;
	
	
	public PhotoClickListener(PhotoSelectGridAdapter adapter, PhotoSelectGridAdapter.PhotoGridHolder holder, PhotoInfo item) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}


	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (null == adapter.selected) {
			adapter.selected = new ArrayList<PhotoInfo>();
		}
		// At most nine photos can be selected
		if(adapter.selected.size() >= 9 && !holder.checkView.isActivated()){
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		if(holder.checkView.isActivated()){
			holder.checkView.setActivated(false);
			adapter.selected.remove(item);
		}else{
			holder.checkView.setActivated(true);
			adapter.selected.add(item);
		}
		adapter.handler.sendEmptyMessage(0);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
