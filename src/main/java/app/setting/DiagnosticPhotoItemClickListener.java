/*
 * Handles taps in the photo grid of the diagnostic-log sending activity. A position at or past the
 * end of the activity's photo path list opens the photo picker, seeded with the current paths
 * through PhotoSelectLauncher's static fields. A tapped photo either opens in the full-screen
 * viewer or, when its delete badge is visible, is removed from the list and the grid adapter
 * refreshed.
 */
package app.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.adapter.PhotoGridAdapter;
import app.common.toast.ToastUtils;
import app.menu.PhotoSelectLauncher;

public final class DiagnosticPhotoItemClickListener implements AdapterView.OnItemClickListener
{
	public final SendDiagnosticLogActivity1 activity;
	
	public DiagnosticPhotoItemClickListener(final SendDiagnosticLogActivity1 activity2) {
		activity = activity2;
	}
	
	@SensorsDataInstrumented
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (activity.photoPaths == null || position >= activity.photoPaths.size()) {
			// Position past the photo list: open the photo picker
			PhotoSelectLauncher.maxCount = 5;
			Context context = activity.mContext;
			ArrayList photoPaths = activity.photoPaths;
			// The picker limit of five is set before this check, so it changes even when no
			// storage is mounted and the toast is shown instead.
			if (!Environment.getExternalStorageState().equals("mounted")) {
				ToastUtils.showToastWithDuration(context, R.string.empty_sdcard, 0);
			} else {
				// A fresh list is made on every tap and filled with the current paths, so the
				// picker starts with the photos already chosen; e.g. with 3 photos, tapping
				// position 3 lands here and the picker opens with those 3 selected.
				ArrayList selectedPhotos = PhotoSelectLauncher.selectedPhotos = new ArrayList<>();
				if (photoPaths != null) {
					selectedPhotos.addAll(photoPaths);
				}
				Intent intent = new Intent(context, PhotoSelectActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else {
			// The delete badge's visibility decides between viewing and removing; after a removal,
			// notifyDataSetChanged is what redraws the grid without that photo.
			if (!((PhotoGridAdapter.ImageHolder)view.getTag()).deleteView.isShown()) {
				Intent intent = new Intent(activity, PhotoViewActivity.class);
				intent.putExtra("currentPosition", position);
				intent.putExtra("photoList", activity.photoPaths);
				activity.startActivity(intent);
			} else {
				activity.photoPaths.remove(position);
				activity.imageAdapter.notifyDataSetChanged();
			}
		}
		SensorsDataAutoTrackHelper.trackListView(adapterView,view,position);
	}
}
