/*
 * Opens the tapped video in a custom tab. The grid item at the clicked position is read as a
 * VideoIcon, and its url is parsed into a Uri and opened with the owning fragment's context. The
 * click is then reported to the analytics helper.
 */
package training;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.UrlUtils;

public final class VideoItemClickListener implements AdapterView.OnItemClickListener {
	public final VideoMoreFragment owner;

	public VideoItemClickListener(VideoMoreFragment owner) {
		this.owner = owner;
	}

	@Override
	@SensorsDataInstrumented
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on the adapter returning VideoIcon objects. VideoMoreAdapter returns null only
		// for positions past its list.
		VideoIcon vedio = (VideoIcon) parent.getItemAtPosition(position);
		UrlUtils.openCustomTab(owner.mContext, Uri.parse(vedio.url));
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
}
